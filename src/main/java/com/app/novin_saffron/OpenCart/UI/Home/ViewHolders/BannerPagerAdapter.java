/*
 * Feeds banner pages to a ViewPager. Each position maps to one BannerItem in the list, and getItem
 * builds a BannerFragment from that item's URL and product ID. FragmentStatePagerAdapter keeps
 * only nearby pages and saves and drops the rest, so getItem can be called again for the same
 * position.
 */
package com.app.novin_saffron.OpenCart.UI.Home.ViewHolders;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.novin_saffron.OpenCart.UI.Home.ViewHolders.Banner.BannerFragment;

import java.util.List;

public class BannerPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is held by reference, not copied, and getCount follows its size, so changes also
     * need notifyDataSetChanged on the adapter.
     */
    private List<BannerItem> dataList;

    public BannerPagerAdapter(FragmentManager fragmentManager, List<BannerItem> dataList) {
        super(fragmentManager);
        this.dataList = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        BannerItem item = dataList.get(position);
        BannerFragment fragment = BannerFragment.newInstance(item.getUrl(), item.getProductID());
        // This runs before the fragment is attached, so its view and URL fields are still null
        // here; the image is loaded in onViewCreated.
        fragment.setData();
        return fragment;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

}
