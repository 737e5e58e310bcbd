/*
 * Holds a ViewPager row of banners in a RecyclerView. The constructor adds 16 dp of side padding
 * with clipping turned off, setAdapter attaches the pages, and autoScroll moves one page forward,
 * wrapping to the first page after the last.
 */
package com.app.novin_saffron.OpenCart.UI.Home.ViewHolders.Banner;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.novin_saffron.OpenCart.UI.Home.ViewHolders.BannerPagerAdapter;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

public class BannerVH extends RecyclerView.ViewHolder {

    private ViewPager bannerPager;
    private BannerPagerAdapter adapter;

    public BannerVH(View itemView, Context context) {
        super(itemView);
        bannerPager = itemView.findViewById(R.id.bannerPager);
        int padding = Math.round(Utilities.convertDpToPixel(16, context));
        // With clip-to-padding off, pages draw into the padding, so the neighbouring banners show
        // at the left and right edges.
        bannerPager.setClipToPadding(false);
        bannerPager.setPadding(padding, 0, padding, 0);
    }

    public void setAdapter(BannerPagerAdapter adapter) {
        this.adapter = adapter;
        // The adapter is also kept in a field, but autoScroll reads the count through the pager
        // itself.
        bannerPager.setAdapter(adapter);
    }

    public void autoScroll() {
        Config.makeLog("reached 5");
        // With 3 pages on page 2, position becomes 3, which is not below 3, so the pager animates
        // back to page 0. setAdapter must have run first, because getAdapter() is null until then.
        int position = bannerPager.getCurrentItem() + 1;
        if (position < bannerPager.getAdapter().getCount()) {
            bannerPager.setCurrentItem(position, true);
        } else {
            bannerPager.setCurrentItem(0, true);
        }
    }

}
