/*
 * Turns one order's JSON object into ready-to-display strings. Per-product fields are flattened by
 * joining each product's value with ", ", and order-level fields get a leading space. The shipping
 * and payment addresses are each built from six parts. The "order_total" array is kept raw so
 * OrderHistoryDetail can turn it into OrderTotalItems rows. Every read uses getString or
 * getJSONArray, which throw JSONException on a missing key, so construction either succeeds
 * completely or throws.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderHistory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryItem {
    /**
     * Keeps the source object, and getJsonObject hands it back unchanged.
     */
    private JSONObject jsonObject;
    private String     order, username,customer,product,price,quantity,totalPrice ,shippingMethod, date,pv,totalpv,shippingaddress,
            subprice,subtotalprice,paymentAddress;

    private JSONArray priceDetails;

    /**
     * Any missing key, whether at order level, in any product, or in the address parts, throws,
     * and no HistoryItem is produced.
     */
    public HistoryItem(JSONObject jsonObject) throws JSONException {
        this.jsonObject=jsonObject;
        order = jsonObject.getString("order_id_with_prefix");
        username =jsonObject.getString("user_name");
        customer = jsonObject.getString("customer_name");
        JSONArray arrays = jsonObject.getJSONArray("products");
        int length = arrays.length();
        // These start as "" so the += concatenation below does not begin with "null". With an
        // empty "products" array, all five stay "".
        product = price = quantity = pv = totalPrice = "";
        for (int i=0;i<length;i++) {
            JSONObject object = arrays.getJSONObject(i);
            // Each field lists every product of the order, in order, joined by ", ".
            String separator = i == 0 ? "" : ", ";
            product  += separator + object.getString("model");
            // Example: with two products priced "2" and "5", price becomes "2, 5", with the other
            // four fields lined up in the same order.
            price += separator + object.getString("price");
            quantity += separator + object.getString("quantity");
            pv += separator + object.getString("pair_value");
            totalPrice += separator + object.getString("total");
        }

        // These values start with a space. OrderHistoryDetail adds another space before getDate
        // and getShippingMethod, so those display with two spaces after their label.
        totalpv = " "+jsonObject.getString("total_pair_value");
        shippingMethod = " "+jsonObject.getString("shipping_method");
        date = " "+jsonObject.getString("date_added");
        // Produces " First  Last,  Street,  City,  Zone,  Country", with two spaces between the
        // names and after each comma.
        shippingaddress = " "+jsonObject.getString("shipping_firstname")+"  "+ jsonObject.getString("shipping_lastname")+",  "
                + jsonObject.getString("shipping_address_1")+",  "+ jsonObject.getString("shipping_city")+",  "
                + jsonObject.getString("shipping_zone")+",  "+ jsonObject.getString("shipping_country");

        paymentAddress= " " + jsonObject.getString("payment_firstname")+"  "+ jsonObject.getString("payment_lastname")+",  "
                + jsonObject.getString("payment_address_1")+",  "+ jsonObject.getString("payment_city")+",  "
                + jsonObject.getString("payment_zone")+",  "+ jsonObject.getString("payment_country");

        // Left as raw JSON, and read only by OrderHistoryDetail.getOrderTotalDetails.
        priceDetails=jsonObject.getJSONArray("order_total");
    }

    public JSONArray getPriceDetails() {
        return priceDetails;
    }

    public String getOrder() {
        return order;
    }

    public String getUsername() {
        return username;
    }

    public String getCustomer() {
        return customer;
    }

    public String getProduct() {
        return product;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getDate() {
        return date;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
    public String getPv() {
        return pv;
    }

    public String getTotalpv() {
        return totalpv;
    }

    public String getShippingaddress() {
        return shippingaddress;
    }

    public String getSubprice() {
        return subprice;
    }

    public String getSubtotalprice() {
        return subtotalprice;
    }

    public String getPaymentAddress() {
        return paymentAddress;
    }
}
