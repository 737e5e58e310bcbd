/*
 * Holds one wish-list product (id, name, image URL and unit price) and converts it to and from a
 * JSONObject with the keys product_id, product_name, product_imageurl and product_price. The price
 * is kept as a float in memory but written to and read from JSON as a string.
 */
package com.app.novin_saffron.Others.WishListManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WishListItem {

    private String ProductId;
    private String ProductName;
    private String imageUrl;
    private float unitPrice;

    public WishListItem(String productId, String productName, String imageUrl, float unitPrice) {
        this.ProductId = productId;
        this.ProductName = productName;
        this.imageUrl = imageUrl;
        this.unitPrice = unitPrice;
    }

    /**
     * Rebuilds an item from the shape getJsonObject writes. A JSONException on any key is printed
     * and swallowed, so fields read before the failing key keep their values and the later ones
     * stay null or 0.
     */
    public WishListItem(JSONObject object){
        try {
            ProductId = object.getString("product_id");
            ProductName = object.getString("product_name");
            imageUrl = object.getString("product_imageurl");
            // The price arrives as a string and is parsed here. A non-numeric string raises
            // NumberFormatException, which is not a JSONException and so is not caught below.
            unitPrice = Float.parseFloat(object.getString("product_price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getJsonObject(){
        JSONObject object = new JSONObject();
        try {
            object.put("product_id",getProductId());
            object.put("product_name",getProductName());
            object.put("product_imageurl",getImageUrl());
            // Concatenating with an empty string turns the float into text, for example 12.5f
            // becomes "12.5", which the JSON constructor parses back to the same float.
            object.put("product_price",""+getUnitPrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        this.ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }
}
