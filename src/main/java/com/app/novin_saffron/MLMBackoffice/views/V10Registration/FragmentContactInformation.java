/*
 * Collects the contact and bank step of new-member registration and passes it to a stage listener.
 * onCreateView binds the form, marks required labels and starts _getBankList, whose reply fills
 * the bank spinner through setBankList. The date picker callback stores the birth date parts in
 * year, month and day and writes a year-month-day string into the birth date field; those parts
 * survive recreation through the saved-instance bundle. On the next button, validateFields copies
 * the inputs into static fields and checks them in order, and a map of them reaches the listener
 * set through setListener only when every check passes.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Registration;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.Others.CustomSpinner.SimpleSpinnerAdapter;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.Others.CustomSpinner.SpinnerItem;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentContactInformation extends CoreFragment {


    EditText firstNameEditText, lastNameEditText, emailEditText,
            mobileEditText, userNameEditText, accountnumberET, banknameET, icnumberET,
            mobileCodeET, nricET, address1ET, address2ET;
    TextView nricTV, accountnumberTV, banknameTV, address1TV, address2TV;
    /**
     * These static strings are shared by every instance of the fragment and are overwritten on
     * each validateFields call.
     */
    static String dob, firstName, lastName, mobileNumber, email;
    /**
     * Unpadded date parts from the picker, for example "3" for March; they are sent as separate
     * map entries and saved across recreation.
     */
    String month, day, year;

    TextView dobTextView, userNameTV;
    ImageView callIV;
    Button registerNow;
    private Spinner bankSP;
    static String accountnumber, bankname, icNumber, nric, address1, address2;
    /**
     * Set by setListener; while it is null, a passing validation sends nothing on.
     */
    NewRegistrationStageListener listener;

    public static FragmentContactInformation newInstance(String param1, String param2) {
        FragmentContactInformation fragment = new FragmentContactInformation();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Restores only the date parts; the widgets themselves are rebuilt in onCreateView.
        if (savedInstanceState != null) {
            year = savedInstanceState.getString("year");
            month = savedInstanceState.getString("month");
            day = savedInstanceState.getString("day");
        }
    }

    /**
     * Saves the picked date parts so the map sent on still has year, month and day after the
     * fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("year", year);
        outState.putString("month", month);
        outState.putString("day", day);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_information, container, false);

        firstNameEditText = (EditText) view.findViewById(R.id.firstnameET);
        firstNameEditText.requestFocus();
        lastNameEditText = (EditText) view.findViewById(R.id.lastnameET);
        userNameEditText = (EditText) view.findViewById(R.id.usernameET);
        // The birth date widget is held as a TextView, and validateFields reads its text as dob.
        dobTextView = (EditText) view.findViewById(R.id.dob_register);
        emailEditText = (EditText) view.findViewById(R.id.emailET);
        mobileEditText = (EditText) view.findViewById(R.id.mobile_register);
        mobileCodeET = (EditText) view.findViewById(R.id.mobile_code);
        registerNow = (Button) view.findViewById(R.id.next_button_register);
        userNameTV = (TextView) view.findViewById(R.id.username_tv);
        callIV = (ImageView) view.findViewById(R.id.callIV);
        bankSP = (Spinner)view.findViewById(R.id.bankSP);
        address1ET = (EditText) view.findViewById(R.id.address1ET);
        address2ET = (EditText) view.findViewById(R.id.address2ET);
        nricET = (EditText) view.findViewById(R.id.nricET);
        accountnumberET = (EditText) view.findViewById(R.id.accountnumberET);
        banknameET = (EditText) view.findViewById(R.id.banknameET);
        icnumberET = (EditText) view.findViewById(R.id.icnumberET);
        TextView firstNameTV = (TextView) view.findViewById(R.id.first_name_tv);
        TextView lastNameTV = (TextView) view.findViewById(R.id.last_name_tv);
        // This local shadows the userNameTV field bound to the same id above, and it is the local
        // that gets marked required.
        TextView userNameTV = (TextView) view.findViewById(R.id.username_tv);
        TextView dobTV = (TextView) view.findViewById(R.id.birthday_tv);
        TextView emailTV = (TextView) view.findViewById(R.id.email_tv);
        TextView mobileTV = (TextView) view.findViewById(R.id.mobileNo_tv);
        address1TV = (TextView) view.findViewById(R.id.address1_tv);
        address2TV = (TextView) view.findViewById(R.id.address2_tv);
        nricTV = (TextView) view.findViewById(R.id.nric_tv);
        accountnumberTV = (TextView) view.findViewById(R.id.accountnumber_tv);
        banknameTV = (TextView) view.findViewById(R.id.bankname_tv);

        Utility.setAsRequired(firstNameTV);

        Utility.setAsRequired(userNameTV);
        Utility.setAsRequired(dobTV);
        Utility.setAsRequired(emailTV);
        Utility.setAsRequired(mobileTV);
        Utility.setAsRequired(address1TV);
        Utility.setAsRequired(accountnumberTV);
        Utility.setAsRequired(banknameTV);
        // Starts the bank-name request while the view is built; until its reply arrives the
        // spinner has no adapter.
        _getBankList();
        //setlisener
        callIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.Base_Theme_AppCompat_Light, datePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

                // The picker opens on today's date and setMaxDate blocks future dates; the
                // calendar is moved back 100 years only after the dialog has read today's values,
                // so the minimum is the same day a century earlier.
                calendar.add(Calendar.YEAR, -100);
                Date newDate = calendar.getTime();
                datePickerDialog.getDatePicker().setMinDate(newDate.getTime());
                datePickerDialog.setCancelable(false);
                datePickerDialog.setTitle(getString(R.string.select_date));
                datePickerDialog.show();
            }
        });
        // Recolors the email text on each keystroke, black when it matches the pattern and red
        // otherwise; it never blocks input.
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (emailEditText.getText().toString().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")){
                    emailEditText.setTextColor(Color.BLACK);
                } else {
                    emailEditText.setTextColor(Color.RED);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        registerNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map is built from the static fields that validateFields has just refreshed,
                // so validation must run first.
                if (validateFields()) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("first_name", firstName);
                    hashMap.put("last_name", lastName);
                    hashMap.put("year", year);
                    hashMap.put("month", month);
                    hashMap.put("day", day);
                    hashMap.put("dob", dob);
                    hashMap.put("email", email);
                    hashMap.put("mobile", mobileNumber);
                    hashMap.put("address", address1);
                    hashMap.put("bank_name", bankname);
                    hashMap.put("bank_acc_no", accountnumber);
                    hashMap.put("ic_number ", icNumber);

                    preferenceManager.getUserNameType();

                    if (listener != null) {
                        listener.onCompleteContactInfo(hashMap);
                    }
                }
            }
        });


        return view;
    }

    /**
     * Takes the hosting registration activity as the stage listener, and onCompleteContactInfo is
     * later called on it with the collected map.
     */
    public void setListener(NewMemberActivity newMemberActivity) {
        this.listener = newMemberActivity;
    }

    /**
     * Reads every input and then checks first name, last name, birth date, address line one,
     * email, mobile, account number and bank in that order. The first failure sets a field error
     * or shows a toast, moves focus where it applies and returns false.
     */
    private boolean validateFields() {
        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        dob = dobTextView.getText().toString();
        email = emailEditText.getText().toString();
        mobileNumber = mobileEditText.getText().toString();
        address1 = address1ET.getText().toString();
        address2 = address2ET.getText().toString();
        nric = nricET.getText().toString();
        bankname = banknameET.getText().toString();
        accountnumber = accountnumberET.getText().toString();
        icNumber = icnumberET.getText().toString();
        if (firstName.length() == 0) {
            firstNameEditText.setError(getString(R.string.u_must_enter_first_name));
            firstNameEditText.requestFocus();
            return false;
        }
        // A non-empty first name shorter than three characters is rejected, for example "Al".
        if (firstName.length() < 3) {
            firstNameEditText.setError(getString(R.string.plz_enter_3char));
            firstNameEditText.requestFocus();
            return false;
        }
        // Letters and spaces only, so "Ann-Marie" fails on the hyphen.
        if (!firstName.matches("^[a-z A-Z]*$")) {
            firstNameEditText.setError(getString(R.string.special_charecters_are_not_allowed));
            firstNameEditText.requestFocus();
            return false;
        } else {
            firstNameEditText.setError(null);
        }
        // The last name is optional and is checked for letters and spaces only when something was
        // typed.
        if (lastName.length() != 0) {
            if (!lastName.matches("^[a-z A-Z]*$")) {
                lastNameEditText.setError(getString(R.string.special_charecters_are_not_allowed));

                lastNameEditText.requestFocus();
                return false;
            } else {
                lastNameEditText.setError(null);
            }

        }

        // The birth date comes from the picker, so a toast is shown instead of a field error.
        if (dob.length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.plz_select_dob), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (address1.length() == 0) {
            address1ET.setError(getString(R.string.please_enter_address));
            address1ET.requestFocus();
            return false;
        } else {
            address1ET.setError(null);
        }
        // Uses the same pattern as the live text watcher, so an email shown in red also fails
        // here.
        if (!email.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")) {
            emailEditText.setError(getString(R.string.u_must_enter_email));
            emailEditText.requestFocus();
            return false;
        } else {
            emailEditText.setError(null);
        }
        // The mobile number must be digits only and exactly ten long: "12345" fails on length and
        // "12345abcde" fails the digit pattern.
        Pattern patternMobile = Pattern.compile("^[0-9]+$");
        Matcher matcherMobile = patternMobile.matcher(mobileNumber);
        if (mobileNumber.length() == 0) {
            mobileEditText.setError(getString(R.string.u_must_enter_mobile));
            mobileEditText.requestFocus();
            return false;
        } else if (!matcherMobile.matches()) {
            mobileEditText.setError(getString(R.string.invalid_mobile));
            mobileEditText.requestFocus();
            return false;
        } else if (mobileNumber.length() != 10) {
            mobileEditText.setError(getString(R.string.invalid_mobile));
            mobileEditText.requestFocus();
            return false;
        } else {
            mobileEditText.setError(null);
        }
        if (accountnumber.length() == 0) {
            accountnumberET.setError(getString(R.string.please_enter_account_number));
            accountnumberET.requestFocus();
            return false;
        } else {
            accountnumberET.setError(null);
        }

        // Position 0 is the "Select Bank" placeholder added by setBankList, so a real bank has to
        // be chosen.
        if(bankSP.getSelectedItemPosition()==0){
            Toast.makeText(context, "Please select bank", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The bank name sent on is the selected spinner item's name, replacing the text read from
        // banknameET above.
        bankname = ((SpinnerItem)bankSP.getSelectedItem()).getName();
        return true;

    }

    /**
     * Picker months are zero-based, so one is added, and a day or month under 10 gets a leading
     * zero only in the displayed text. Picking 5 March 2020 gives year "2020", month "3", day "5"
     * and the text "2020-03-05".
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            year = String.valueOf(selectedYear);
            Constants.makeLog("year....." + year);
            month = String.valueOf(selectedMonth + 1);
            day = String.valueOf(selectedDay);
            String DAY = String.valueOf(day);
            String MONTH = String.valueOf(month);

            if (Integer.parseInt(day) < 10) {
                DAY = "0" + day;
            }
            if (Integer.parseInt(month) < 10) {
                MONTH = "0" + month;
            }
            dobTextView.setText(year + "-" + MONTH + "-" + DAY);

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Posts the base parameters to fetch bank names. A true status fills the spinner from the
     * "data" array, and a false status goes to onVolleyError, which hides the progress indicator
     * and leaves only the placeholder.
     */
    public void _getBankList() {

        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        showProgress();
        VolleyRequest volleyRequest = new VolleyRequest(context, "https://backoffice-host.example/backoffice/mobile/register/get_bank_names", params);
        volleyRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean status = response.getBoolean("status");
                if (status) {

                    hideProgress();
                    setBankList(response.optJSONArray("data"));
                } else {
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean isNetworkError, String error) {
                hideProgress();
                setBankList(new JSONArray());
            }
        });

    }

    /**
     * Adds the placeholder first so that position 0 means no choice. Each array entry becomes an
     * item named by its string value with an empty second value, and an entry that getString
     * rejects is skipped after its exception is printed.
     */
    private void setBankList(JSONArray bankList) {

        SimpleSpinnerAdapter debitAccountSpinnerAdapter = new SimpleSpinnerAdapter(context);

        debitAccountSpinnerAdapter.addItem(new SpinnerItem("Select Bank", ""));
        for (int i = 0; i < bankList.length(); i++) {
            try {
                debitAccountSpinnerAdapter.addItem(new SpinnerItem(bankList.getString(i), ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        bankSP.setAdapter(debitAccountSpinnerAdapter);

    }

}
