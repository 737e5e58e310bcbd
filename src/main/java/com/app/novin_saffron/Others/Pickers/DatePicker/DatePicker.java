/*
 * Shows a date picker dialog that opens on today's date and hands the chosen date to a listener as
 * a formatted string. The constructor builds and shows the dialog right away, so `setType`,
 * `setDateFormat` and `setListener` change a dialog that is already visible. They must still be
 * called before the user confirms. When a date is set, `onDateSet` formats it with the current
 * pattern and passes the text on.
 */
package com.app.novin_saffron.Others.Pickers.DatePicker;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePicker implements DatePickerDialog.OnDateSetListener {

    public static final String DF_1 = "dd/MM/yyyy"; //Type 1 date format
    public static final String DF_2 = "yyyy-MM-dd"; //Type 2 date format

    /**
     * Pattern given to `SimpleDateFormat`; defaults to `DF_2` unless `setDateFormat` replaces it.
     */
    private String dateFormat = DF_2;

    private DatePickerDialog pickerDialog;

    private DateSelectionListener listener;

    public DatePicker(Context context) {
        Calendar calendar = Calendar.getInstance();
        pickerDialog = new DatePickerDialog(context, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();
    }

    public DatePicker setDateFormat(String df) {
        this.dateFormat = df;
        return this;
    }

    /**
     * `PAST` caps the dialog at the current moment and `FUTURE` starts it there. `NONE` leaves any
     * bound already set, so it does not clear an earlier call.
     */
    public DatePicker setType(DateType type) {
        switch (type) {
            case PAST:
                pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                break;
            case FUTURE:
                pickerDialog.getDatePicker().setMinDate(new Date().getTime());
                break;
            case NONE:
            default:
                break;
        }

        return this;
    }

    public DatePicker setListener(DateSelectionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);

        // Without a listener the pick is formatted and then dropped.
        if (listener != null)
            listener.onDateSelected(simpleDateFormat.format(c.getTime()));
    }

    public static DatePicker create(Context context) {
        return new DatePicker(context);
    }
}
