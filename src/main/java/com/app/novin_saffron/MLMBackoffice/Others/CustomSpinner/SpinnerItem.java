/*
 * Pairs a display value with an id; both default to empty strings.
 */
package com.app.novin_saffron.MLMBackoffice.Others.CustomSpinner;

public class SpinnerItem {

    String value = "";
    String id = "";

    public SpinnerItem(String value, String id) {
        this.value = value;
        this.id = id;
    }

}
