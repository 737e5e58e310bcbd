/*
 * Holds one withdrawal request parsed from a JSON object. All values are kept as strings, and
 * callers such as ActiveRequestHolder format the amounts for display.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalItems {

    String userName, fullName, userDetailName, balanceAmount, payoutAmount, requestedDate, payoutType, updatedDate;

    /**
     * Fields are read in order, and a missing key stops parsing at that point, leaving it and
     * every later field null. For example, without "payout_amount", the requested date, payout
     * type and updated date also stay null.
     */
    public WithdrawalItems(JSONObject object) {
        try {
            this.userName = object.getString("user_name");
            this.fullName = object.getString("full_name");
            this.userDetailName = object.getString("user_detail_name");
            this.balanceAmount= object.getString("balance_amount");
            this.payoutAmount = object.getString("payout_amount");
            this.requestedDate = object.getString("requested_date");
            this.payoutType = object.getString("payout_type");
            this.updatedDate = object.getString("updated_date");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUserDetailName() {
        return userDetailName;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getPayoutAmount() {
        return payoutAmount;
    }

    public String getRequestedDate() {
        return requestedDate;
    }

    public String getPayoutType() {
        return payoutType;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }
}
