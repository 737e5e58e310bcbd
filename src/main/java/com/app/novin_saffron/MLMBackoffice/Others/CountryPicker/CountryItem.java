package com.app.novin_saffron.MLMBackoffice.Others.CountryPicker;

import com.app.novin_saffron.MLMBackoffice.Others.CustomSpinner.SpinnerItem;

/**
 * Country entry for the spinner. Code and name go to the superclass constructor and are also
 * stored here, along with phoneCode.
 */
public class CountryItem extends SpinnerItem {
    public String phoneCode;
    public String code;
    public String name;

    public CountryItem(String code, String name, String phoneCode) {
        super(code, name);
        this.code = code;
        this.name = name;
        this.phoneCode = phoneCode;
    }
}
