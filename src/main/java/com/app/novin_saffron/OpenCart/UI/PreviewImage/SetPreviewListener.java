/*
 * Callback through which the thumbnail adapter passes a tapped image's URL.
 */
package com.app.novin_saffron.OpenCart.UI.PreviewImage;

public interface SetPreviewListener {
    public void onClickImage(String url);
}
