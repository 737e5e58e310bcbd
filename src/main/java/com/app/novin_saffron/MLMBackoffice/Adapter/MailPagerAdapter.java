/*
 * Supplies two pages to a pager, each a new MailPagerFragment handed one of the two public lists
 * before its view is built.
 */
package com.app.novin_saffron.MLMBackoffice.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.novin_saffron.MLMBackoffice.MailPagerFragment;

import java.util.ArrayList;

public class MailPagerAdapter extends FragmentStatePagerAdapter
{
    public ArrayList<MailItemData> adminMailItemData = new ArrayList<>();
    public ArrayList<MailItemData> uplineMailItemData = new ArrayList<>();
    public MailPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        new MailPagerFragment();
        MailPagerFragment fragment = MailPagerFragment.newInstance();

        // Page 0 shows adminMailItemData and every other position, here only 1, shows
        // uplineMailItemData; the fragment receives a reference to the list, not a copy.
        if (position == 0) {
            fragment.dataList =  adminMailItemData;
        } else {
            fragment.dataList =  uplineMailItemData;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2; // 2 mail inbox of admin and upline
    }
}
