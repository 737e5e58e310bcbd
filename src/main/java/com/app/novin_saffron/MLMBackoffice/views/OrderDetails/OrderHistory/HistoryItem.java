package com.app.novin_saffron.MLMBackoffice.views.OrderDetails.OrderHistory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order row parsed from server JSON. All fields are kept as strings exactly as received,
 * including price, quantity and date.
 */
class HistoryItem {

    private String order;
    private String username;
    private String customer;
    private String product;
    private String price;
    private String quantity;
    private String totalPrice;
    private String shippingMethod;
    private String date;
    private JSONObject jsonObject;

    /**
     * Every listed key is required, and a missing one throws JSONException so no item is built.
     * getString turns non-string values into text, e.g. a numeric 324 becomes "324".
     */
    public HistoryItem(JSONObject jsonObject) throws JSONException {

        // The source object is kept so the whole order can be passed on to the detail screen.
        this.jsonObject = jsonObject;
        this.order = jsonObject.getString("order_id");
        this.username = jsonObject.getString("username");
        this.customer = jsonObject.getString("customer");
        this.product = jsonObject.getString("product");
        this.price = jsonObject.getString("price");
        this.quantity = jsonObject.getString("quantity");
        this.totalPrice = jsonObject.getString("total_price");
        this.shippingMethod = jsonObject.getString("shipping_method");
        this.date = jsonObject.getString("date");
    }

    /*
    * Return value of order*/
    public String getOrder() {
        return order;
    }

    /*
    * Return value of username*/
    public String getUsername() {
        return username;
    }

    /*
    * Return value of customer*/
    public String getCustomer() {
        return customer;
    }

    /*
    * Return value of product*/
    public String getProduct() {
        return product;
    }

    /*
    * Return value of price*/
    public String getPrice() {
        return price;
    }

    /*
    * Return value of quantity*/
    public String getQuantity() {
        return quantity;
    }

    /*
    * Return value of total price*/
    public String getTotalPrice() {
        return totalPrice;
    }

    /*
    * Return value of shipping method*/
    public String getShippingMethod() {
        return shippingMethod;
    }

    /*
    * Return value of date*/
    public String getDate() {
        return date;
    }

    /*
    * Return value of complete order item*/
    public JSONObject getJsonObject (){
        return jsonObject;
    }
}
