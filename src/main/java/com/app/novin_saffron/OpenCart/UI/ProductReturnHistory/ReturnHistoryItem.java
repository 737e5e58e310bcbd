package com.app.novin_saffron.OpenCart.UI.ProductReturnHistory;

import org.json.JSONObject;

/**
 * One row of return history. The five values are set once in the constructor and stored as given,
 * possibly null or empty; the whole return's JSON is kept for its details screen.
 */
public class ReturnHistoryItem {

    private String returnId, orderId, name, date, status;
    private JSONObject jsonObject;


    public ReturnHistoryItem(String returnId, String orderId, String name, String date, String status) {
        this.returnId = returnId;
        this.orderId = orderId;
        this.name = name;
        this.date = date;
        this.status = status;
    }


    public String getReturnId() {
        return returnId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
