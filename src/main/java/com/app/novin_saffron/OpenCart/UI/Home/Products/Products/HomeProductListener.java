/*
 * Callback that receives the ProductItem behind a tapped cell of a horizontal product list.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Products.Products;

public interface HomeProductListener {
    public void onProductSelected(ProductItem item);
}
