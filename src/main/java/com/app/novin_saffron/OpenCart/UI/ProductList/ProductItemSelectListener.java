/*
 * Callbacks for a product list row: add the item to the cart, or select it.
 */
package com.app.novin_saffron.OpenCart.UI.ProductList;

public interface ProductItemSelectListener {
    public void onClickAddToCart(ProductItem item);

    public void onItemSelected(ProductItem item);
}
