/*
 * Read-only pair of a banner image URL and its product ID. Both are set once in the constructor
 * and have no setters.
 */
package com.app.novin_saffron.OpenCart.UI.Home.ViewHolders;

public class BannerItem {

    private String url;
    private String productID;

    public BannerItem(String url, String productID) {
        this.url = url;
        this.productID = productID;
    }

    public String getUrl() {
        return url;
    }

    public String getProductID() {
        return productID;
    }
}
