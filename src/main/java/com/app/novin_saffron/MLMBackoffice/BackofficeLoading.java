/*
 * Runs two chained POST requests as soon as it is constructed: first the module status, then the
 * dashboard details. Each request sends the base parameters from PreferenceManager and checks the
 * boolean status field of the response. The module data is saved before the dashboard request
 * starts, and the dashboard data, password hash and country list are saved before the listener
 * hears of success. A false status or a request error at either step ends the chain with
 * onDataFecthFailed and its message.
 */
package com.app.novin_saffron.MLMBackoffice;

import android.content.Context;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the module status, then loads the dashboard data into the preferences
 * and reports the result to the listener.
 */

public class BackofficeLoading {
    // Dependency
    private Context context;
    private PreferenceManager preferenceManager;
    private BackofficeDataFetchListener listener;

    /*-------------------------------------------------------------------------------------*/
    public BackofficeLoading(Context context, PreferenceManager preferenceManager, BackofficeDataFetchListener listener) {
        this.context = context;
        this.preferenceManager = preferenceManager;
        this.listener = listener;
        // The request starts here, so the listener must be ready to receive callbacks as soon as
        // the object is built.
        _getModuleStatus();
    }

    /*-------------------------------------------------------------------------------------*/
    private void _getModuleStatus() {
        final HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        String url = com.app.novin_saffron.MyApplication.getMLMBaseUrl() + "home/get_module_status";
        new VolleyRequest(context, url, params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean isSuccess = response.getBoolean("status");
                if (isSuccess) {
                    JSONObject jsonData = response.getJSONObject("data");
                    preferenceManager.setModulePrefs(jsonData);
                    // The dashboard request is sent only after the module preferences are stored,
                    // so a module failure never reaches it.
                    _getDashboardData();
                } else {
                    // A false status reuses the error path with the server's message field, so
                    // both kinds of failure reach the listener the same way.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean isRetry, String message) {
                listener.onDataFecthFailed(message);
            }
        });
    }

    /*-------------------------------------------------------------------------------------*/
    public void _getDashboardData() {
        // Public and callable on its own to reload the dashboard without the module check; it
        // reports to the same listener.
        final HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        String url = com.app.novin_saffron.MyApplication.getMLMBaseUrl() + "home/get_details";
        new VolleyRequest(context, url, params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean isSuccess = response.getBoolean("status");
                if (isSuccess) {
                    JSONObject jsonData = response.getJSONObject("data");

                    preferenceManager.setMd5Password(response.getString("password_md5"));
                    preferenceManager.setDashboardData(jsonData);
                    preferenceManager.setCountyList(response.getJSONArray("country"));

                    // Success is reported last, so the listener can read all three stored values
                    // from the preferences.
                    listener.onDataFecthSuccess();
                } else {
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean isRetry, String message) {
                listener.onDataFecthFailed(message);
            }
        });
    }

    /*-------------------------------------------------------------------------------------*/
    public static BackofficeLoading create(Context context, PreferenceManager preferenceManager, BackofficeDataFetchListener listener) {
        // Same as the constructor, so the requests start on this call.
        return new BackofficeLoading(context, preferenceManager, listener);
    }
}
