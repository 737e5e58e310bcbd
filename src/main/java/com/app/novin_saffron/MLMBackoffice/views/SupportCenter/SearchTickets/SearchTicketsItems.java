/*
 * Holds one ticket row from a JSON response. It copies the id, subject, category, status, last
 * replier and priority name into string fields at construction, and exposes them and the source
 * object through getters.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.SearchTickets;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTicketsItems {
    private String TicketID;
    private String Subject;
    private String Category;
    private String Status;
    private String LastReplier;
    private String Priority;
    private String Reopen;
    private String TimeLine;

    JSONObject row;

    /**
     * The keys are read in order inside a single try, so a missing key stops the copying there. If
     * "status" is absent, TicketID, Subject and Category are set while Status, LastReplier and
     * Priority stay null. The exception is printed, not thrown.
     */
    public SearchTicketsItems(JSONObject row) {
        // Only the reference is stored, so getRow returns the very object passed in.
        this.row=row;
        try {
            this.TicketID = row.getString("ticket_id");
            this.Subject = row.getString("subject");
            this.Category = row.getString("category");
            this.Status = row.getString("status");
            this.LastReplier = row.getString("lastreplier");
            this.Priority = row.getString("priority_name");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        }

    public String getTicketID() {
        return TicketID;
    }

    public String getSubject() {
        return Subject;
    }

    public String getCategory() {
        return Category;
    }

    public String getStatus() {
        return Status;
    }

    public String getLastReplier() {
        return LastReplier;
    }

    public String getPriority() {
        return Priority;
    }

    public String getReopen() {
        return Reopen;
    }

    public String getTimeLine() {
        return TimeLine;
    }

    public JSONObject getRow() {
        return row;
    }
}
