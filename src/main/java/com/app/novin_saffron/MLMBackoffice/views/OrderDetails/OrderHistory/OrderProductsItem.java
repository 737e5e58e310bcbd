/*
 * Holds one product row of an order, read from a JSON object through the keys "model", "quantity",
 * "price" and "total". getString throws JSONException when any key is missing, so no item is built
 * with only some fields set.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderDetails.OrderHistory;

import org.json.JSONException;
import org.json.JSONObject;

class OrderProductsItem {
    private String model;
    private String quantity;
    private String price;
    private String total;
    private JSONObject jsonObject;

    public OrderProductsItem(JSONObject jsonObject) throws JSONException {
        this.jsonObject = jsonObject;
        model = jsonObject.getString("model");
        quantity = jsonObject.getString("quantity");
        price = jsonObject.getString("price");
        total = jsonObject.getString("total");
    }

    public String getModel() {
        return model;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getTotal() {
        return total;
    }
}
