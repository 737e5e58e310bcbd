/*
 * Plain income record with public amount, date and type fields, all kept as unparsed strings.
 */
package com.app.novin_saffron.MLMBackoffice.views.IncomeDetails;

public class IncomeDetailItem {

    public String amount, date, type;

    public IncomeDetailItem(String amount, String date, String type) {
        this.amount = amount;
        this.date = date;
        this.type = type;
    }
}
