/*
 * One cart line holding a product id, name, unit price and quantity. It converts to and from a
 * JSON object with matching keys, so an item written by getJSONSObject can be rebuilt by the JSON
 * constructor.
 */
package com.app.novin_saffron.MLMBackoffice.Others.CartManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CartItem {

    private String id;
    private String productName;
    private float price;
    private int quantity;

    public CartItem(String id, String productName, float price, int quantity) {
        this.id = id;
        this.productName = productName;
        this.price = price;
        this.quantity = quantity;
    }

    /**
     * Every key is required; a missing or mistyped key throws JSONException and no item is built.
     * The price is read as a double and narrowed to float.
     */
    public CartItem(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getString("id");
        this.productName = jsonObject.getString("product_name");
        this.price = (float) jsonObject.getDouble("price");
        this.quantity = jsonObject.getInt("quantity");
    }

    public JSONObject getJSONSObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("product_name", productName);
            // The float price is widened to double when stored, so 0.1f is written as
            // 0.10000000149011612.
            jsonObject.put("price", price);
            jsonObject.put("quantity", quantity);
        } catch (JSONException e) {
            // Only a non-finite price makes put throw here; the error is printed and the object is
            // returned with whatever keys were set before it.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void incrementQuantity() {
        quantity += 1;
    }

    public void decrementQuantity() {
        quantity -= 1;
    }

    /**
     * Unit price times quantity, e.g. 2.5 × 3 = 7.5.
     */
    public float getSubTotal() {
        return price * quantity;
    }
}
