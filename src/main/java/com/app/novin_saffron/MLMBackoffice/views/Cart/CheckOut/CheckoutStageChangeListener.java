/*
 * Implemented by CheckoutActivity to advance from contact information to order summary, then
 * payment.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut;

import com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.Address.AddressItem;

public interface CheckoutStageChangeListener {
    void onfinishContactInfo(AddressItem addressItem);

    void onfinishOrderSummary();

}
