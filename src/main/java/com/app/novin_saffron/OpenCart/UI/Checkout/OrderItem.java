/*
 * Holds one checkout row's product id, name, price and quantity as strings, plus two tax strings
 * set at construction and a VAT string that stays "0" unless the chainable setVat replaces it.
 */
package com.app.novin_saffron.OpenCart.UI.Checkout;

public class OrderItem {

    public String id;
    public String productName;
    public String Price;
    public String quantity;
    public String cGST, sGST;
    private String vat = "0";

    public OrderItem(String itemId, String productName, String price, String quantity, String cGST, String sGST) {
        this.id = itemId;
        this.productName = productName;
        this.Price = price;
        this.quantity = quantity;
        this.cGST = cGST;
        this.sGST = sGST;
    }

    public OrderItem setVat(String vat) {
        this.vat = vat;
        return this;
    }

    public String getVat() {
        return vat;
    }
}
