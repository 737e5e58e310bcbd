/*
 * Receives the picked date already formatted as text.
 */
package com.app.novin_saffron.Others.Pickers.DatePicker;

public interface DateSelectionListener {
    void onDateSelected(String date);
}
