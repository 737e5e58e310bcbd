/*
 * One KYC document record read from JSON: its id, document name, status, reason and list of files.
 */
package com.app.novin_saffron.MLMBackoffice.views.ProfileManagment.UploadKYC;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kycitems {

    private String id, documentName, status, reason;
    private JSONArray filesArray;

    /**
     * Every key must be present with a matching type; otherwise JSONException aborts construction.
     */
    public Kycitems(JSONObject jsonObject) throws JSONException {
        id = jsonObject.getString("id");
        documentName = jsonObject.getString("document_name");
        status = jsonObject.getString("status");
        reason = jsonObject.getString("reason");
        filesArray = jsonObject.getJSONArray("files");
    }

    public String getId() {
        return id;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Returns the stored array itself, so changes made through it are seen by this item.
     */
    public JSONArray getFilesArray() {
        return filesArray;
    }
}
