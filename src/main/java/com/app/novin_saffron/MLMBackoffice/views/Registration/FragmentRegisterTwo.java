/*
 * Collects the second registration step (login, personal, address, contact and bank details),
 * checks it, and passes a parameter map to a RegistrationFace2Listener for submission. onCreate
 * reads the sponsor, placement position and product id from the fragment arguments. onCreateView
 * binds the form, fills the country spinner from stored preferences, and wires up the date picker,
 * live email colouring, both spinners and the submit button. Choosing a country fetches its states
 * over the network and swaps the state spinner's adapter. On submit, validateFields copies every
 * field into static strings; the button handler then fills blank optional ones with "NA" and
 * builds the request map from them.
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

public class FragmentRegisterTwo extends CoreFragment {

    /**
     * Form inputs bound in onCreateView. validateFields reads every one of them on each submit, so
     * they must be bound before the register button can be pressed.
     */
    EditText usernameEditText, passwordEditText, confirmPasswordEditText, firstNameEditText, lastNameEditText,
            addressOneEditText, addressTwoEditText, zipCodeEditText, cityEditText, emailEditText, landLineEditText,
            mobileEditText, bankNameEditText, branchNameEditText, bankAccountNumberEditText, ifscCodeEditText, panNumberEditText,
            mobileCodeET;
    /**
     * The gender spinner holds a fixed Male/Female list. Country and state use
     * SimpleSpinnerAdapter, whose getId(position) yields the id sent to the server.
     */
    Spinner genderSpinner, countrySpinner, stateSpinner;
    TextView dobTextView;
    Button registerNow;
    /**
     * Date of birth as the text shown in dobTextView, captured by validateFields. Validation
     * treats the text "Select Dob", in any case, as no date chosen.
     */
    static String dob;
    List<String> categories;
    ArrayAdapter<String> dataAdapter;
    SimpleSpinnerAdapter countryAdapter, stateAdapter;
    /**
     * Receives the finished parameter map. If it is never set through setListener, a valid submit
     * builds the map and then drops it.
     */
    RegistrationFace2Listener listener;
    //==Static Objects
    /**
     * This static String carries Username Field
     */
    static String username;
    /**
     * Set from the fragment arguments in onCreate. position picks the L/R placement for binary
     * plans, sponsorName goes out as sponsor_user_name, and selectedProductId is sent only when
     * the product module is on.
     */
    static String position, sponsorName, selectedProductId;

    /**
     * This static String carries Password Field
     */
    static String password;

    /**
     * This static String carries Confirm paswword Field
     */
    static String confirmPassword;

    /**
     * This static String carries First Name Field
     */
    static String firstName;

    /**
     * This static String carries Last Name Field
     */
    static String lastName;

    /**
     * This static String carries gender
     */
    static String gender;

    /**
     * This static String carries DOB (YEAR)
     */
    static String year;
    /**
     * This static String carries DOB (MONTH)
     */
    static String month;
    /**
     * This static String carries DOB (DAY)
     */
    static String day;

    /**
     * Address line one is required, with at least 3 characters. Line two and the zip code are
     * optional and become "NA" when blank at submit.
     */
    static String addressOne;
    static String addressTwo;
    static String zipCode;

    /**
     * This static String carries COUNTRY
     */
    static String country;

    /**
     * This static String carries State
     */
    static String state;

    /**
     * This static String carries City
     */
    static String city;

    /**
     * This static String carries Email
     */
    static String email;

    /**
     * This static String carries Land Line Number
     */
    static String landNumber;

    /**
     * This static String carries MOBILE CODE
     */
    static String mobileCode;

    /**
     * This static String carries Mobile Number
     */
    static String mobileNumber;

    /**
     * This static String carries Bank Name
     */
    static String bankName;

    /**
     * This static String carries Branch Name
     */
    static String branchName;

    /**
     * This static String carries Account Number
     */
    static String accountNumber;

    /**
     * This static String carries IFSC Code
     */
    static String ifscCode;

    /**
     * This static String carries Pan Number
     */
    static String panNumber;


    /**
     * Holds values of User Name config
     */
    static JSONObject usernameConfigDetail;


    //==Constants
    private static final int REQ_CODE_PAYMENT_TYPE = 500;

    /**
     * Reads the three placement values before any view exists. The caller must supply arguments,
     * because the Bundle from getArguments() is used directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are static, so the arguments of the most recently created instance apply to
        // every instance of this fragment.
        position = getArguments().getString("position");
        sponsorName = getArguments().getString("sponsorName");
        selectedProductId = getArguments().getString("selectedProductId");
    }

    /**
     * Must be called before the user submits. The click handler checks for null and otherwise
     * skips handing over the map.
     */
    public void setListener(RegistrationFace2Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container; the framework attaches the returned root
        // view.
        View rootView = inflater.inflate(R.layout.get_details_registration, container, false);
        usernameEditText = (EditText) rootView.findViewById(R.id.username_register);
        passwordEditText = (EditText) rootView.findViewById(R.id.password_register);
        confirmPasswordEditText = (EditText) rootView.findViewById(R.id.confirm_password_register);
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
        bankNameEditText = (EditText) rootView.findViewById(R.id.bank_name_register);
        branchNameEditText = (EditText) rootView.findViewById(R.id.branch_name_register);
        bankAccountNumberEditText = (EditText) rootView.findViewById(R.id.account_number_register);
        ifscCodeEditText = (EditText) rootView.findViewById(R.id.ifsc_code_register);
        panNumberEditText = (EditText) rootView.findViewById(R.id.pan_number_register);
        registerNow = (Button) rootView.findViewById(R.id.register_now_button);

        // The country adapter is filled before the country listener is attached further down, so
        // building the list here does not itself trigger a state fetch.
        setCounryList();
        setFontStyle(rootView);


        // Spinner Drop down elements
        categories = new ArrayList<String>();
        // These labels double as values: the submit handler maps "Male" to M and anything else to
        // F.
        categories.add("Male");
        categories.add("Female");

        // Creating adapter for spinner
        dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        genderSpinner.setAdapter(dataAdapter);
        // Defaults to the first entry, so the gender string read during validation is never empty
        // with this list.
        genderSpinner.setSelection(0);


        // Each tap builds a fresh dialog; the chosen date arrives in datePickerListener, which
        // stores its parts and updates this text.
        dobTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date in the device's default time zone.
                Calendar c = Calendar.getInstance(TimeZone.getDefault());
                final DatePickerDialog datePicker = new DatePickerDialog(
                        getActivity(), R.style.Base_Theme_AppCompat_Light, datePickerListener,
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH)
                );
                // The upper bound is the current moment, so a future birth date cannot be chosen.
                datePicker.getDatePicker().setMaxDate(new Date().getTime());
                // c still holds today; moving it back 100 years sets the lower bound. If today is
                // day D of year Y, the earliest selectable day is day D of year Y-100.
                c.add(Calendar.YEAR, -100);
                Date newDate = c.getTime();
                datePicker.getDatePicker().setMinDate(newDate.getTime());
                // Back presses and outside touches do not dismiss the dialog; the user must use
                // the dialog's own buttons.
                datePicker.setCancelable(false);
                datePicker.setTitle(getString(R.string.select_date));
                datePicker.show();
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
                if (emailEditText.getText().toString().matches(emailPattern)) {
                    emailEditText.setTextColor(Color.BLACK);
                } else {
                    emailEditText.setTextColor(Color.RED);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Attached only after setCounryList has built the adapter, so country lookups in the
        // listener always find the adapter in place.
        countrySpinner.setOnItemSelectedListener(onCountrySelectedListener);
        stateSpinner.setOnItemSelectedListener(onStateClickListener);


        registerNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateFields refreshes every static field from the views first. Because
                // getText().toString() gives a string, the length checks below operate on current,
                // non-null values.
                if (validateFields()) {

                    // Optional fields left empty are sent as the literal "NA" rather than an empty
                    // value; for example, a blank bank name goes out as bank_name=NA.
                    if (bankName.length() == 0) {
                        bankName = "NA";
                    }

                    if (branchName.length() == 0) {
                        branchName = "NA";
                    }

                    if (accountNumber.length() == 0) {
                        accountNumber = "NA";
                    }


                    if (addressTwo.length() == 0) {
                        addressTwo = "NA";
                    }

                    if (ifscCode.length() == 0) {
                        ifscCode = "NA";
                    }

                    if (landNumber.length() == 0) {
                        landNumber = "NA";
                    }

                    if (panNumber.length() == 0) {
                        panNumber = "NA";
                    }

                    if (city.length() == 0) {
                        city = "NA";
                    }

                    if (zipCode.length() == 0) {
                        zipCode = "NA";
                    }


                    // The map returned by getMLMBaseParams replaces the new HashMap, so every
                    // registration key below is added on top of the base parameters.
                    HashMap<String, String> params = new HashMap<>();
                    params = mlmPreferenceManager.getMLMBaseParams();

                    params.put("sponsor_user_name", sponsorName);
                    // Placement: under a binary plan, "Left" (in any case) gives L and anything
                    // else gives R; any other plan always sends L.
                    if (mlmPreferenceManager.getModuleMlmPlan().equalsIgnoreCase("Binary")) {
                        if (position.equalsIgnoreCase("Left")) {
                            params.put("position", "L");
                        } else {
                            params.put("position", "R");
                        }
                    } else {
                        params.put("position", "L");
                    }


                    // product_id is sent only when the product module status is "Yes"; otherwise
                    // the key is left out.
                    if (mlmPreferenceManager.getModuleProductStatus().equalsIgnoreCase("Yes")) {
                        params.put("product_id", selectedProductId);
                    }

                    // Only the username was trimmed during validation; both passwords are sent
                    // exactly as typed.
                    params.put("user_name_entry", username);
                    params.put("pswd", password);
                    params.put("cpswd", confirmPassword);
                    params.put("first_name", firstName);
                    params.put("last_name", lastName);

                    // Any spinner value other than "Male", compared ignoring case, is sent as F.
                    if(gender.equalsIgnoreCase("Male")){
                        params.put("gender","M");
                    }else{
                        params.put("gender","F");
                    }



                    // The birth date goes out twice: as separate year, month and day from the
                    // picker, and as the displayed string. A picked month index of 2 and day 5
                    // give month "3", day "5", and a string ending in "-3-5", with no zero
                    // padding.
                    params.put("year", year);
                    params.put("month", month);
                    params.put("day", day);
                    params.put("date_of_birth", dob);
                    params.put("address", addressOne);
                    params.put("address_line2", addressTwo);
                    params.put("pin", zipCode);

                    params.put("country", country);
                    params.put("state", state);
                    params.put("city", city);
                    params.put("email", email);
                    params.put("land_line", landNumber);
                    params.put("mobile", mobileNumber);
                    params.put("bank_name", bankName);
                    params.put("bank_branch", branchName);
                    params.put("bank_acc_no", accountNumber);
                    params.put("ifsc", ifscCode);
                    params.put("pan_no", panNumber);

                    // Always sent as the fixed value "yes"; nothing on this form is read for it.
                    params.put("agree", "yes");

                    // Sending the request is left to the listener; this fragment only builds the
                    // map.
                    if (listener != null) {
                        listener.onRegisterClickListener(params);
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Applies the light, regular and bold typefaces to inputs, labels and section headings, and
     * passes twelve labels to Utility.setAsRequired to mark them as required.
     */
    private void setFontStyle(View rootView) {
        usernameEditText.setTypeface(MyApplication.fontLight);
        passwordEditText.setTypeface(MyApplication.fontLight);
        confirmPasswordEditText.setTypeface(MyApplication.fontLight);
        firstNameEditText.setTypeface(MyApplication.fontLight);
        lastNameEditText.setTypeface(MyApplication.fontLight);
        addressOneEditText.setTypeface(MyApplication.fontLight);
        addressTwoEditText.setTypeface(MyApplication.fontLight);
        zipCodeEditText.setTypeface(MyApplication.fontLight);
        cityEditText.setTypeface(MyApplication.fontLight);
        emailEditText.setTypeface(MyApplication.fontLight);
        landLineEditText.setTypeface(MyApplication.fontLight);
        mobileEditText.setTypeface(MyApplication.fontLight);
        bankNameEditText.setTypeface(MyApplication.fontLight);
        branchNameEditText.setTypeface(MyApplication.fontLight);
        bankAccountNumberEditText.setTypeface(MyApplication.fontLight);
        ifscCodeEditText.setTypeface(MyApplication.fontLight);
        panNumberEditText.setTypeface(MyApplication.fontLight);
        registerNow.setTypeface(MyApplication.fontLight);
        mobileCodeET.setTypeface(MyApplication.fontLight);


        TextView username_tv = (TextView) rootView.findViewById(R.id.username_tv);
        TextView password_tv = (TextView) rootView.findViewById(R.id.password_tv);
        TextView confirm_password_tv = (TextView) rootView.findViewById(R.id.confirm_password_tv);
        TextView first_name_tv = (TextView) rootView.findViewById(R.id.first_name_tv);
        TextView gender_tv = (TextView) rootView.findViewById(R.id.gender_tv);
        TextView birthday_tv = (TextView) rootView.findViewById(R.id.birthday_tv);
        TextView address1_tv = (TextView) rootView.findViewById(R.id.address1_tv);
        TextView country_tv = (TextView) rootView.findViewById(R.id.country_tv);
        TextView city_tv = (TextView) rootView.findViewById(R.id.city_tv);
        TextView email_tv = (TextView) rootView.findViewById(R.id.email_tv);
        TextView mobileNo_tv = (TextView) rootView.findViewById(R.id.mobileNo_tv);
        TextView last_name_tv = (TextView) rootView.findViewById(R.id.last_name_tv);
        Utility.setAsRequired(username_tv);
        Utility.setAsRequired(password_tv);
        Utility.setAsRequired(confirm_password_tv);
        Utility.setAsRequired(first_name_tv);
        Utility.setAsRequired(gender_tv);
        Utility.setAsRequired(birthday_tv);
        Utility.setAsRequired(address1_tv);
        Utility.setAsRequired(country_tv);
        Utility.setAsRequired(city_tv);
        Utility.setAsRequired(email_tv);
        Utility.setAsRequired(mobileNo_tv);
        Utility.setAsRequired(last_name_tv);


        ((TextView) rootView.findViewById(R.id.titleTV)).setTypeface(MyApplication.fontLight);
        ((TextView) rootView.findViewById(R.id.login_info_tv)).setTypeface(MyApplication.fontBold);
        username_tv.setTypeface(MyApplication.fontRegular);
        password_tv.setTypeface(MyApplication.fontRegular);
        confirm_password_tv.setTypeface(MyApplication.fontRegular);
        ((TextView) rootView.findViewById(R.id.personal_info_tv)).setTypeface(MyApplication.fontBold);
        first_name_tv.setTypeface(MyApplication.fontRegular);
        last_name_tv.setTypeface(MyApplication.fontRegular);
        gender_tv.setTypeface(MyApplication.fontRegular);
        birthday_tv.setTypeface(MyApplication.fontRegular);
        address1_tv.setTypeface(MyApplication.fontRegular);
        ((TextView) rootView.findViewById(R.id.address2_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) rootView.findViewById(R.id.zipcode_tv)).setTypeface(MyApplication.fontRegular);
        country_tv.setTypeface(MyApplication.fontRegular);
        ((TextView) rootView.findViewById(R.id.state_tv)).setTypeface(MyApplication.fontRegular);
        city_tv.setTypeface(MyApplication.fontRegular);
        email_tv.setTypeface(MyApplication.fontRegular);
        ((TextView) rootView.findViewById(R.id.land_no_tv)).setTypeface(MyApplication.fontRegular);
        mobileNo_tv.setTypeface(MyApplication.fontRegular);
        ((TextView) rootView.findViewById(R.id.bank_info_tv)).setTypeface(MyApplication.fontBold);
        ((TextView) rootView.findViewById(R.id.branch_name_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) rootView.findViewById(R.id.account_no_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) rootView.findViewById(R.id.ifsc_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) rootView.findViewById(R.id.panNo_tv)).setTypeface(MyApplication.fontRegular);
    }

    /**
     * Stores the picked parts in the static year, month and day fields and shows them as
     * year-month-day. DatePicker months are zero-based, hence the +1, so index 0 is shown as "1".
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // called when the user sets a date in the dialog
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = String.valueOf(selectedYear);
            month = String.valueOf(selectedMonth + 1);
            day = String.valueOf(selectedDay);
            dobTextView.setText(year + "-" + month + "-" + day);
        }
    };

    /**
     * Copies each view's text into the static fields, then checks them in form order and stops at
     * the first failure. A failing text field gets an error message and focus; a spinner or date
     * problem shows a toast instead. Returns true only when every check passes. Bank name, branch,
     * account number, IFSC, PAN, land line, address line two and zip code are captured but not
     * checked.
     */
    private boolean validateFields() {
        // Only the username is trimmed; other fields keep surrounding spaces, and those spaces
        // count toward their length limits.
        username = usernameEditText.getText().toString().trim();
        password = passwordEditText.getText().toString();
        confirmPassword = confirmPasswordEditText.getText().toString();
        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        gender = genderSpinner.getSelectedItem().toString();
        dob = dobTextView.getText().toString();
        addressOne = addressOneEditText.getText().toString();
        addressTwo = addressTwoEditText.getText().toString();
        zipCode = zipCodeEditText.getText().toString();
        city = cityEditText.getText().toString();
        email = emailEditText.getText().toString();
        landNumber = landLineEditText.getText().toString();
        mobileNumber = mobileEditText.getText().toString();
        bankName = bankNameEditText.getText().toString();
        branchName = branchNameEditText.getText().toString();
        accountNumber = bankAccountNumberEditText.getText().toString();
        ifscCode = ifscCodeEditText.getText().toString();
        panNumber = panNumberEditText.getText().toString();


        if (username.length() == 0 || username == null) {
            usernameEditText.setError(getString(R.string.u_must_ente_userName));
            usernameEditText.requestFocus();
            return false;
        } else if (username.length() < 6 || username.length() > 12) {
            usernameEditText.setError(getString(R.string.username_must_be_between));
            usernameEditText.requestFocus();
            return false;
        } else {
            usernameEditText.setError(null);
        }

        if (password.length() == 0 || password == null) {
            passwordEditText.setError(getString(R.string.u_must_enter_password));
            passwordEditText.requestFocus();
            return false;
        } else if (password.length() < 6) {
            passwordEditText.setError(getString(R.string.mininum_6char_required));
            passwordEditText.requestFocus();
            return false;
        } else {
            passwordEditText.setError(null);
        }


        if (confirmPassword.length() == 0 || confirmPassword == null) {
            confirmPasswordEditText.setError(getString(R.string.u_must_enter_pswd_again));
            confirmPasswordEditText.requestFocus();
            return false;
        } else {
            confirmPasswordEditText.setError(null);
        }


        // An exact, case-sensitive, untrimmed comparison; a trailing space on only one of the two
        // entries fails here.
        if (!password.equals(confirmPassword)) {
            confirmPasswordEditText.setError(getString(R.string.password_mismatch));
            confirmPasswordEditText.requestFocus();
            return false;
        } else {
            confirmPasswordEditText.setError(null);
        }


        // At least 3 characters, counting spaces, so "Al" fails and "Al " passes.
        if (firstName.length() == 0) {
            firstNameEditText.setError(getString(R.string.u_must_enter_first_name));
            firstNameEditText.requestFocus();
            return false;
        } else if (firstName.length() < 3) {
            firstNameEditText.setError(getString(R.string.plz_enter_3char));
            firstNameEditText.requestFocus();
            return false;
        } else {
            firstNameEditText.setError(null);
        }

        if (lastName.length() == 0) {
            lastNameEditText.setError("You must enter last name");
            lastNameEditText.requestFocus();
            return false;
        } else if (lastName.length() < 3) {
            lastNameEditText.setError(getString(R.string.plz_enter_3char));
            lastNameEditText.requestFocus();
            return false;
        } else {
            lastNameEditText.setError(null);
        }

        // Toasts instead of setting an error, because the spinner has no text field to mark.
        if (gender.length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.plz_enter_gender), Toast.LENGTH_SHORT).show();
            return false;
        }


        // Any picked date replaces this text with digits and dashes, which passes the check.
        if (dob.equalsIgnoreCase("Select Dob")) {
            Toast.makeText(getActivity(), getString(R.string.plz_select_dob), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (addressOne.length() == 0) {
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


        // country is set by the spinner listener, not read from a view here, and the placeholder
        // id is rejected. Putting the constant first means a null country compares as false
        // instead of throwing.
        if ("select_country".equals(country)) {
            Toast.makeText(getActivity(), "Please select country", Toast.LENGTH_SHORT).show();
            return false;
        }

        // state comes from onStateClickListener; an empty value or the placeholder id
        // "select_state" is rejected.
        if (state.length() == 0 || state.equals("select_state")) {
            Toast.makeText(getActivity(), getString(R.string.plz_select_state), Toast.LENGTH_SHORT).show();
            return false;
        }

        // City only has to be non-empty; there is no minimum length.
        if (city.length() == 0) {
            cityEditText.setError(getString(R.string.u_must_enter_city));
            cityEditText.requestFocus();
            return false;
        }

        // The same pattern as the live colouring: a name part, an @, a domain, and a final dot
        // followed by two or more letters.
        String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        if (email.matches(emailPattern)) {
            emailEditText.setError(null);
        } else {
            emailEditText.setError(getString(R.string.u_must_enter_email));
            emailEditText.requestFocus();
            return false;
        }


        // Digits only, with no plus sign, spaces or dashes. "9876543210" passes; "+91 98765"
        // fails. The dialing code is shown separately in mobileCodeET and is not part of this
        // check.
        Pattern p = Pattern.compile("^[0-9]+$");
        Matcher m = p.matcher(mobileNumber);

        if (mobileNumber.length() == 0) {
            mobileEditText.setError(getString(R.string.u_must_enter_mobile));
            mobileEditText.requestFocus();
            return false;
        } else if (!m.matches()) {
            mobileEditText.setError(getString(R.string.invalid_mobile));
            mobileEditText.requestFocus();
            return false;
        } else {
            mobileEditText.setError(null);
        }


        return true;
    }

    /**
     * Stores the selected country's id. For a real country (any position except 0) it also shows
     * that country's phone code, so code 91 shows as " + 91". It then resets the state spinner to
     * a placeholder-only adapter and fetches the new country's states, so a state from the
     * previous country cannot stay selected. This path also runs for the placeholder, fetching
     * with the id "select_country".
     */
    private AdapterView.OnItemSelectedListener onCountrySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            country = countryAdapter.getId(position);
            if(position!=0) {
                mobileCode = ((CountryItem) countryAdapter.getItem(position)).phoneCode;
                mobileCodeET.setText(" + " + mobileCode);
            }
            // Built from the inherited context here, while setCounryList and setStateList build
            // their adapters from getActivity().
            stateAdapter = new SimpleSpinnerAdapter(context);
            stateAdapter.addItem(new SpinnerItem("Select state", "select_state"));
            stateSpinner.setAdapter(stateAdapter);
            _getState(country);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Keeps state as the id of the selected entry; the placeholder yields "select_state", which
     * validateFields rejects.
     */
    private AdapterView.OnItemSelectedListener onStateClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            state = stateAdapter.getId(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Position 0 is a placeholder with id "select_country" and phone code "null", followed by one
     * CountryItem per stored entry, built from name, id and phone_code. An entry missing any of
     * these keys is logged and skipped, and the remaining entries still load.
     */
    private void setCounryList() {
        countryAdapter = new SimpleSpinnerAdapter(getActivity());
        JSONArray countryArray = mlmPreferenceManager.getCountryList();
        countryAdapter.addItem(new CountryItem("Select country","select_country","null"));
        for (int i = 0; i < countryArray.length(); i++) {
            try {
                JSONObject json = countryArray.getJSONObject(i);
                countryAdapter.addItem(new CountryItem(json.getString("name"), json.getString("id"), json.getString("phone_code")));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            countrySpinner.setAdapter(countryAdapter);
        }
    }

    /**
     * Builds the state list the same way: a placeholder, then name/id pairs from the server's data
     * array. A fresh adapter is made on each call, so states never accumulate across countries.
     */
    private void setStateList(JSONArray array) {
        stateAdapter = new SimpleSpinnerAdapter(getActivity());
        stateAdapter.addItem(new SpinnerItem("Select state","select_state"));
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                stateAdapter.addItem(new SpinnerItem(json.getString("name"), json.getString("id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            stateSpinner.setAdapter(stateAdapter);
        }
    }


    /**
     * Invokes the API for fetching the states list of the given country
     */
    public void _getState(String countryId) {
        // Sends the base parameters plus country_id. A progress indicator is shown until a
        // response or an error arrives, and each outcome hides it.
        HashMap<String, String> params = new HashMap<>();
        params = mlmPreferenceManager.getMLMBaseParams();
        params.put("country_id", countryId);
        showProgress();

        VolleyRequest request = new VolleyRequest(
                context,
                "https://mlm-backend.example/backoffice/mobile/home/get_state_from_country",
                params
        );

        request.POST(
                new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject res) throws JSONException {
                        // On status true, the data array becomes the state list. Otherwise the
                        // server message goes to onVolleyError, which only hides the progress, so
                        // the state spinner keeps just its placeholder.
                        if (res.getBoolean("status")) {
                            hideProgress();
                            JSONArray data = res.getJSONArray("data");
                            setStateList(data);
                        } else {
                            hideProgress();
                            onVolleyError(false, res.getString("message"));
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean smthWentWrong, String msg) {
                        hideProgress();
                    }
                }
        );
    }

}
