/*
 * Holds one transfer record as six strings, kept as text exactly as received. The adapter reads
 * them through the getters, and the setters let a record be changed after it is built.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.TransferHistory;

public class TransferHistoryItems {

    /**
     * Dates holds the constructor's date argument; everything stays a String, so no parsing or
     * validation happens here.
     */
    String TransactionId,Amount,TransactionFee,TransactionNote,Dates,TransferType;

    /**
     * Order matters: transferType is the fifth argument and date the sixth, which differs from the
     * field declaration order, so callers must pass them in this order.
     */
    public TransferHistoryItems(String transactionId, String amount, String transactionFee, String transactionNote, String transferType,String date) {
        TransactionId = transactionId;
        Amount = amount;
        TransactionFee = transactionFee;
        TransactionNote = transactionNote;
        TransferType = transferType;
        Dates = date;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getTransactionFee() {
        return TransactionFee;
    }

    public void setTransactionFee(String transactionFee) {
        TransactionFee = transactionFee;
    }

    public String getTransactionNote() {
        return TransactionNote;
    }

    public void setTransactionNote(String transactionNote) {
        TransactionNote = transactionNote;
    }

    public String getTransferType() {
        return TransferType;
    }

    public void setTransferType(String transferType) {
        TransferType = transferType;
    }

    public String getDates() {
        return Dates;
    }

    public void setDates(String dates) {
        Dates = dates;
    }
}
