/*
 * Search result holding a product's id, name, image URL, regular price, special price and rating.
 */
package com.app.novin_saffron.OpenCart.UI.SearchResult;

public class SearchResultItem {
    private String productId, productName, productImageURL;
    /**
     * Prices are floats stored as passed in; nothing here compares the special price with the
     * regular one.
     */
    private float specialPrice, price;
    /**
     * Unlike the other fields, rating is public and has no getter, so callers read and change it
     * directly.
     */
    public float rating;

    public SearchResultItem(String productId, String productName, String productImageURL, float specialPrice, float price, float rating) {
        this.productId = productId;
        this.productName = productName;
        this.productImageURL = productImageURL;
        this.specialPrice = specialPrice;
        this.price = price;
        this.rating = rating;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImageURL() {
        return productImageURL;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public float getPrice() {
        return price;
    }
}
