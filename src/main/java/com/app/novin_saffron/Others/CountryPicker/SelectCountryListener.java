/*
 * Callback that CountryAdapter calls with the country whose row was tapped.
 */
package com.app.novin_saffron.Others.CountryPicker;

public interface SelectCountryListener {
    void onSelectCountry(CountryItem item);
}
