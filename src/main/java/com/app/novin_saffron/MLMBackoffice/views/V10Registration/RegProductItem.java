/*
 * A spinner entry for a registration product that carries, besides the id and label, the product
 * value and the registration amount shown to the user.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Registration;

import com.app.novin_saffron.Others.CustomSpinner.SpinnerItem;

public class RegProductItem extends SpinnerItem {
    private String productValue, regAmount;

    public RegProductItem(String id, String value, String pv, String regAmount) {
        super(id, value);
        productValue = pv;
        this.regAmount = regAmount;
    }

    public String getProductValue() {
        return productValue;
    }

    public String getRegAmount() {
        return regAmount;
    }
}
