/*
 * Sends this device's push token to the backend for the logged user, or clears it there. The
 * static update and reset build an instance whose constructor at once POSTs user_id, fcm and
 * device_type to the updateFCM endpoint under the MLM base URL, and the listener receives the
 * result. With no logged user, nothing is sent and the listener is never called.
 */
package com.app.novin_saffron.Others;

import android.content.Context;

import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class FCMTokenUpdater {
    private Context context;
    private PreferenceManager preferenceManager;
    /**
     * When true, an empty fcm value is sent in place of the stored token.
     */
    private boolean isReset = false;
    public FCMTokenUpdater(Context context, VolleyListener listener, boolean isReset){
        this.context = context;
        preferenceManager = new PreferenceManager(context);
        // Must be set before _update runs, since _update reads it to choose the fcm value.
        this.isReset = isReset;
        if (preferenceManager.isUserLogged()){
            _update(listener);
        }else{
            Config.makeLog("No logged user, FCM return");
        }
    }

    private void _update(VolleyListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", preferenceManager.getUserId());
        if (isReset)
            params.put("fcm", "");
        else
            params.put("fcm", preferenceManager.getFCMId());
        params.put("device_type", "android");

        new VolleyRequest(context, preferenceManager.getMLMBaseUrl() + "App_login/updateFCM", params).POST(listener);
    }

    public static FCMTokenUpdater update(Context context, VolleyListener listener){
        return new FCMTokenUpdater(context, listener, false);
    }

    public static FCMTokenUpdater reset(Context context, VolleyListener listener){
        return new FCMTokenUpdater(context, listener, true);
    }
}
