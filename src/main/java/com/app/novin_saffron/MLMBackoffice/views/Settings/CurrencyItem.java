/*
 * Holds one currency's title, value, code and symbol as public fields with matching getters, plus
 * a selection flag that starts as false. The setter returns the same object, so a call such as new
 * CurrencyItem(...).setSelected(true) can be chained.
 */
package com.app.novin_saffron.MLMBackoffice.views.Settings;

public class CurrencyItem {

    public String currencyTitle;
    public String currencyValue;
    public String currencyCode;
    public String currencySymbol;
    /**
     * This is a boxed Boolean, so setSelected(null) stores null and isSelected() then returns
     * null.
     */
    private Boolean isSelected = false;

    public CurrencyItem(String title,String value, String code,String symbol) {
        this.currencySymbol = symbol;
        this.currencyTitle = title;
        this.currencyValue = value;
        this.currencyCode = code;
    }

    public String getTitle() {
        return currencyTitle;
    }

    public String getCode() {
        return currencyCode;
    }

    public String getValue() {
        return currencyValue;
    }

    public String getSymbol() {
        return currencySymbol;
    }

    public Boolean isSelected() {
        return isSelected;
    }

    public CurrencyItem setSelected(Boolean selected) {
        isSelected = selected;
        return this;
    }
}
