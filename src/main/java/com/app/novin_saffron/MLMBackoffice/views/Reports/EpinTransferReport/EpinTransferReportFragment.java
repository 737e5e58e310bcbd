/*
 * Collects a username and a from/to date range and opens EpinTransferReportActivity with them as
 * Intent extras. Tapping either date field opens a DatePickerDialog that writes the chosen day as
 * yyyy-MM-dd into that field. The submit button requires both dates, and a to date strictly after
 * the from date, before it starts the activity and clears the form. onResume clears any error
 * markers left on the date fields.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.EpinTransferReport;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class EpinTransferReportFragment extends CoreFragment implements View.OnClickListener {

    private TextView username;
    private TextView fromDate;
    private TextView toDate;
    private Button submitBt;
    private LinearLayout LLData;
    private TextView tittleTV;
    private EditText usernameValue;
    private EditText fromDateValue;
    private EditText toDateValue;

    /**
     * Tells the picker callback in onClickDate which field receives the chosen date.
     */
    public enum DateType {
        FROM, TO
    }

    public EpinTransferReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_epin_transfer_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onCreatedLoad(view);

    }

    /**
     * Finds the views and registers this fragment as the click listener for both date fields, the
     * submit button and the LLData container, so every tap is handled in onClick.
     */
    private void onCreatedLoad(View view) {

        usernameValue = view.findViewById(R.id.usernamevalueet);
        fromDateValue = view.findViewById(R.id.fromvalueet);
        fromDateValue.setOnClickListener(this);
        toDateValue = view.findViewById(R.id.todatevaluret);
        toDateValue.setOnClickListener(this);
        username = view.findViewById(R.id.usernametv);
        fromDate = view.findViewById(R.id.fromdatetv);
        toDate = view.findViewById(R.id.todatevaluret);
        LLData = view.findViewById(R.id.LLData);
        // A tap on this container hides the soft keyboard.
        LLData.setOnClickListener(this);
        submitBt = view.findViewById(R.id.submit_bt);
        submitBt.setOnClickListener(this);
        tittleTV = view.findViewById(R.id.titleTV);
        tittleTV.setText("E-Pin Transfer Report");
    }



    /**
     * The picker opens preset to the current day in the device's default time zone.
     */
    private void onClickDate(final DateType dateType) {

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, so 1 is added. Month and day are
                        // zero-padded to two digits: month 2 and day 5 give "03" and "05". This
                        // matches the yyyy-MM-dd pattern that submit parses.
                        String monthString = String.valueOf(month + 1);
                        monthString = (month + 1 < 10) ? "0" + monthString : monthString;

                        String dayString = String.valueOf(day);
                        dayString = (day < 10) ? "0" + dayString : dayString;

                        String date = year + "-" + monthString + "-" + dayString;

                        if(dateType == EpinTransferReportFragment.DateType.FROM) {
                            fromDateValue.setText(date);
                        } else {
                            toDateValue.setText(date);
                        }
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fromvalueet:
                onClickDate(DateType.FROM);
                break;

            case R.id.todatevaluret:
                onClickDate(DateType.TO);
                break;

            case R.id.submit_bt:

                // If at least one date is filled, only the missing one gets an error and the
                // other's error is cleared. If neither is filled, both get an error.
                if(!fromDateValue.getText().toString().isEmpty() ||
                        !toDateValue.getText().toString().isEmpty()) {

                    if(fromDateValue.getText().toString().isEmpty()) {
                        fromDateValue.setError("From date is not selected");
                        toDateValue.setError(null);
                        return;
                    }

                    if(toDateValue.getText().toString().isEmpty()) {
                        toDateValue.setError("To date is not selected");
                        fromDateValue.setError(null);
                        return;
                    }

                    fromDateValue.setError(null);
                    toDateValue.setError(null);

                } else {

                    fromDateValue.setError("From date is not selected");
                    toDateValue.setError("To date is not selected");
                    return;
                }

                // date1 holds the to date and date2 the from date; the comparisons and extras
                // below depend on this order.
                String date1 = toDateValue.getText().toString();
                String date2 = fromDateValue.getText().toString();

                // Same pattern the picker writes, so dates chosen through the picker parse.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date dateObj1 = null,dateObj2=null;
                try {
                    dateObj1 = sdf.parse(date1);
                    dateObj2 = sdf.parse(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Equal dates and a to date before the from date are both rejected with a toast;
                // only a to date strictly later continues.
                if(dateObj1.equals(dateObj2)) {
                    Toast.makeText(context, getString(R.string.error_to_date),Toast.LENGTH_SHORT).show();
                    return;
                } else if(dateObj1.before(dateObj2)) {
                    Toast.makeText(context,getString(R.string.please_check_to_date),Toast.LENGTH_SHORT).show();
                    return;
                }
                // These extra keys are the ones getTransferReport reads: from_date receives date2,
                // to_date receives date1.
                Intent intent=new Intent(context, EpinTransferReportActivity.class);
                intent.putExtra("from_date", date2);
                intent.putExtra("to_date", date1);
                intent.putExtra("username", usernameValue.getText().toString());
                startActivity(intent);
                // Clearing the inputs means that coming back from the report shows an empty form.
                usernameValue.setText("");
                toDateValue.setText("");
                fromDateValue.setText("");
                break;

            case R.id.LLData:
                Utility.hideSoftKeyboard(getActivity());
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Drops error markers left by an earlier failed submit.
        fromDateValue.setError(null);
        toDateValue.setError(null);
    }




}
