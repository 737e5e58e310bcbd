/*
 * Wraps one JSON row of the transfer report, copying four string fields at construction and
 * keeping the row itself. If a key is missing, getString throws, the exception is printed, and
 * that field and every later one stay null.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.EpinTransferReport;

import org.json.JSONException;
import org.json.JSONObject;

public class EpinTransferReportItems {
    private String User;
    private String Epin;
    private String Transferreddates;
    private String SendReceived;
    /**
     * The source row, returned unchanged by getRow.
     */
    JSONObject row;

    public EpinTransferReportItems(JSONObject row) {
        this.row = row;
        try {
            User = row.getString("user_full_name");
            Epin = row.getString("epin");
            Transferreddates = row.getString("transfer_date");
            SendReceived = row.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUser() {
        return User;
    }

    public String getEpin() {
        return Epin;
    }

    public String getTransferreddates() {
        return Transferreddates;
    }

    public String getSendReceived() {
        return SendReceived;
    }

    public JSONObject getRow() {
        return row;
    }
}
