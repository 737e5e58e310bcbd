/*
 * Shows one banner image as a pager page. newInstance packs an image URL and a product ID into the
 * fragment arguments, and onCreate reads them back into fields. onViewCreated then loads the URL
 * with Picasso into the inflated image view, scaled to a computed width and a 180 dp height.
 * setData does a plain, unscaled load, but only once both the view and the URL exist.
 */
package com.app.novin_saffron.OpenCart.UI.Home.ViewHolders.Banner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.novin_saffron.Others.ResizeTransform;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

public class BannerFragment extends Fragment {

    /**
     * newInstance and onCreate must use the same keys, or the values read back as null.
     */
    private static final String ARG_URL = "param1";
    private static final String ARG_PRODUCT_ID = "param2";

    private String bannerImageURL;
    private String productID;

    /**
     * Stays null until onViewCreated runs, which is why setData checks it.
     */
    ImageView bannerImageIV;

    /**
     * The image URL and the product ID are stored under ARG_URL and ARG_PRODUCT_ID.
     */
    public static BannerFragment newInstance(String imageUrl, String productId) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        args.putString(ARG_PRODUCT_ID, productId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setData() {
        // Both fields stay null until onCreate and onViewCreated have run, so a call made straight
        // after newInstance loads nothing.
        if (bannerImageIV != null && bannerImageURL != null) {
            Picasso.get().load(bannerImageURL).into(bannerImageIV);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was not built through newInstance, and the fields
        // then stay null.
        if (getArguments() != null) {
            bannerImageURL = getArguments().getString(ARG_URL);
            productID = getArguments().getString(ARG_PRODUCT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.opencart_fragment_banner, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerImageIV = view.findViewById(R.id.bannerImageIV);
        // The height is Utilities.convertDpToPixel(180) rounded to whole pixels, and the width
        // comes from Utilities.getWidth with 20.
        int height = Math.round(Utilities.convertDpToPixel(180, getContext()));
        // Unlike setData, this load passes through ResizeTransform with the width and height above
        // before it reaches the view.
        Picasso.get().load(bannerImageURL).transform(new ResizeTransform(Utilities.getWidth(getActivity(), 20), height)).into(bannerImageIV);
    }

    /**
     * This method and the overrides below only delegate to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
