/*
 * Currency entry holding a display name, code and sign, and also passing code and name, in that
 * order, to its SpinnerItem base.
 */
package com.app.novin_saffron.Others.CurrencyPicker;

import com.app.novin_saffron.Others.CustomSpinner.SpinnerItem;

public class CurrencyItem extends SpinnerItem
{
    public String name, code;
    public String sign;

    public CurrencyItem(String name, String code,String sign) {
        super(code, name);
        this.name=name;
        this.code=code;
        this.sign=sign;
    }
}
