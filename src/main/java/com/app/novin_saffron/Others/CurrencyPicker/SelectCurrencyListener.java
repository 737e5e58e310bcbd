/*
 * Callback receiving the currency item a user taps in CurrencyAdapter.
 */
package com.app.novin_saffron.Others.CurrencyPicker;

public interface SelectCurrencyListener {
    void onSelectCountry(CurrencyItem data);
}
