/*
 * Callbacks for adding a new address and for asking to remove an existing one.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.Address;

public interface AddAddressListener {
    void onAddAddress(AddressItem item);
    void onRemoveAddress(AddressItem item);
}
