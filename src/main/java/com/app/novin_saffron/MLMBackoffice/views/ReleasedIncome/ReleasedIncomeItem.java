/*
 * Holds one released-income row's date, status and amount as display strings.
 */
package com.app.novin_saffron.MLMBackoffice.views.ReleasedIncome;

public class ReleasedIncomeItem {
    public String date, status, amount;

    /**
     * The arguments come in the order date, amount, status, which differs from the field order.
     */
    public ReleasedIncomeItem(String date, String amount, String status) {
        this.date = date;
        this.amount = amount;
        this.status = status;
    }
}
