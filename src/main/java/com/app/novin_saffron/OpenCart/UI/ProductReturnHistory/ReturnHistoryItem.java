package com.app.novin_saffron.OpenCart.UI.ProductReturnHistory;

/**
 * One row of return history. All five values are set once in the constructor and stored as given,
 * possibly null or empty, with no setters.
 */
public class ReturnHistoryItem {

    private String returnId, orderId, name, date, status;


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
}
