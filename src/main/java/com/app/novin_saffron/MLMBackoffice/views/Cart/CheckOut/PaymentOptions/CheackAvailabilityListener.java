/*
 * Callback for the user name and transaction password entered in the availability dialog.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.PaymentOptions;

public interface CheackAvailabilityListener {
    void oncheckAvailability(String userName, String password);
}
