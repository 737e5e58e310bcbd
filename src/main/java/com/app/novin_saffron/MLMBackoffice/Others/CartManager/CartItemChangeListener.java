/*
 * Callback that receives the cart's recomputed total price.
 */
package com.app.novin_saffron.MLMBackoffice.Others.CartManager;

public interface CartItemChangeListener {
    void onChangeCartTotal(float cartTotal);
}
