/*
 * Application subclass that, on startup, loads the shared typefaces from assets and creates a
 * Volley request queue and a PreferenceManager, then exposes them through static members. The
 * static helpers read the currency rate, user type, base URLs and VAT from that PreferenceManager,
 * so they depend on onCreate having already run.
 */
package com.app.novin_saffron;

import android.app.Application;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.novin_saffron.Others.PreferenceManager;
import com.app.novin_saffron.Others.UserTypes;
import com.app.novin_saffron.Others.Utilities;

public class MyApplication extends Application {
    /**
     * Public and static; set in onCreate, and getRequestQueue recreates it if it is null.
     */
    public static RequestQueue requestQueue;
    private static final String TAG = MyApplication.class.getSimpleName();
    private static MyApplication instance;
    private static PreferenceManager preferenceManager;

    public static Typeface fontRegular, fontLight, fontBold, fontSemiBold;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        fontRegular = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");
        fontLight = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Light.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        fontSemiBold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf");

        requestQueue = Volley.newRequestQueue(MyApplication.this);

        preferenceManager = new PreferenceManager(this);
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag is replaced by the class's simple name, so
        // cancelPendingRequests(TAG) also cancels requests added without a tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Cancels only requests whose tag equals the given one. It does nothing if the queue was never
     * created.
     */
    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public static String getCurrencyConvertedString(String text) {
        // Throws NumberFormatException for non-numeric text and NullPointerException for null. The
        // parsed USD amount is converted with the stored rate, then formatted by the preferences.
        Float price = Float.parseFloat(text);
        Float rate = preferenceManager.getCurrencyRate();
        price = Utilities.currencyConvertFromUsd(price, rate);
        return preferenceManager.getCurrencyConvertedString(price);
    }

    public static String getCurrencyConvertedString(Float text) {
        Float rate = preferenceManager.getCurrencyRate();
        // Same conversion as the String overload, for a price that is already numeric.
        text = Utilities.currencyConvertFromUsd(text, rate);
        return preferenceManager.getCurrencyConvertedString(text);
    }

    public static UserTypes getLoggedUserType() {
        return preferenceManager.getLoggedUserType();
    }

    public static final String getBaseUrl() {
        return preferenceManager.getBaseUrl();
    }

    public static final String getMLMBaseUrl() {
        return preferenceManager.getMLMBaseUrl();
    }

    public static final String getImageUrl() {
        return preferenceManager.getImageUrl();
    }
    public static float getVat() {
        return preferenceManager.getVat();
    }
}
