/*
 * A country entry usable as a SpinnerItem: code and name go to the parent, and the class also
 * keeps its own copies along with the phone code.
 */
package com.app.novin_saffron.Others.CountryPicker;

import com.app.novin_saffron.Others.CustomSpinner.SpinnerItem;

public class CountryItem extends SpinnerItem {

    public String phoneCode;
    public String name;
    public String code;

    public CountryItem(String code, String name, String phoneCode) {
        super(code, name);
        this.phoneCode = phoneCode;
        this.name = name;
        this.code = code;
    }
}
