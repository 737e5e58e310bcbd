/*
 * Wraps the app's shared preferences, taken from PreferenceManager, with an editor opened at
 * construction and a key name for a registration user type.
 */
package com.app.novin_saffron.OpenCart.UI.Registration;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.novin_saffron.Others.PreferenceManager;

public class RegistrationPreference {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private final String PREF_REG_USERTYPE = "pref_user_type?";

    public RegistrationPreference(Context context) {
        preferences = new PreferenceManager(context).getPreference();
        editor = preferences.edit();
    }
}
