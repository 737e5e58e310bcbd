/*
 * Callback that receives the SortItem a user picked from the sort list.
 */
package com.app.novin_saffron.OpenCart.UI.ProductList.SortAlert;

public interface SortItemSelectListener {
    void onSelectSortItem(SortItem sortItem);
}
