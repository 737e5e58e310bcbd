/*
 * Receives either parsed JSON or an error flag with a message.
 */
package com.app.novin_saffron.Others.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public interface VolleyListener {
    /**
     * Exceptions thrown here reach the request's JSON error path.
     */
    void onCompleteExecution(JSONObject jsonObject) throws JSONException;

    void onVolleyError(Boolean internalError, String errorMsg);
}
