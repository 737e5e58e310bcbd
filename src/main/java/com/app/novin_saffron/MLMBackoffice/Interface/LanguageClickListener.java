/*
 * Callback that receives a locale string and a language string when a language is chosen.
 */
package com.app.novin_saffron.MLMBackoffice.Interface;

public interface LanguageClickListener {
    void onSelectLanguage(String locale, String language);
}
