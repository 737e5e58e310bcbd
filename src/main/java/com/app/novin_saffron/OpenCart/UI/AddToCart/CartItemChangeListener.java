/*
 * Callback carrying the cart's new total as a float after its items change.
 */
package com.app.novin_saffron.OpenCart.UI.AddToCart;

public interface CartItemChangeListener {
    void onChangeCartTotalPrice(float total);
}
