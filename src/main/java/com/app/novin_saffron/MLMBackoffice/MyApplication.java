/*
 * Sets up process-wide resources when the app starts: four typefaces loaded from assets and one
 * Volley request queue, all held in static fields. The add and cancel methods use tags so that
 * queued requests can later be cancelled as a group.
 */
package com.app.novin_saffron.MLMBackoffice;

import android.app.Application;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyApplication extends Application {

    // Application level context
    private static MyApplication instance;

    // Static font
    public static Typeface fontRegular;
    public static Typeface fontLight;
    public static Typeface fontBold;
    public static Typeface fontSemiBold;

    // Volley network request
    public static RequestQueue requestQueue;

    private static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        fontRegular = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");
        fontLight = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Light.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        fontSemiBold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf");
        requestQueue = Volley.newRequestQueue(this);
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Builds the queue on first use if onCreate has not already set it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every request queued here carries a tag that
        // cancelPendingRequests can match.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Does nothing if no queue exists yet.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

}
