/*
 * Holds one "order_total" entry as its code, title and value strings. Each key is required, and a
 * missing one makes the constructor throw JSONException. Only the title and value are displayed.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderHistory;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTotalItems {

    private JSONObject jsonObject;
    String code,tittle,value;


    public OrderTotalItems(JSONObject jsonObject) throws JSONException {
        this.jsonObject = jsonObject;
        code = jsonObject.getString("code");
        tittle = jsonObject.getString("title");
        value = jsonObject.getString("value");
    }

    public String getCode() {
        return code;
    }

    public String getTittle() {
        return tittle;
    }

    public String getValue() {
        return value;
    }
}
