/*
 * Builds a context whose resources resolve with a chosen locale. It copies the current
 * configuration, swaps in the locale and wraps the resulting context.
 */
package com.app.novin_saffron.Core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context, Locale locale) {
        // This also changes the process-wide default locale, so locale-aware formatting done
        // outside resources follows the same choice.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new MyContextWrapper(context.createConfigurationContext(configuration));
    }
}
