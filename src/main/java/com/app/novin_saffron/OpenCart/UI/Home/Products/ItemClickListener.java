/*
 * Callbacks for a row click by position and a product-slot click by position and slot index.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Products;

public interface ItemClickListener {
    public void onClickItem(int position);

    void onClickProductItem(int position, int index);
}
