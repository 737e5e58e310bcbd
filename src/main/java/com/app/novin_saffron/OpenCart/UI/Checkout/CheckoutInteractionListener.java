/*
 * Callbacks that checkout screens use to report each finished step to their host; CheckoutActivity
 * implements them to move from addresses through delivery and payment to confirmation.
 */
package com.app.novin_saffron.OpenCart.UI.Checkout;

import com.app.novin_saffron.Others.AddressItem;

public interface CheckoutInteractionListener {
    void onCompleteBillingDetails(AddressItem addressItem);

    void onCompleteShippingDetails(AddressItem addressItem);

    void onSelectPaymentType(String paymentType, String comment, String title);

    void onSelectDeliveryMethod(String code, String title);

    void onCompleteConfirmation();

    void onCompleteNetBanking(boolean status);
}
