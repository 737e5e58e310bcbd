/*
 * Bounds for selectable dates: up to now, from now, or none.
 */
package com.app.novin_saffron.Others.Pickers.DatePicker;

public enum DateType {
    PAST,
    FUTURE,
    NONE
}
