/*
 * Holds one support ticket's text fields, filled either field by field or from one JSON object of
 * the tickets response. The JSON constructor keeps that object and reads nine string keys in
 * order. If a key is missing, getString throws, the stack trace is printed, and the item still
 * exists with partial data. Getters and setters are plain field access with no checks.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.MyTickets;

import org.json.JSONException;
import org.json.JSONObject;

public class MyticketsItems {

    private String TicketID;
    private String Subject;
    private String Category;
    private String Status;
    private String LastReplier;
    private String Priority;
    private String TicketStatus;
    private String CreatedOn;
    private String updatedOn;
    /**
     * Source object given to the JSON constructor; null for items built with the nine-argument
     * constructor.
     */
    JSONObject jsonObject;


    /**
     * Takes the values as given, with no null checks; argument order matches the field order
     * above.
     */
    public MyticketsItems(String TicketID, String Subject, String Category, String Status,
                          String LastReplier, String Priority,String TicketStatus,
                          String CreatedOn, String updatedOn) {

        this.TicketID = TicketID;
        this.Subject = Subject;
        this.Category = Category;
        this.Status = Status;
        this.LastReplier = LastReplier;
        this.Priority = Priority;
        this.TicketStatus = TicketStatus;
        this.CreatedOn = CreatedOn;
        this.updatedOn = updatedOn;

    }

    /**
     * Keys are read in field order, so if the subject key is missing, TicketID is set while
     * Subject through updatedOn stay null.
     */
    public MyticketsItems(JSONObject jsonObject){
        this.jsonObject = jsonObject;
        try {

            this.TicketID = jsonObject.getString("ticket_id");
            this.Subject = jsonObject.getString("subject");
            this.Category = jsonObject.getString("category");
            this.Status = jsonObject.getString("status");
            this.LastReplier = jsonObject.getString("lastreplier");
            this.Priority = jsonObject.getString("priority_name");
            // TicketStatus is read from the same status key as Status, so both fields hold the
            // same text.
            this.TicketStatus = jsonObject.getString("status");
            this.CreatedOn = jsonObject.getString("created_date");
            this.updatedOn = jsonObject.getString("updated_date");
        } catch (JSONException e) {
            // The exception is not rethrown, so callers get an object either way and must allow
            // for null fields.
            e.printStackTrace();
        }

    }
    /**
     * Returns the stored reference, which is null when the source key was absent or came after a
     * missing one.
     */
    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getLastReplier() {
        return LastReplier;
    }

    public void setLastReplier(String lastReplier) {
        LastReplier = lastReplier;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public String getTicketStatus() {
        return TicketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        TicketStatus = ticketStatus;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
