/*
 * Holds one payout detail row: a particulars label and its amount, both kept as the strings the
 * server sent.
 */
package com.app.novin_saffron.MLMBackoffice.views.Payout;

public class PayoutItem {
    String particulars,amount;

    public PayoutItem(String particulars, String amount) {
        this.particulars = particulars;
        this.amount = amount;
    }

    public String getParticulars() {
        return particulars;
    }

    public String getAmount() {
        return amount;
    }
}
