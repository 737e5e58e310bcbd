/*
 * Builds HTTP requests, sends them as strings through the app's shared Volley queue and parses
 * replies as JSON. Each constructor seeds the parameters with a `key`, a `from_mobile` flag and
 * `user_name` when one is stored, and picks either a given URL or the base URL. `setSession`,
 * `setGetParams` and `setRoute` then change the parameters or URL and must run before `POST` or
 * `GET`. `POST` sends the parameters as a form body, while `GET` moves them into the query string.
 * Replies go to a `VolleyListener`, with parse and network failures told apart by the boolean
 * flag.
 */
package com.app.novin_saffron.Others.Volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequest {

    PreferenceManager preferenceManager;
    com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager mlmPreferenceManager;

    private String url;

    /**
     * Values match Volley's `Request.Method` codes, which `request` receives directly.
     */
    private static final int GET_REQUEST = 0;
    private static final int POST_REQUEST = 1;

    private Map<String, String> params;
    /**
     * Only read by `setRoute`, to pick the separator.
     */
    private Map<String, String> GETParams;

    private Context context;


    //Default url
    public VolleyRequest(Context context, String url, Map<String, String> params) {

        this.context = context;
        preferenceManager = new PreferenceManager(this.context);
        mlmPreferenceManager = new com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager(this.context);


        // A passed-in map is not copied, so the default keys are written into the caller's own
        // map.
        if (params == null)
            params = new HashMap<>();

        params.put("key", "YOUR_API_KEY");
        params.put("from_mobile", "true");
        // An empty stored username leaves `user_name` out.
        if(mlmPreferenceManager.getUsername().length() > 0) {
            params.put("user_name", mlmPreferenceManager.getUsername());
        }
        this.url = url;
        this.params = params;
    }


    //Base url
    public VolleyRequest(Context context, Map<String, String> params) {

        this.context = context;
        preferenceManager = new PreferenceManager(this.context);
        mlmPreferenceManager = new com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager(this.context);


        if (params == null)
            params = new HashMap<>();

        params.put("key", "YOUR_API_KEY");
        params.put("from_mobile", "true");
        if(mlmPreferenceManager.getUsername().length() > 0) {
            params.put("user_name", mlmPreferenceManager.getUsername());
        }
        this.url = MyApplication.getBaseUrl();
        this.params = params;
    }


    //base url no params
    public VolleyRequest(Context context) {
        preferenceManager = new PreferenceManager(context);
        mlmPreferenceManager = new com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager(context);
        this.params = new HashMap<>();
        this.params.put("key", "YOUR_API_KEY");
        this.params.put("from_mobile", "true");
        if(mlmPreferenceManager.getUsername().length() > 0) {
            this.params.put("user_name", mlmPreferenceManager.getUsername());
        }
        this.url = MyApplication.getBaseUrl();
    }

    /**
     * Uses the argument, not the field. When the user is not logged in, the request is left
     * unchanged.
     */
    public VolleyRequest setSession(PreferenceManager preferenceManager) {

        if (preferenceManager.isUserLogged()) {
            if (params == null) {
                params = new HashMap<>();
            }

            params.put("customer_id", preferenceManager.getCustomerId());
            params.put("user_id", preferenceManager.getUserId());
        }

        return this;
    }


    public VolleyRequest setGetParams(Map<String, String> params) {

        if (params == null) return this;

        this.GETParams = params;

        StringBuilder builder = new StringBuilder();

        int counter = 0;
        for (String key : params.keySet()) {
            try {
                if (counter != 0)
                    builder.append("&");

                builder.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            counter++;
        }

        String paramString = builder.toString();
        this.url += "?" + paramString;

        return this;
    }

    public VolleyRequest setRoute(String target) {
        // `&` follows an earlier `setGetParams` call and `?` otherwise. Example: `.../x?q=a` with
        // target `t` gives `.../x?q=a&route=t`.
        this.url += ((GETParams == null) ? "?" : "&") + "route=" + target;
        return this;
    }

    public void POST(VolleyListener customVolleyListener) {
        request(POST_REQUEST, customVolleyListener);
    }


    /**
     * Volley sends `getParams` only as a body, which GET requests do not carry. So the same
     * parameters, including `key`, are put in the URL instead.
     */
    public void GET(VolleyListener customVolleyListener) {
        StringBuilder builder = new StringBuilder();

        int counter = 0;
        for (String key : params.keySet()) {
            try {
                if (counter != 0)
                    builder.append("&");

                builder.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            counter++;
        }

        String paramString = builder.toString();
        // The separator checks for an existing `?`, for example one added by `setRoute`.
        this.url += (this.url.contains("?") ? "&" : "?") + paramString;

        request(GET_REQUEST, customVolleyListener);
    }

    public void request(int reqMethod, final VolleyListener customVolleyListener) {

        if (params != null) {
            // Copied so that removing `key` for the log does not remove it from what is sent.
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("key"); //Keep the API key out of the log
            Config.makeLog(logParams.toString() + " to " + url);
        }
        StringRequest postRequest = new StringRequest(reqMethod, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Config.makeLog("Response of : " + url + " is :" + response);
                JSONObject jsonObject;
                try {
                    // This also catches a `JSONException` from `onCompleteExecution`. That error
                    // is then reported as internal, and the flag is `true`.
                    jsonObject = new JSONObject(response);
                    if (customVolleyListener != null) customVolleyListener.onCompleteExecution(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (customVolleyListener != null)
                        customVolleyListener.onVolleyError(true, "Internal error occurred"); //Response is not valid json
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (customVolleyListener != null)
                    customVolleyListener.onVolleyError(false, "Network error occurred."); //Network or server is not behaving correctly
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returned as the POST form body.
                return params;
            }
        };

        // 25 s timeout per attempt, with Volley's default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Sends asynchronously; this method returns before any callback runs.
        MyApplication.requestQueue.add(postRequest);
    }
}
