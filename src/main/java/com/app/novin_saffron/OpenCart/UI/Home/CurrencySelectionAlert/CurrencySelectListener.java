/*
 * Callbacks reporting a chosen currency, a closed chooser, loading start, or a failure message.
 */
package com.app.novin_saffron.OpenCart.UI.Home.CurrencySelectionAlert;

public interface CurrencySelectListener {
    void onSelectCurrency(CurrencyItem selectedCurrencyItem);
    void onDismissCurrencySelection();

    void onStartLoading();
    void onFailedCurrencySelection(String message);
}
