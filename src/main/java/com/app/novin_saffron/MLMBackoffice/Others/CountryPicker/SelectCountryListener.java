/*
 * Callback that receives the country the user tapped in the picker.
 */
package com.app.novin_saffron.MLMBackoffice.Others.CountryPicker;

import com.app.novin_saffron.Others.CountryPicker.CountryItem;

public interface SelectCountryListener {
    void onSelectCountry(CountryItem item);
}
