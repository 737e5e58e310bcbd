/*
 * Callback through which SearchResultAdapter reports a tapped result to its owner.
 */
package com.app.novin_saffron.OpenCart.UI.SearchResult;

public interface SearchItemSelectListener {
    void onItemSelected(SearchResultItem searchResultItem);
}
