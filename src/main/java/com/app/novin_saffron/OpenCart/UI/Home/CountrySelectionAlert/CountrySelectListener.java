/*
 * Callbacks reporting a chosen country, a closed chooser, loading start, or a failure message.
 */
package com.app.novin_saffron.OpenCart.UI.Home.CountrySelectionAlert;

public interface CountrySelectListener {
    void onSelectCountry(CountryItem selectedCountryItem);
    void onDismissCountrySelection();

    void onStartLoading();
    void onFailedCountrySelection(String message);
}
