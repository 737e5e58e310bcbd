/*
 * Loads the back-office configuration in two chained POST requests and reports the outcome once
 * through an MLMConfigListener. loadConfig fetches the module status and hands its data object to
 * the preference manager. Only when storing it returns true does it call getDashboardData, which
 * fetches and stores the dashboard details. A false status, a failed store or a transport error
 * ends the chain in onConfigError with a message.
 */
package com.app.novin_saffron.MLMBackoffice.views.Loading;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MLMConfig {
    final Context context;
    private SharedPreferences preferences;
    private PreferenceManager mlmPreferenceManager;

    public MLMConfig(Context context) {
        this.context = context;
    }

    /**
     * Must run before getDashboardData on the same instance, because it creates
     * mlmPreferenceManager, which getDashboardData reads.
     */
    public void loadConfig(final MLMConfigListener mlmConfigListener) {
        preferences = Constants.getSharedPreference(context);
        mlmPreferenceManager = new PreferenceManager(context);
        final HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        new VolleyRequest(context, "https://mlm-app.example/backoffice/mobile/home/get_module_status", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(final JSONObject result) throws JSONException {
                if (result.getBoolean("status")) {
                    JSONObject mainObj = result.getJSONObject("data");
                    // A false return from storing the module flags is reported as a server error
                    // with the fixed text "Error", and the dashboard request is skipped.
                    if (mlmPreferenceManager.setModulePrefs(mainObj)) {
                        getDashboardData(mlmConfigListener);
                    } else {
                        onVolleyError(true, "Error");
                    }
                } else {
                    onVolleyError(false, result.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean serverError, String message) {
                // With a null listener the failure is dropped silently.
                if (mlmConfigListener != null)
                    mlmConfigListener.onConfigError(message);
            }
        });
    }


    /**
     * Stores the dashboard data and the password hash before reporting success. Both the success
     * and error paths accept a null listener.
     */
    public void getDashboardData(final MLMConfigListener mlmConfigListener) {
        final HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        new VolleyRequest(context, "https://mlm-app.example/backoffice/mobile/home/get_details", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(final JSONObject result) throws JSONException {
                if (result.getBoolean("status")) {
                    JSONObject mainObj = result.getJSONObject("data");
                    mlmPreferenceManager.setDashboardData(mainObj);
                    // The dashboard data is stored first; a missing password_md5 key makes
                    // getString throw JSONException after that data is already saved, so success
                    // is not reported here.
                    mlmPreferenceManager.setMd5Password(result.getString("password_md5"));
                    if (mlmConfigListener != null)
                        mlmConfigListener.onConfigSuccess();
                } else {
                    onVolleyError(false, result.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean serverError, String message) {
                if (mlmConfigListener != null)
                    mlmConfigListener.onConfigError(message);
            }
        });
    }
}
