/*
 * Callback that passes sponsor name, position and product id on a register click.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

public interface RegistrationListener {
    void onRegisterClickListener(String sponserName, String position, String productId);
}
