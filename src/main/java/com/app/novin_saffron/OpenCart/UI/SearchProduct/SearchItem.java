/*
 * Immutable search suggestion holding a product's id, name, image URL and category, all strings
 * passed in at construction and stored as given, with no null or empty checks.
 */
package com.app.novin_saffron.OpenCart.UI.SearchProduct;

public class SearchItem {
    private String productId, productName, imageurl, category;

    public SearchItem(String productId, String productName, String imageurl, String category) {
        this.productId = productId;
        this.productName = productName;
        this.imageurl = imageurl;
        this.category = category;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getCategory() {
        return category;
    }
}
