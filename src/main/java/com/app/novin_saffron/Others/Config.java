package com.app.novin_saffron.Others;

import android.util.Log;

/**
 * Logs debug text under one fixed tag; a null message is logged as the text null.
 */
public class Config {

    public static void makeLog(String message) {
        Log.d("novin_saffron", "" + message);
    }
}
