/*
 * Holds the six display strings of one e-pin row; the fragment fills them from the server's JSON,
 * and the adapter reads them back through the getters when it binds a row.
 */
package com.app.novin_saffron.MLMBackoffice.views.EPin.MyEpin;

public class MyEpinItems {
    String EPins,Amount,BalanceAmount,Status,UploadedDate,ExpiryDate;

    /**
     * Arguments follow the row's fields in order: pin, amount, balance amount, status, uploaded
     * date, expiry date. Values are stored as given, with no parsing or null checks.
     */
    public MyEpinItems(String EPins, String amount, String balanceAmount, String status, String uploadedDate, String expiryDate) {
        this.EPins = EPins;
        Amount = amount;
        BalanceAmount = balanceAmount;
        Status = status;
        UploadedDate = uploadedDate;
        ExpiryDate = expiryDate;
    }

    public String getEPins() {
        return EPins;
    }

    public void setEPins(String EPins) {
        this.EPins = EPins;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getBalanceAmount() {
        return BalanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        BalanceAmount = balanceAmount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUploadedDate() {
        return UploadedDate;
    }

    public void setUploadedDate(String uploadedDate) {
        UploadedDate = uploadedDate;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }
}
