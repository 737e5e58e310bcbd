/*
 * Row of the purchase report, built from one JSON object with invoice, member and payment fields.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.PurchaseReport;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseItem {

    private String invoiceNo, userName, fullName, dateOfSubmission, paymentMethod, totalAmount;

    /**
     * All six keys are required, and a missing one throws JSONException. Values are kept as
     * strings, so the total amount stays exactly as the server sent it and is not parsed into a
     * number.
     */
    public PurchaseItem(JSONObject jsonObject) throws JSONException {
        invoiceNo = jsonObject.getString("invoice_no");
        userName = jsonObject.getString("user_name");
        fullName = jsonObject.getString("full_name");
        dateOfSubmission = jsonObject.getString("date_of_submission");
        paymentMethod = jsonObject.getString("payment_method");
        totalAmount = jsonObject.getString("total_amount");
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDateOfSubmission() {
        return dateOfSubmission;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
