/*
 * Collects a new member's personal and contact details, checks them, and passes them on as a
 * key-value map. onCreateView binds the views, fills the country spinner from a stored list and
 * wires the listeners. Choosing a country resets the state spinner and asks the server for that
 * country's states. The date dialog, the spinner listeners and validateFields all write into
 * static string fields, and the register button reads those fields to build the map it sends to
 * RegistrationStageListener.onCompleteContactInfo. Because the fields are static, every instance
 * of this fragment shares one set of values.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.CountryPicker.CountryItem;
import com.app.novin_saffron.Others.CustomSpinner.SimpleSpinnerAdapter;
import com.app.novin_saffron.Others.CustomSpinner.SpinnerItem;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentContactInfoReg extends CoreFragment {

    Spinner stateSpinner, countrySpinner, genderSpinner;
    EditText firstNameEditText, lastNameEditText, addressOneEditText, addressTwoEditText, zipCodeEditText, cityEditText, emailEditText,
            landLineEditText, mobileEditText, mobileCodeET;
    TextView dobTextView;
    Button registerNow;
    /**
     * Being static, these values outlive the fragment and are shared by all instances.
     * validateFields refreshes the text-field values on each register tap. year, month, day,
     * country, state and mobileCode change only when the date dialog or a spinner fires.
     */
    static String  firstName, lastName, gender, dob, addressOne, addressTwo, zipCode, city, country, state, landNumber,
            email, mobileNumber, year, month, day, username, password, confirmPassword, position,sponsorName, mobileCode, selectedProductId;
    List<String> categories;
    ArrayAdapter<String> dataAdapter;
    private static final int REQ_CODE_PAYMENT_TYPE = 500;

    static JSONObject usernameConfigDetail;

    /**
     * Both adapters put a placeholder at position 0, so spinner position i maps to adapter item i
     * and the real entries start at position 1.
     */
    SimpleSpinnerAdapter countryAdapter, stateAdapter;
    /**
     * Receives the finished map; if no listener has been set when the register button is tapped,
     * the collected data is dropped without notice.
     */
    RegistrationStageListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a bundle here, so the fragment has to be created with one; a
        // missing key only yields a null string.
        position = getArguments().getString("position");
        sponsorName = getArguments().getString("sponsorName");
        selectedProductId = getArguments().getString("selectedProductId");

    }

    public void setListener(RegistrationStageListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.get_details_registration, container, false);
        firstNameEditText = (EditText) rootView.findViewById(R.id.first_name_register);
        lastNameEditText = (EditText) rootView.findViewById(R.id.last_name_register);
        genderSpinner = (Spinner) rootView.findViewById(R.id.gender_register);
        countrySpinner = (Spinner) rootView.findViewById(R.id.country_register);
        stateSpinner = (Spinner) rootView.findViewById(R.id.state_register);
        dobTextView = (TextView) rootView.findViewById(R.id.dob_register);
        addressOneEditText = (EditText) rootView.findViewById(R.id.address_line_one_register);
        addressTwoEditText = (EditText) rootView.findViewById(R.id.address_line_two_register);
        zipCodeEditText = (EditText) rootView.findViewById(R.id.zip_code_register);
        cityEditText = (EditText) rootView.findViewById(R.id.city_register);
        emailEditText = (EditText) rootView.findViewById(R.id.email_register);
        landLineEditText = (EditText) rootView.findViewById(R.id.land_line_register);
        mobileEditText = (EditText) rootView.findViewById(R.id.mobile_register);
        mobileCodeET = (EditText) rootView.findViewById(R.id.mobile_code);
        registerNow = (Button) rootView.findViewById(R.id.register_now_button);
        setCounryList();
        setFontStyle(rootView);

        // These two labels are also the values the register handler compares: "Male" becomes "M"
        // and anything else becomes "F".
        categories = new ArrayList<>();
        // Adding items to spinner
        categories.add("Male");
        categories.add("Female");
        dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(dataAdapter);
        // Position 0 makes "Male" the default, so the spinner always has a selection.
        genderSpinner.setSelection(0);

        dobTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on today's date in the device time zone.
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.Base_Theme_AppCompat_Light,
                        datePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // The upper bound is now, so a future birth date cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                // The same calendar is then moved back 100 years for the lower bound. For example,
                // if the dialog is opened on a day in year N, the earliest selectable date is that
                // same day in year N-100.
                calendar.add(Calendar.YEAR, -100);
                Date date = calendar.getTime();
                datePickerDialog.getDatePicker().setMinDate(date.getTime());
                // Tapping outside does not close the dialog; it closes only through its buttons.
                datePickerDialog.setCancelable(false);
                datePickerDialog.setTitle(getString(R.string.select_date));
                datePickerDialog.show();
            }
        });
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String EMAIL_ADDRESS_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
                if (emailEditText.getText().toString().matches(EMAIL_ADDRESS_PATTERN)) {
                    emailEditText.setTextColor(Color.BLACK);
                } else {
                    emailEditText.setTextColor(Color.RED);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        /* to select country */
        countrySpinner.setOnItemSelectedListener(onCountrySelectedListener);
        /* to select state */
        stateSpinner.setOnItemSelectedListener(onStateClickListener);

        registerNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateFields()) {
                    // Fill default value for fields that are not entered
                    if (landNumber.length() == 0) landNumber = "NA";
                    if (addressTwo.length() == 0) addressTwo = "NA";
                    if (city.length() == 0) city = "NA";
                    if (zipCode.length() == 0) zipCode = "NA";

                    // A new map is built on each valid tap. year, month and day come from the last
                    // date chosen in the dialog, not from parsing dob.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("first_name", firstName);
                    params.put("last_name", lastName);
                    if (gender.equalsIgnoreCase("Male")) {
                        params.put("gender", "M");
                    } else {
                        params.put("gender", "F");
                    }
                    params.put("year", year);
                    params.put("month", month);
                    params.put("day", day);
                    params.put("date_of_birth", dob);
                    params.put("address", addressOne);
                    params.put("address_line2", addressTwo);
                    params.put("pin", zipCode);
                    // country and state hold adapter ids, not display names.
                    params.put("country", country);
                    params.put("state", state);
                    params.put("city", city);
                    params.put("email", email);
                    params.put("land_line", landNumber);
                    params.put("mobile", mobileNumber);
                    params.put("agree", "yes");

                    if(listener!=null) {
                        listener.onCompleteContactInfo(params);
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Applies the app-wide typefaces: light for inputs and the button, regular for labels, bold
     * for the section heading. It also marks the mandatory-field labels through
     * Utility.setAsRequired. The view passed in must be the inflated root, because the labels are
     * looked up from it.
     */
    private void setFontStyle(View view){
        firstNameEditText.setTypeface(MyApplication.fontLight);
        lastNameEditText.setTypeface(MyApplication.fontLight);
        addressOneEditText.setTypeface(MyApplication.fontLight);
        addressTwoEditText.setTypeface(MyApplication.fontLight);
        zipCodeEditText.setTypeface(MyApplication.fontLight);
        cityEditText.setTypeface(MyApplication.fontLight);
        emailEditText.setTypeface(MyApplication.fontLight);
        landLineEditText.setTypeface(MyApplication.fontLight);
        mobileEditText.setTypeface(MyApplication.fontLight);
        registerNow.setTypeface(MyApplication.fontLight);
        mobileCodeET.setTypeface(MyApplication.fontLight);

        TextView first_name_tv = (TextView)view.findViewById(R.id.first_name_tv);
        TextView gender_tv = (TextView)view.findViewById(R.id.gender_tv);
        TextView birthday_tv = (TextView)view.findViewById(R.id.birthday_tv);
        TextView address1_tv = (TextView)view.findViewById(R.id.address1_tv);
        TextView country_tv = (TextView)view.findViewById(R.id.country_tv);
        TextView city_tv = (TextView)view.findViewById(R.id.city_tv);
        TextView email_tv = (TextView)view.findViewById(R.id.email_tv);
        TextView mobileNo_tv = (TextView)view.findViewById(R.id.mobileNo_tv);
        TextView last_name_tv = (TextView)view.findViewById(R.id.last_name_tv);


        Utility.setAsRequired(first_name_tv);
        Utility.setAsRequired(gender_tv);
        Utility.setAsRequired(birthday_tv);
        Utility.setAsRequired(address1_tv);
        Utility.setAsRequired(country_tv);
        Utility.setAsRequired(city_tv);
        Utility.setAsRequired(email_tv);
        Utility.setAsRequired(mobileNo_tv);
        Utility.setAsRequired(last_name_tv);
        TextView personal_info_tv = (TextView)view.findViewById(R.id.personal_info_tv);
        personal_info_tv.setTypeface(MyApplication.fontBold);
        first_name_tv.setTypeface(MyApplication.fontRegular);
        last_name_tv.setTypeface(MyApplication.fontRegular);
        gender_tv.setTypeface(MyApplication.fontRegular);
        birthday_tv.setTypeface(MyApplication.fontRegular);
        address1_tv.setTypeface(MyApplication.fontRegular);
        TextView address2_tv = (TextView)view.findViewById(R.id.address2_tv);
        address2_tv.setTypeface(MyApplication.fontRegular);
        TextView zipcode_tv = (TextView)view.findViewById(R.id.zipcode_tv);
        zipcode_tv.setTypeface(MyApplication.fontRegular);
        country_tv.setTypeface(MyApplication.fontRegular);
        TextView state_tv = (TextView)view.findViewById(R.id.state_tv);
        state_tv.setTypeface(MyApplication.fontRegular);
        city_tv.setTypeface(MyApplication.fontRegular);
        email_tv.setTypeface(MyApplication.fontRegular);
        TextView land_no_tv = (TextView)view.findViewById(R.id.land_no_tv);
        land_no_tv.setTypeface(MyApplication.fontRegular);
        mobileNo_tv.setTypeface(MyApplication.fontRegular);
    }

    /**
     * First reads every form value into the static fields, then checks them in screen order and
     * stops at the first failure. A failing text field gets an error and focus; a failing spinner
     * or date shows a toast. Returns true only when every check passes. The second address line,
     * zip code, land line and state are read but not checked.
     */
    private boolean validateFields() {
        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        gender = (String) genderSpinner.getSelectedItem().toString();
        dob = dobTextView.getText().toString();
        addressOne = addressOneEditText.getText().toString();
        addressTwo = addressTwoEditText.getText().toString();
        zipCode = zipCodeEditText.getText().toString();
        city = cityEditText.getText().toString();
        email = emailEditText.getText().toString();
        landNumber = landLineEditText.getText().toString();
        mobileNumber = mobileEditText.getText().toString();


        // An empty first name and one shorter than three characters get different messages; for
        // example "Al" fails with the three-character message.
        if (firstName.length() == 0) {
            firstNameEditText.setError(getString(R.string.u_must_enter_first_name));
            firstNameEditText.requestFocus();
            return false;
        }
        else if (firstName.length() < 3) {
            firstNameEditText.setError(getString(R.string.plz_enter_3char));
            firstNameEditText.requestFocus();
            return false;
        }
        else {
            firstNameEditText.setError(null);
        }
        if (lastName.length() >= 3) {
            lastNameEditText.setError(null);
        } else if (lastName.length() < 3) {
            lastNameEditText.setError(getString(R.string.plz_enter_3char));
            lastNameEditText.requestFocus();
            return false;
        } else {
            lastNameEditText.setError(null);
        }
        if (gender.length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.plz_enter_gender), Toast.LENGTH_SHORT).show();
            return false;
        } else if (dob.equalsIgnoreCase("Select Dob")) {
            Toast.makeText(getActivity(), getString(R.string.plz_select_dob), Toast.LENGTH_SHORT).show();
            return false;
        } else if (addressOne.length() == 0) {
            addressOneEditText.setError(getString(R.string.u_must_enter_address));
            addressOneEditText.requestFocus();
            return false;
        } else if (addressOne.length() < 3) {
            addressOneEditText.setError(getString(R.string.plz_enter_3char));
            addressOneEditText.requestFocus();
            return false;
        } else {
            addressOneEditText.setError(null);
        }

        // country is the selected adapter id, and the placeholder at position 0 carries
        // "select_country", which counts as no choice. Only the country spinner listener sets
        // country, so this check relies on that listener having run at least once.
        if (country.length() == 0 || country.equals("select_country")) {

            Toast.makeText(getActivity(), getString(R.string.plsselectcountry), Toast.LENGTH_SHORT).show();
            return false;
        } else if (city.length() == 0) {
            cityEditText.setError(getString(R.string.u_must_enter_city));
            cityEditText.requestFocus();
            return false;
        } else if (!email.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+"
                + "(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")) {
            emailEditText.setError(getString(R.string.u_must_enter_email));
            emailEditText.requestFocus();
            return false;
        } else {
            emailEditText.setError(null);
        }

            //checks for mobile no
            String number = "^[0-9]+$";
            Pattern pattern = Pattern.compile(number);
            Matcher matcher = pattern.matcher(mobileNumber);
            if (mobileNumber.length() == 0) {
                mobileEditText.setError(getString(R.string.u_must_enter_mobile));
                mobileEditText.requestFocus();
                return false;
            } else if (!matcher.matches()) {
                mobileEditText.setError(getString(R.string.invalid_mobile));
                mobileEditText.requestFocus();
                return false;
            } else {
                mobileEditText.setError(null);
            }


        return true;
    }

    /**
     * DatePicker months are zero-based, hence the +1. Choosing 5 March 1990 gives selectedMonth 2
     * and shows "1990-3-5", with no zero padding.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // called when a date is set in the dialog
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = String.valueOf(selectedYear);
            month = String.valueOf(selectedMonth + 1);
            day = String.valueOf(selectedDay);
            dobTextView.setText(year + "-" + month + "-" + day);
        }
    };


    /**
     * Country entries come from a JSON array held by preferenceManager, and each needs name, id
     * and phone_code. An entry missing any of them is logged and skipped, which moves later
     * entries up one position. The placeholder goes first with id "select_country", so array index
     * k normally lands at spinner position k+1.
     */
    private void setCounryList() {
        countryAdapter = new SimpleSpinnerAdapter(getActivity());
        JSONArray countryDetails = preferenceManager.getCountryList();
        countryAdapter.addItem(new CountryItem("Select country", "select_country", "null"));
        for (int i = 0; i < countryDetails.length(); i++) {
            try {
                JSONObject jsonObject = countryDetails.getJSONObject(i);
                String name = jsonObject.getString("name");
                String id = jsonObject.getString("id");
                String phone_code = jsonObject.getString("phone_code");
                SpinnerItem item = new CountryItem(name, id, phone_code);
                countryAdapter.addItem(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        countrySpinner.setAdapter(countryAdapter);
    }

    /**
     * Rebuilds the state adapter from the server's data array; each entry needs name and id, and
     * malformed entries are logged and skipped. Position 0 is a placeholder whose id
     * "select_state" becomes state if it stays selected.
     */
    private void setStateList(JSONArray details) {
        stateAdapter = new SimpleSpinnerAdapter(getActivity());
        stateAdapter.addItem(new SpinnerItem("Select state", "select_state"));

        for (int i = 0; i < details.length(); i++) {
            try {
                JSONObject jsonObject = details.getJSONObject(i);
                String name = jsonObject.getString("name");
                String id = jsonObject.getString("id");
                SpinnerItem item = new SpinnerItem(name, id);
                stateAdapter.addItem(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        stateSpinner.setAdapter(stateAdapter);
    }

    /**
     * Runs for every selection, including the placeholder at position 0.
     */
    private AdapterView.OnItemSelectedListener onCountrySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            country = countryAdapter.getId(i);
            // Position 0 is the placeholder, so the phone code is updated only for real countries.
            // If the user goes back to the placeholder, the previous code stays on screen.
            if(i != 0){
                CountryItem item = (CountryItem) countryAdapter.getItem(i);
                mobileCode = item.phoneCode;
                mobileCodeET.setText(" + "+mobileCode);
            }
            // Clears the state list to a single placeholder straight away, so the previous
            // country's states cannot be picked while the request is pending. This placeholder's
            // id is " ", not the "select_state" id that setStateList uses.
            stateAdapter = new SimpleSpinnerAdapter(context);
            stateAdapter.addItem(new SpinnerItem("Select state", " "));
            stateSpinner.setAdapter(stateAdapter);
            // A request is sent even for the placeholder, with "select_country" as the id.
            _getState(country);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    private AdapterView.OnItemSelectedListener onStateClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Stores the adapter id; state stays null until the state spinner reports a selection.
            state = stateAdapter.getId(i);

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Posts the country id together with the base parameters from preferenceManager, shows a
     * progress indicator, and hands the returned data array to setStateList. On a false status the
     * server message goes to onVolleyError, which only hides the progress, so the message is never
     * shown to the user.
     */
    public void _getState(String countryId) {
        String Url = "https://mlm-backoffice.example/backoffice/mobile/home/get_state_from_country";
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        params.put("country_id", countryId);
        showProgress();
        new VolleyRequest(context, Url, params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean status = response.getBoolean("status");
                if (status) {
                    hideProgress();
                    JSONArray details = response.getJSONArray("data");
                    setStateList(details);
                } else {
                    hideProgress();
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean isConnectionError, String message) {
                hideProgress();
            }
        });
    }

}
