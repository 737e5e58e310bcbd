/*
 * Display modes that ProductListActivity toggles and ProductListAdapter reads.
 */
package com.app.novin_saffron.OpenCart.UI.ProductList;

public enum ViewType {
    LIST, GRID
}
