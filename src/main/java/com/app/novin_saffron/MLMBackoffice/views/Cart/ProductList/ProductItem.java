/*
 * Immutable value for one catalogue product as parsed from the server response: id, display name,
 * price, PV figure and image file name. The adapter treats an image name of "no" as having no
 * image.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.ProductList;

public class ProductItem {
    private String id, ProductName;
    private String prodImage;
    private float price, pv;

    public ProductItem(String id, String productName, float price, float pv,String prodImage) {
        this.id = id;
        ProductName = productName;
        this.price = price;
        this.pv = pv;
        this.prodImage = prodImage;
    }

    public String getId() {
        return id;
    }

    public String getProductName() {
        return ProductName;
    }

    public float getPrice() {
        return price;
    }
    public String getProdImage() {
        return prodImage;
    }
    public float getPv() {
        return pv;
    }
}
