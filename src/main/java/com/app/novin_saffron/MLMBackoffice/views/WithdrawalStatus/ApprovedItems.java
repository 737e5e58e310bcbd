/*
 * Holds one approved payout read from a JSON object, with every field kept as a string.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovedItems {
    String userName, paidDate, userDetailName, paidAmount, payoutType;

    /**
     * getString throws on the first missing key, and the catch leaves that field and all later
     * fields null. payoutType is read from "payment_method".
     */
    public ApprovedItems(JSONObject object) {
        try {
            this.userName = object.getString("user_name");
            this.paidDate = object.getString("paid_date");
            this.userDetailName = object.getString("user_detail_name");
            this.paidAmount = object.getString("paid_amount");
            this.payoutType = object.getString("payment_method");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getPaidDate() {
        return paidDate;
    }


    public String getUserName() {
        return userName;
    }

    public String getUserDetailName() {
        return userDetailName;
    }

    public String getPaidAmount() {
        return paidAmount;
    }


    public String getPayoutType() {
        return payoutType;
    }
}
