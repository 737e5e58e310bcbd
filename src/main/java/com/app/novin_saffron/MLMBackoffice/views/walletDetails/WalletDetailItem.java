/*
 * Holds the text of one wallet ledger row as strings that are ready to show. The fragment puts "-"
 * in whichever of debit or credit does not apply.
 */
package com.app.novin_saffron.MLMBackoffice.views.walletDetails;

public class WalletDetailItem {

    public String date, description,trnsFee;
    public String debit, credit,balance;

    public WalletDetailItem(String date, String description,String trnsFee, String debit, String credit,String balance){
        this.date = date;
        this.description = description;
        this.trnsFee = trnsFee;
        this.debit = debit;
        this.credit = credit;
        this.balance = balance;
    }
}
