package com.app.novin_saffron.MLMBackoffice.views.OrderHistory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of an order's "products" array. All six keys read below are required.
 */
class OrderProductsItem {

    private JSONObject jsonObject;

    private String model,quantity,price,total,pairValue,totalPairValue;

    /**
     * getString throws JSONException when a key is missing, and loadProductList then skips
     * this product and every later one.
     */
    public OrderProductsItem(JSONObject jsonObject) throws JSONException {
        this.jsonObject = jsonObject;
        model = jsonObject.getString("model");
        quantity = jsonObject.getString("quantity");
        price = jsonObject.getString("price");
        total = jsonObject.getString("total");
        pairValue = jsonObject.getString("pair_value");
        totalPairValue = jsonObject.getString("total_pair_value");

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

    public String getPairValue() {
        return pairValue;
    }

    public String getTotalPairValue() {
        return totalPairValue;
    }
}
