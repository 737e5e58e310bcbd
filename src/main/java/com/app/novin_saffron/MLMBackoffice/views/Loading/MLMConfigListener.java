/*
 * Receives MLMConfig's single outcome: success, or an error message.
 */
package com.app.novin_saffron.MLMBackoffice.views.Loading;

public interface MLMConfigListener {
    void onConfigSuccess();

    void onConfigError(String error);
}
