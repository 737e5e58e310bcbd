/*
 * Collects the choice of a daily or weekly transfer report and its dates, then opens
 * TransferHistoryActivity with the extras from_date, to_date and type. Spinner position 0 is daily
 * and shows one date field. Position 1 is weekly and shows a from/to range. Dates are entered only
 * through a DatePickerDialog, which writes them as yyyy-MM-dd, the same pattern the submit checks
 * parse. onResume empties all three date fields, so the form is blank on first show and after
 * returning from the report.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.TransferHistory;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TransferHistory extends CoreFragment {
    /**
     * dateEt holds the daily date; fromDateEt and toDateEt hold the weekly range.
     */
    private EditText fromDateEt,toDateEt,dateEt ;
    private TextView fromDateTv,toDateTv,titleTV,dateTv;
    private Button submitBtn;

    private Spinner reporttype;
    private ArrayList<String> reporttypeitems;
    /**
     * Container of the from/to fields, visible only when the weekly type is selected.
     */
    private LinearLayout weeklyReport;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer_history,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(view);
    }
    private void loadData(View view){
        fromDateEt = view.findViewById(R.id.fromDateEt);
        toDateEt = view.findViewById(R.id.toDateEt);
        dateEt = view.findViewById(R.id.dateEt);

        dateTv = view.findViewById(R.id.dateTv);
        toDateEt = view.findViewById(R.id.toDateEt);
        fromDateTv = view.findViewById(R.id.fromDateTv);
        toDateTv = view.findViewById(R.id.toDateTv);
        titleTV = view.findViewById(R.id.titleTV);
        submitBtn = view.findViewById(R.id.submitBtn);
        reporttype = view.findViewById(R.id.reporttypeSP);
        weeklyReport = view.findViewById(R.id.weeklyreport);

        titleTV.setText(getString(R.string.transferhistory));

        // The item order sets the meaning of positions: 0 is daily and 1 is weekly. Both the
        // selection listener and the submit handler depend on that.
        reporttypeitems = new ArrayList<>();
        reporttypeitems.add("Daily transfer");
        reporttypeitems.add("Weekly transfer");

        ArrayAdapter<String> reporttype_adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, reporttypeitems);
        reporttype.setAdapter(reporttype_adapter);

        reporttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Switching to daily hides the range, shows the single date, and clears the text
                // and errors of all three fields so no earlier selection carries over.
                if(position== 0){
                    weeklyReport.setVisibility(View.GONE);
                    dateEt.setVisibility(View.VISIBLE);
                    dateTv.setVisibility(View.VISIBLE);
                    fromDateEt.setText("");
                    toDateEt.setText("");
                    dateEt.setText("");
                    fromDateEt.setError(null);
                    toDateEt.setError(null);
                    dateEt.setError(null);
                }else{
                    // Switching to weekly clears only the error markers; any dates already typed
                    // into the fields stay.
                    weeklyReport.setVisibility(View.VISIBLE);
                    dateEt.setVisibility(View.GONE);
                    dateTv.setVisibility(View.GONE);
                    fromDateEt.setError(null);
                    toDateEt.setError(null);
                    dateEt.setError(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




        // Each date field opens a picker; the DateType passed tells the callback which field
        // receives the chosen date.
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

        dateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDate(DateType.DAILY);
            }
        });



        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The spinner position picks the validation path: 1 is weekly and anything else is
                // treated as daily.
                int rpos = reporttype.getSelectedItemPosition();


                if (rpos ==1){

                    // When both range fields are empty, both get an error, and focus ends on the
                    // to-date field because it is requested last.
                    if (fromDateEt.getText().toString().isEmpty() && toDateEt.getText().toString().isEmpty()) {
                        fromDateEt.requestFocus();
                        fromDateEt.setError("From date is not selected");
                        toDateEt.requestFocus();
                        toDateEt.setError("To date is not selected");
                        return;
                    } else if(fromDateEt.getText().toString().isEmpty()) {
                        fromDateEt.requestFocus();
                        fromDateEt.setError("From date is not selected");
                        toDateEt.setError(null);
                        return;
                    } else if(toDateEt.getText().toString().isEmpty()){
                        toDateEt.requestFocus();
                        toDateEt.setError("To date is not selected");
                        fromDateEt.setError(null);
                        return;
                    }
                    else{
                        fromDateEt.setError(null);
                        toDateEt.setError(null);
                        // ft is the to-date and fd is the from-date.
                        String ft = toDateEt.getText().toString();
                        String fd = fromDateEt.getText().toString();
                        // The pattern matches the string built in onClickDate, so dates chosen
                        // through the picker parse.
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                        Date dt = null;
                        Date dt1 = null;
                        try {
                            dt = simpleDateFormat.parse(ft);
                            dt1 = simpleDateFormat.parse(fd);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // A range that starts and ends on the same day is rejected; the to-date
                        // must be strictly later than the from-date.
                        if (ft.equals(fd)){
                            Toast.makeText(context, getString(R.string.error_to_date), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // before compares the parsed instants, so a to-date earlier than the
                        // from-date is rejected with its own message.
                        if (dt.before(dt1)) {
                            Toast.makeText(context, getString(R.string.please_check_to_date), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The weekly request carries both dates and the type "weekly".
                        Intent intent = new Intent(context, TransferHistoryActivity.class);
                        intent.putExtra("from_date",fromDateEt.getText().toString());
                        intent.putExtra("to_date",toDateEt.getText().toString());
                        intent.putExtra("type","weekly");
                        startActivity(intent);
                    }

                }else{
                    // The daily path needs only the single date field.
                    if (dateEt.getText().toString().equals("")){
                        dateEt.requestFocus();
                        dateEt.setError("Date is not selected");
                    }
                    else{
                        dateEt.setError(null);
                        String fd = dateEt.getText().toString();
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            simpleDateFormat.parse(fd);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // For daily, the single date travels as from_date with type "daily"; no
                        // to_date extra is set here.
                        Intent intent = new Intent(context, TransferHistoryActivity.class);
                        intent.putExtra("from_date",dateEt.getText().toString());
                        intent.putExtra("type","daily");
                        startActivity(intent);
                    }

                }




            }
        });
    }
    /**
     * Tells the shared picker callback which field to write to.
     */
    private enum DateType{
        FROM,
        TO,
        DAILY
    }
    private void onClickDate(final DateType dateType){
        // The picker opens on today's date in the default time zone.
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());

        DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month,day;
                // The picker's month is zero-based, so it is raised by one. Month and day are
                // padded to two digits: month index 8 becomes "09", and day 12 stays "12".
                monthOfYear++;
                month = String.valueOf(monthOfYear);
                if (monthOfYear < 10)
                    month = "0"+month;
                day = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10)
                    day = "0"+day;

                String dateString = year+"-"+month+"-"+day;

                // FROM and DAILY have their own targets; any other value, which here can only be
                // TO, writes to toDateEt.
                if (dateType == DateType.FROM){
                    fromDateEt.setText(dateString);

                }else if (dateType==DateType.DAILY){
                    dateEt.setText(dateString);

                }
                else{
                    toDateEt.setText(dateString);

                }

            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * Runs after onViewCreated, so the fields are bound. All three date texts are cleared on every
     * resume, including after returning from TransferHistoryActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        fromDateEt.setText("");
        toDateEt.setText("");
        dateEt.setText("");
    }
}
