/*
 * Static helpers that forward log messages to Config and open one private SharedPreferences file.
 */
package com.app.novin_saffron.MLMBackoffice.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.novin_saffron.Others.Config;

public class Constants {

    public enum UserNameTypes {
        STATIC, DYNAMIC
    }

    public static void makeLog(String message) {
        Config.makeLog(message);
    }

    public static SharedPreferences getSharedPreference(Context context) {
        // Every caller gets the same file, named by PreferenceManager.PREFS_NAME; MODE_PRIVATE
        // limits it to this app.
        return context.getSharedPreferences(PreferenceManager.PREFS_NAME, Context.MODE_PRIVATE);
    }
}
