/*
 * Receives the product id of a cart row to be removed.
 */
package com.app.novin_saffron.OpenCart.UI.AddToCart;

public interface OnClickRemoveCartListener {
    void onClickRemove(String productId);
}
