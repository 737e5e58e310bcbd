/*
 * Holds one ordered product's name, model, price and quantity for display, plus that product's
 * JSON, which the activity adds order_id and date_added to.
 */
package com.app.novin_saffron.OpenCart.UI.OrderViewDetails;

import org.json.JSONObject;

public class OrderDetailItem {

    public String productName;
    public String productModel;
    public float price;
    public int quantity;

    private JSONObject jsonObject;

    public OrderDetailItem(String productName, String productModel, float price, int quantity) {
        this.productName = productName;
        this.productModel = productModel;
        this.price = price;
        this.quantity = quantity;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
