/*
 * Pairs an image view with a URL, which is attached after construction through addImageUrl.
 */
package com.app.novin_saffron.OpenCart.UI.ProductDetail;

import android.widget.ImageView;

public class PreviewItem {
    public ImageView view;
    public String url;

    public PreviewItem(ImageView image){
        view = image;
    }

    public void addImageUrl(String url){
        this.url = url;
    }
}
