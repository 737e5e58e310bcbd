/*
 * Collects a date range and an income category, then opens TotalEarningsActivity with them as
 * intent extras. loadData binds the widgets, builds both spinners and starts _getIncomeDetails,
 * whose callback appends the server's category names to the category spinner. The spinner
 * listeners turn selected positions into the type and category strings and show, fill or clear the
 * date fields. Tapping a date field opens onClickDate, which writes a yyyy-MM-dd string back into
 * that field. The submit button checks the range only when Custom is selected, then passes the
 * field texts, type and category on.
 */
package com.app.novin_saffron.MLMBackoffice.views.IncomeDetails;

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
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTotalEarnings extends CoreFragment {
    private TextView titleTV;
    private ArrayList<String> reporttypeitems;
    private ArrayList<String> categoryitems;
    private Spinner daterangetype;
    private Spinner categorytype;

    private Button submitBtn;
    private EditText fromDateEt;
    private EditText toDateEt;
    private EditText dateEt;

    private TextView fromDateTv;
    private TextView toDateTv;
    private TextView dateTv;
    private LinearLayout weeklyReport;
    /**
     * Set by the date range listener to "all", "today" or "custom"; it stays null until the
     * spinner reports a selection.
     */
    String type;
    /**
     * Set by the category listener from the selected position only.
     */
    String category;
    /**
     * Tells onClickDate which field should receive the picked date.
     */
    private enum DateType {
        FROM, TO, DAILY;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_total_earnings, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(view);
    }
    private void loadData(View view) {
        fromDateEt = view.findViewById(R.id.fromDateEt);
        toDateEt = view.findViewById(R.id.toDateEt);
        fromDateTv = view.findViewById(R.id.fromDateTv);
        toDateTv = view.findViewById(R.id.toDateTv);

        titleTV = view.findViewById(R.id.titleTV);
        submitBtn = view.findViewById(R.id.submitBtn);
        daterangetype = view.findViewById(R.id.daterangeSP);
        categorytype = view.findViewById(R.id.categorySP);
        weeklyReport = view.findViewById(R.id.weeklyreport);
        titleTV.setText(getString(R.string.your_earnings));
        categoryitems = new ArrayList<>();
        // "Any" occupies position 0, so server categories start at position 1.
        categoryitems.add("Any");
        // The callback appends to this same categoryitems list, which the spinner adapter wraps,
        // and then notifies that adapter.
        _getIncomeDetails();
        reporttypeitems=new ArrayList<>();
        // Positions 0, 1 and 2 are All, Today and Custom; both the range listener and the submit
        // handler test these positions.
        reporttypeitems.add("All");
        reporttypeitems.add("Today");
        reporttypeitems.add("Custom");
        ArrayAdapter arrayAdapter=new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1,reporttypeitems);
        daterangetype.setAdapter(arrayAdapter);
        ArrayAdapter arrayAdapter2=new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1,categoryitems);
        categorytype.setAdapter(arrayAdapter2);

        daterangetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Custom shows the date row and clears old errors; the user then picks both dates.
                if(i==2) {
                    type="custom";
                    weeklyReport.setVisibility(View.VISIBLE);
                    fromDateEt.setError(null);
                    toDateEt.setError(null);
                }else if(i==1)
                {

                    // Today writes the current date into both fields using the default time zone.
                    // Equal dates are allowed here because submit skips its checks for non-Custom
                    // ranges.
                    type="today";
                    String dateString = null;
                    Date d = Calendar.getInstance().getTime();

                    DateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    dateString = df.format(d);
                    fromDateEt.setText(dateString);
                    toDateEt.setText(dateString);
                }else {
                    // All hides and empties both fields, so the extras carry empty strings.
                    type="all";

                    weeklyReport.setVisibility(View.GONE);
                    fromDateEt.setText("");
                    toDateEt.setText("");
                    fromDateEt.setError(null);
                    toDateEt.setError(null);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        categorytype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 sends "all", position 1 "level_commission", and any higher position
                // "daily_investment", whatever label the server supplied at that position.
                if(i==0)
                    category="all";
                else if(i==1)
                    category="level_commission";
                else
                    category="daily_investment";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        fromDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDate(DateType.FROM);
            }
        });
        toDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDate(DateType.TO);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the Custom range is validated; other ranges go straight to the activity.
                if(daterangetype.getSelectedItemPosition()==2) {
                    // When both fields are empty, both show errors, and focus ends on the to field
                    // because it asks for focus last.
                    if (fromDateEt.getText().toString().isEmpty() && toDateEt.getText().toString().isEmpty()) {
                        fromDateEt.requestFocus();
                        fromDateEt.setError("From date is not selected");
                        toDateEt.requestFocus();
                        toDateEt.setError("To date is not selected");
                    }else {
                        if (fromDateEt.getText().toString().isEmpty()) {
                            fromDateEt.requestFocus();
                            fromDateEt.setError("From date is not selected");
                            toDateEt.setError(null);
                        } else if (toDateEt.getText().toString().isEmpty()) {
                            toDateEt.requestFocus();
                            toDateEt.setError("To date is not selected");
                            fromDateEt.setError(null);
                        } else {

                            fromDateEt.setError(null);
                            toDateEt.setError(null);
                            String toDate = toDateEt.getText().toString();
                            String fromDate = fromDateEt.getText().toString();
                            // Uses the same pattern that onClickDate and the Today branch write,
                            // so well-formed fields parse.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date toDatetime = null, fromDateTime = null;
                            try {
                                toDatetime = simpleDateFormat.parse(toDate);
                                fromDateTime = simpleDateFormat.parse(fromDate);
                            } catch (ParseException o) {
                                o.printStackTrace();
                            }
                            // Equal strings are rejected, so a custom range must cover two
                            // different days.
                            if (toDate.equals(fromDate)) {
                                Toast.makeText(context, getString(R.string.error_to_date), Toast.LENGTH_SHORT).show();
                            } else if (toDatetime.before(fromDateTime)) {
                                Toast.makeText(context, getString(R.string.please_check_to_date), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(context, TotalEarningsActivity.class);
                                intent.putExtra("from_date", fromDateEt.getText().toString());
                                intent.putExtra("to_date", toDateEt.getText().toString());
                                intent.putExtra("type", type);
                                intent.putExtra("category", category);
                                startActivity(intent);
                            }
                        }
                    }
                }else {
                    // For All the dates are empty strings; for Today both are today's date.
                    Intent intent = new Intent(context, TotalEarningsActivity.class);
                    intent.putExtra("from_date", fromDateEt.getText().toString());
                    intent.putExtra("to_date", toDateEt.getText().toString());
                    intent.putExtra("type", type);
                    intent.putExtra("category", category);
                    startActivity(intent);

                }
            }
        });

    }
    /**
     * The picker opens on the current date in the default time zone.
     */
    private void onClickDate(final DateType dateType) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        // DatePicker months are 0-based, so 1 is added before zero-padding.
                        // Example: year Y, month index 2 and day 5 give "Y-03-05".
                        month = month + 1;
                        String month_str = String.valueOf(month);
                        if (month < 10){
                            month_str = "0"+month;
                        }
                        String day_str = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10){
                            day_str = "0"+dayOfMonth;
                        }
                        String selectedDate = year + "-"+ month_str+ "-" + day_str;
                        if (dateType == DateType.FROM) {
                            fromDateEt.setText(selectedDate);
                        }
                        else if (dateType == DateType.DAILY) {
                            dateEt.setText(selectedDate);
                        }
                        else{
                            toDateEt.setText(selectedDate);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onResume() {
        // Clears both fields on every resume, including a return from TotalEarningsActivity; the
        // spinner selections are left as they were.
        super.onResume();
        fromDateEt.setText("");
        toDateEt.setText("");
    }

    public void _getIncomeDetails()

    {
        // Sends only the base parameters, with no paging.
        HashMap<String, String> map = preferenceManager.getMLMBaseParams();

        showProgress();


        VolleyRequest volleyRequest = new VolleyRequest(context, "https://backoffice.example/backoffice/mobile/home/get_income_category", map);

        volleyRequest.POST(new VolleyListener() {

            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONObject data = response.getJSONObject("data");

                    JSONArray category = data.getJSONArray("categories");
                    for (int k = 0; k < category.length(); k++) {

                        // Each entry is a plain string and becomes one spinner label.
                        String name = category.getString(k);
                        categoryitems.add(name);
                    }
                    ((ArrayAdapter) categorytype.getAdapter()).notifyDataSetChanged();

                } else {
                    // A false status only hides progress here; no message is shown and the list
                    // keeps just "Any".
                    boolean success = false;

                    onVolleyError(success, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean success, String errorMessage) {
                hideProgress();
            }
        });
    }


}
