/*
 * Collects a from/to date range for the purchase report and opens PurchaseReportActivity with it.
 * Tapping either date field opens a DatePickerDialog whose callback writes a zero-padded
 * yyyy-MM-dd string back into that field. The submit button checks both fields, parses them and
 * rejects an equal or reversed range with a toast. A valid range is sent as the "from_date" and
 * "to_date" extras.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.PurchaseReport;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class FragmentPurchaseReport extends CoreFragment {

    private Button submitBtn;
    private EditText fromDateEt,toDateEt;
    private TextView fromDateTv,toDateTv,titleTV;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);


    }

    /**
     * Looks up the views, applies the regular font and wires the two date fields and the submit
     * button to their click handlers.
     */
    private void initViews(View view){
        fromDateEt=view.findViewById(R.id.fromDateEt);
        toDateEt=view.findViewById(R.id.toDateEt);
        fromDateTv=view.findViewById(R.id.fromDateTv);
        toDateTv=view.findViewById(R.id.toDateTv);
        titleTV=view.findViewById(R.id.titleTV);
        submitBtn=view.findViewById(R.id.submitBtn);

        final Calendar calendar = Calendar.getInstance();
        titleTV.setText(getString(R.string.purchase_report));

        Utilities.setFonts(MyApplication.fontRegular, fromDateEt,toDateEt,fromDateTv,toDateTv,titleTV,submitBtn);

        fromDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDate(DateType.FROM);
            }
        });

        toDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDate(DateType.TO);
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each empty field gets its own toast and stops the submit, so the from date is
                // reported first when both are blank.
                if (fromDateEt.getText().toString().isEmpty()){
                    Toast.makeText(context, getString(R.string.error_from_date), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (toDateEt.getText().toString().isEmpty()){
                    Toast.makeText(context, getString(R.string.error_to_date),Toast.LENGTH_SHORT).show();
                    return;
                }
                String toDatestr,fromDateStr;
                toDatestr = toDateEt.getText().toString();
                fromDateStr = fromDateEt.getText().toString();

                // The pattern matches the string onDateSet builds, so picker-filled fields parse
                // back into Dates for the ordering check.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                Date toDate = null,fromDate = null;
                try {
                    toDate = sf.parse(toDatestr);
                    fromDate = sf.parse(fromDateStr);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The range must span at least two days: equal strings are rejected with the same
                // message as a missing to date.
                if (toDatestr.equals(fromDateStr)) {
                    Toast.makeText(context, getString(R.string.error_to_date), Toast.LENGTH_SHORT).show();
                    return;
                }


                // A to date earlier than the from date is refused; only ranges with from strictly
                // before to get past here.
                if (toDate.before(fromDate)) {
                    Toast.makeText(context, getString(R.string.please_check_to_date), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The raw field strings are passed rather than the parsed Dates, so the activity
                // receives the same yyyy-MM-dd text the user saw.
                Intent intent=new Intent(context,PurchaseReportActivity.class);
                intent.putExtra("from_date",fromDateEt.getText().toString());
                intent.putExtra("to_date",toDateEt.getText().toString());
                startActivity(intent);
            }
        });

    }

    /**
     * Opens a picker preset to today in the default time zone, then routes the chosen date into
     * the field named by dateType.
     */
    private void onClickDate(final DateType dateType) {
        int CurrentYear = 0, CurrentDay = 0, CurrentMonth = 0;

        final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        CurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
        CurrentMonth = calendar.get(Calendar.MONTH);
        CurrentYear = calendar.get(Calendar.YEAR);

        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so the value is shifted to 1–12 before
                // formatting; month index 2 becomes 3 and is padded to "03".
                month+=1;
                String monthStr= String.valueOf(month);
                if (month<10){
                    monthStr="0"+month;
                }

                String dayStr= String.valueOf(dayOfMonth);
                // Single-digit days get a leading zero too, so day 5 becomes "05" and every result
                // has the fixed yyyy-MM-dd width.
                if (dayOfMonth<10){
                    dayStr="0"+dayOfMonth;
                }

                String mDate = year + "-" + monthStr + "-" + dayStr;
                if (dateType==DateType.FROM) {
                    fromDateEt.setText(mDate);
                }else {
                    toDateEt.setText(mDate);
                }

            }
        }, CurrentYear, CurrentMonth, CurrentDay);
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment_purchase_report,container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Tells the shared picker callback which EditText receives the formatted date.
     */
    private enum DateType{
        FROM,
        TO
    }
}
