/*
 * Collects a registration form's login, personal, address and, unless the user type is PRIVILEGED,
 * co-applicant and banking details, validates them, and hands the values to a
 * StageInteractionListener as a map of server parameter names. Control runs from onViewCreated
 * through onCreateLoad into initializeView, which binds and styles the views, wires the
 * picker-backed fields, builds the privacy policy link and starts the first state fetch for the
 * default country. Picker-backed values (country, state, gender, dates) are written into fields
 * the moment they are picked, while typed values are copied into fields only when validation runs
 * on a continue tap. setUserType and setListener have to be called before the view is created,
 * because the user type is read only in initializeView and the listener is called without a null
 * check.
 */
package com.app.novin_saffron.OpenCart.UI.Registration.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Registration.PrivacyPolicyActivty;
import com.app.novin_saffron.OpenCart.UI.Registration.RegistrationPreference;
import com.app.novin_saffron.OpenCart.UI.Registration.StageInteractionListener;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Pickers.DatePicker.DatePicker;
import com.app.novin_saffron.Others.Pickers.DatePicker.DateSelectionListener;
import com.app.novin_saffron.Others.Pickers.DatePicker.DateType;
import com.app.novin_saffron.Others.Pickers.GenderItem;
import com.app.novin_saffron.Others.Pickers.GenderPicker;
import com.app.novin_saffron.Others.Pickers.GenderSelectionListener;
import com.app.novin_saffron.MLMBackoffice.Others.ItemPicker.Item;
import com.app.novin_saffron.Others.Pickers.ItemPicker.ItemPicker;
import com.app.novin_saffron.Others.Pickers.ItemPicker.PickerListener;
import com.app.novin_saffron.Others.UserTypes;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context, otherpreferenceManager, showProgress and hideProgress used below are not declared
 * in this class and are inherited through CoreFragment.
 */
public class ContactInfoFragment extends CoreFragment {
    /**
     * country is the id sent as country_id, and its starting value is what the first _getState
     * call posts; state is the chosen zone id, empty until a state response or a pick fills it.
     */
    private String country = "223", state = "";
    private TextView backBT, continueBT, policyTV;
    /**
     * Only the PRIVILEGED value changes the layout (two cards are hidden), so PARTNER and any
     * other value show the full form.
     */
    private UserTypes userType = UserTypes.PARTNER;
    private StageInteractionListener listener;
    /**
     * The typed values below are overwritten from their text fields on each validation run;
     * gender, dob, coApplicantGender and coApplicantDateOfBirth are set only by their pickers.
     */
    private String eMail = "";
    private String password = "";
    private String confirmpassword = "";
    private String fName = "";
    private String lName = "";
    private String mob = "";
    private String addresss1 = "";
    private String addresss2 = "";
    private String passportNo = "";
    private String panCardNo = "";
    private String coApplicantname = "";
    private String coApplicantRelation = "";
    private String coApplicantPassportNo = "";
    private String coApplicantGender = "";
    private String coApplicantDateOfBirth = "";
    private String coApplicantEmail = "",city;
    private String coApplicantMobilNo = "";
    private String nameOfBanker = "";
    private String branch = "";
    private String acNumber = "";
    private String Ifsc = "";
    private String dob = "";
    /**
     * paypalEmail, postCode and city start as null, but validation assigns all three before the
     * map that uses them is built.
     */
    private String paypalEmail, postCode;
    private String gender = "";
    private RegistrationPreference registrationPreference;
    private TextInputLayout eMailTL, passwordTL, confirmPasswordTL,
            fNameTL, lNameTL, mobTL, addresss1TL, addresss2TL,
            coApplicantnameTL, coApplicantRelationTL, coApplicantPassportNoTL,
            coApplicantGenderTL, coApplicantDateOfBirthTL, coApplicantEmailTL, coApplicantMobilNoTL,
            nameOfBankerTL, branchTL, acNumberTL, IfscTL, dobDatePickerTL, genderTL, countryTL, stateTL, cityTL, postCodeTL;
    private EditText eMailET, passwordET, confirmpasswordET,
            fNameET, lNameET, mobET, addresss1ET, addresss2ET,
            coApplicantnameET, coApplicantRelationET, coApplicantPassportNoET,
            coApplicantGenderET, coApplicantDateOfBirthET, coApplicantEmailET, coApplicantMobilNoET,
            nameOfBankerET, branchET, acNumberET, IfscET, dobET, genderET, countryET, stateET,cityET, postCodeET, paypalEmailET;
    /**
     * countryList is built once from stored JSON in setListeners; stateList is replaced wholesale
     * by each _getState response.
     */
    private List<Item> countryList;
    private List<Item> stateList;
    /**
     * checkBox is the policy agreement that validation requires; shippingAddressCb is sent as the
     * same_as flag.
     */
    private CheckBox checkBox, shippingAddressCb;
    private TextView shippingAddressCheckTv;

    /**
     * Returns this so it can be chained with setListener when the fragment is built; it only has
     * an effect if called before initializeView runs.
     */
    public ContactInfoFragment setUserType(UserTypes userType) {
        this.userType = userType;
        return this;
    }

    /**
     * The listener receives the completed parameter map on each successful continue tap; it must
     * be set before that tap because it is called without a null check.
     */
    public ContactInfoFragment setListener(StageInteractionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false; the container only supplies layout parameters and the
        // fragment machinery attaches the view.
        return inflater.inflate(R.layout.opencart_fragment_contact_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs here rather than in onCreateView so every findViewById call works on the
        // fully created view.
        onCreateLoad(view);
    }

    private void onCreateLoad(View view) {
        // initializeView must run first because it assigns continueBT, which the next line
        // dereferences.
        initializeView(view);
        continueBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // validation both copies the typed text into the fields and marks every failing
                // field, so the map below is built only from values it has just checked.
                if (validation()) {
                    // A new map is built on each tap; the keys are the parameter names the
                    // listener passes on, and the values mix freshly read text with picker
                    // results.
                    Map<String, String> postData = new HashMap<>();
                    postData.put("email", eMail);
                    postData.put("password", password);

                    postData.put("country_id", country);

                    postData.put("firstname", fName);
                    postData.put("lastname", lName);
                    postData.put("telephone", mob);
                    postData.put("newsletter", "");
                    postData.put("address_1", addresss1);
                    postData.put("address_2", addresss2);
                    postData.put("city", city);
                    postData.put("post_code", postCode);
                    postData.put("country_id", country);
                    postData.put("zone_id", state);
                    postData.put("gender", gender);
                    postData.put("date_of_birth", dob);
                    // confirm is given password rather than confirmpassword; validation has
                    // already required the two to be equal, so the values match.
                    postData.put("confirm", password);
                    postData.put("name_of_banker", nameOfBanker);
                    postData.put("branch", branch);
                    postData.put("account_no", acNumber);
                    postData.put("ifsc", Ifsc);
                    postData.put("paypal_email", paypalEmail);
                    // String.valueOf on a boolean yields "true" or "false", so same_as is always
                    // one of those two strings.
                    postData.put("same_as", String.valueOf(shippingAddressCb.isChecked()));
                    listener.onCompleteUserInfo(postData);
                }

            }
        });


    }

    /**
     * Binds every view, applies fonts, and then runs setListeners, setSpannablePolicyString and
     * _getState in that order, each needing the views bound above.
     */
    private void initializeView(View view) {
        registrationPreference = new RegistrationPreference(getContext());
        // Hiding the cards does not stop validation from reading their text fields, and the
        // banking values are still put into the map, usually as empty strings.
        if (userType == UserTypes.PRIVILEGED) {
            ((CardView) view.findViewById(R.id.coApplicantDetailsCV)).setVisibility(View.GONE);
            ((CardView) view.findViewById(R.id.bankingDetailsCV)).setVisibility(View.GONE);
        }
        continueBT = (TextView) view.findViewById(R.id.contactInfoContinueBT);

        eMailTL = (TextInputLayout) view.findViewById(R.id.eMailTL);
        passwordTL = (TextInputLayout) view.findViewById(R.id.passwordTL);
        confirmPasswordTL = (TextInputLayout) view.findViewById(R.id.confirmpasswordTL);
        fNameTL = (TextInputLayout) view.findViewById(R.id.fNameTL);
        lNameTL = (TextInputLayout) view.findViewById(R.id.lNameTL);
        mobTL = (TextInputLayout) view.findViewById(R.id.mobTL);
        addresss1TL = (TextInputLayout) view.findViewById(R.id.addresss1TL);
        addresss2TL = (TextInputLayout) view.findViewById(R.id.addresss2TL);
        coApplicantnameTL = (TextInputLayout) view.findViewById(R.id.coApplicantnameTL);
        coApplicantRelationTL = (TextInputLayout) view.findViewById(R.id.coApplicantRelationTL);
        coApplicantPassportNoTL = (TextInputLayout) view.findViewById(R.id.coApplicantPassportNoTL);
        coApplicantGenderTL = (TextInputLayout) view.findViewById(R.id.coApplicantGenderTL);
        coApplicantDateOfBirthTL = (TextInputLayout) view.findViewById(R.id.coApplicantDateOfBirthTL);
        coApplicantEmailTL = (TextInputLayout) view.findViewById(R.id.coApplicantEmailTL);
        coApplicantMobilNoTL = (TextInputLayout) view.findViewById(R.id.coApplicantMobilNoTL);
        nameOfBankerTL = (TextInputLayout) view.findViewById(R.id.nameOfBankerTL);
        branchTL = (TextInputLayout) view.findViewById(R.id.branchTL);
        acNumberTL = (TextInputLayout) view.findViewById(R.id.acNumberTL);
        IfscTL = (TextInputLayout) view.findViewById(R.id.IfscTL);
        dobDatePickerTL = (TextInputLayout) view.findViewById(R.id.dobDatePickerTL);
        genderTL = (TextInputLayout) view.findViewById(R.id.genderTL);
        countryTL = (TextInputLayout) view.findViewById(R.id.countryTL);
        stateTL = (TextInputLayout) view.findViewById(R.id.stateTL);
        genderET = (EditText) view.findViewById(R.id.genderET);
        countryET = (EditText) view.findViewById(R.id.countryET);
        stateET = (EditText) view.findViewById(R.id.stateET);
        dobET = (EditText) view.findViewById(R.id.dobET);

        // Only the visible label is set here; the country field keeps its own initial id, so the
        // two are set independently.
        countryET.setText("United States");

        eMailET = (EditText) view.findViewById(R.id.eMailET);
        passwordET = (EditText) view.findViewById(R.id.passwordET);
        confirmpasswordET = (EditText) view.findViewById(R.id.confirmpasswordET);
        lNameET = (EditText) view.findViewById(R.id.lNameET);
        fNameET = (EditText) view.findViewById(R.id.fNameET);
        mobET = (EditText) view.findViewById(R.id.mobET);
        addresss1ET = (EditText) view.findViewById(R.id.addresss1ET);
        addresss2ET = (EditText) view.findViewById(R.id.addresss2ET);
        coApplicantnameET = (EditText) view.findViewById(R.id.coApplicantnameET);
        coApplicantRelationET = (EditText) view.findViewById(R.id.coApplicantRelationET);
        coApplicantPassportNoET = (EditText) view.findViewById(R.id.coApplicantPassportNoET);
        coApplicantGenderET = (EditText) view.findViewById(R.id.coApplicantGenderET);
        coApplicantDateOfBirthET = (EditText) view.findViewById(R.id.coApplicantDateOfBirthET);
        coApplicantEmailET = (EditText) view.findViewById(R.id.coApplicantEmailET);
        coApplicantMobilNoET = (EditText) view.findViewById(R.id.coApplicantMobilNoET);
        nameOfBankerET = (EditText) view.findViewById(R.id.nameOfBankerET);
        branchET = (EditText) view.findViewById(R.id.branchET);
        acNumberET = (EditText) view.findViewById(R.id.acNumberET);
        IfscET = (EditText) view.findViewById(R.id.IfscET);
        shippingAddressCb = (CheckBox) view.findViewById(R.id.shippingAddressCb);
        shippingAddressCheckTv = (TextView) view.findViewById(R.id.shippingAddressCheckTv);
        cityET = (EditText) view.findViewById(R.id.cityET);
        cityTL = (TextInputLayout) view.findViewById(R.id.cityTL);
        postCodeET = (EditText) view.findViewById(R.id.postCodeET);
        paypalEmailET = (EditText) view.findViewById(R.id.paypalEmailET);
        postCodeTL = (TextInputLayout) view.findViewById(R.id.postCodeTL);
        policyTV = (TextView) view.findViewById(R.id.policyTV);
        checkBox = (CheckBox) view.findViewById(R.id.checkBox);

        // fontLight goes on the input layouts (hint and label text) and fontRegular on the edit
        // texts and buttons below.
        Utilities.setFonts(MyApplication.fontLight, postCodeTL,cityTL, eMailTL, passwordTL, confirmPasswordTL,
                fNameTL, lNameTL, mobTL, addresss1TL, addresss2TL, cityTL,
                coApplicantnameTL, coApplicantDateOfBirthTL,coApplicantEmailTL,
                coApplicantRelationTL, coApplicantPassportNoTL, coApplicantGenderTL,
                coApplicantEmailTL,countryTL,genderTL,stateTL,dobDatePickerTL,
                coApplicantMobilNoTL, nameOfBankerTL, branchTL, acNumberTL,
                IfscTL);

        Utilities.setFonts(MyApplication.fontRegular, cityET,postCodeET,eMailET, passwordET, confirmpasswordET,
                fNameET, lNameET, mobET, addresss1ET, addresss2ET,
                coApplicantnameET, coApplicantRelationET,
                coApplicantPassportNoET, coApplicantGenderET, coApplicantDateOfBirthET,
                coApplicantEmailET, coApplicantMobilNoET, nameOfBankerET,
                branchET,countryET,dobET,
                stateET, acNumberET, IfscET, genderET, backBT, continueBT, policyTV);

        ((TextView) view.findViewById(R.id.loginDetailsTV)).setTypeface(MyApplication.fontSemiBold);
        ((TextView) view.findViewById(R.id.personalDetailsTV)).setTypeface(MyApplication.fontSemiBold);
        ((TextView) view.findViewById(R.id.bankingDetailsTV)).setTypeface(MyApplication.fontSemiBold);
        ((TextView) view.findViewById(R.id.coApplicantDetailsTV)).setTypeface(MyApplication.fontSemiBold);

        policyTV.setTypeface(MyApplication.fontRegular);
        // Picker listeners are wired before the state fetch so a quick tap on the state field
        // already opens the picker, and _getState comes last so its progress indicator appears
        // once the view is ready.
        setListeners();
        setSpannablePolicyString();
        _getState();

    }

    /**
     * Builds the country list from stored JSON and turns the country, gender, date and state
     * fields into tap-to-pick fields that write both the id field and the visible label.
     */
    private void setListeners() {
        countryList = new ArrayList<>();

        // An entry missing name or country_id throws JSONException inside the loop, so only that
        // entry is skipped and the rest still reach countryList.
        JSONArray countries = otherpreferenceManager.getCountries();
        for (int i = 0; i < countries.length(); i++) {
            try {
                JSONObject object = countries.getJSONObject(i);
                String name = object.getString("name");
                String id = object.getString("country_id");
                Item item;
                item = new Item(id, name);
                countryList.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // Clearing the key listener, making the field non-focusable and clickable stops the
        // keyboard from opening, so a tap only opens the picker and the text can change only
        // through a selection.
        countryET.setOnKeyListener(null);
        countryET.setFocusable(false);
        countryET.setClickable(true);
        countryET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label is passed as the selection so the picker can match it against
                // the titles in countryList.
                ItemPicker.create(context)
                        .setSelection(countryET.getText().toString())
                        .setData(countryList)
                        .setListener(new PickerListener() {
                            @Override
                            public void onSelectItem(Item item) {
                                // The id goes into country for the request while the title only
                                // labels the field; state and its label are cleared so an old zone
                                // id is never sent with a new country.
                                country = item.getId();
                                countryET.setText(item.getTitle());
                                state = "";
                                stateET.setText("");
                                // A new country means new zones. The response replaces state and
                                // the state label with the first zone of that country. Until the
                                // response arrives, state is empty.
                                _getState();

                            }
                        });
            }
        });

        genderET.setOnKeyListener(null);
        genderET.setFocusable(false);
        genderET.setClickable(true);
        // The picker's id goes into gender, which validation checks, and its title goes into the
        // label; typing cannot set gender because the field is not focusable.
        genderET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GenderPicker.create(context)
                        .setSelection(genderET.getText().toString())
                        .setListener(new GenderSelectionListener() {
                            @Override
                            public void onSelectGender(GenderItem item) {
                                genderET.setText(item.getTitle());
                                gender = item.getId();
                            }
                        });
            }
        });

        coApplicantGenderET.setOnKeyListener(null);
        coApplicantGenderET.setFocusable(false);
        coApplicantGenderET.setClickable(true);
        coApplicantGenderET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GenderPicker.create(context)
                        .setSelection(coApplicantGenderET.getText().toString())
                        .setListener(new GenderSelectionListener() {
                            @Override
                            public void onSelectGender(GenderItem item) {
                                coApplicantGenderET.setText(item.getTitle());
                                coApplicantGender = item.getId();

                            }
                        });
            }
        });

        coApplicantDateOfBirthET.setOnKeyListener(null);
        coApplicantDateOfBirthET.setFocusable(false);
        coApplicantDateOfBirthET.setClickable(true);
        // DateType.PAST is passed to the picker, and the returned string is stored and shown
        // unchanged, so its format is whatever DatePicker produces.
        coApplicantDateOfBirthET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePicker.create(context)
                        .setType(DateType.PAST)
                        .setListener(new DateSelectionListener() {
                            @Override
                            public void onDateSelected(String data) {
                                coApplicantDateOfBirth = data;
                                coApplicantDateOfBirthET.setText(data);


                            }
                        });
            }
        });

        dobET.setOnKeyListener(null);
        dobET.setFocusable(false);
        dobET.setClickable(true);
        dobET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePicker.create(context)
                        .setType(DateType.PAST)
                        .setListener(new DateSelectionListener() {
                            @Override
                            public void onDateSelected(String data) {
                                // dob is later sent as date_of_birth and checked only for being
                                // non-empty.
                                dob = data;
                                dobET.setText(data);


                            }
                        });
            }
        });


        stateET.setOnKeyListener(null);
        stateET.setFocusable(false);
        stateET.setClickable(true);
        stateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is given the zones from the latest _getState response, so after a
                // country change it offers that country's zones once the response arrives.
                ItemPicker.create(context)
                        .setSelection(stateET.getText().toString())
                        .setData(stateList)
                        .setListener(new PickerListener() {
                            @Override
                            public void onSelectItem(Item item) {
                                // Picking a zone replaces the one _getState preselected.
                                state = item.getId();
                                stateET.setText(item.getTitle());


                            }
                        });
            }
        });

    }

    /**
     * Builds the agreement text and makes its "Privacy Policy" part tappable to fetch and show the
     * policy.
     */
    private void setSpannablePolicyString() {
        String policyString = "I have read and agree to the " + "Privacy Policy";
        SpannableString spanItem = new SpannableString(policyString);

        // Clickable span that opens the privacy policy
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                _getPrivacyPolicy();
            }
        };
        // The phrase starts after the 25-character prefix, so the span covers characters 25 to 39,
        // the end of the 39-character string.
        spanItem.setSpan(span2, policyString.indexOf("Privacy Policy"),
                policyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        policyTV.setText(spanItem);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not respond.
        policyTV.setMovementMethod(new LinkMovementMethod());


        String firstString = "I agree to deduct 20% TDS from my bouns ";

        String smallStringColor = "If you have no Pan Card only";

        String long_text = firstString + smallStringColor;
        SpannableString ss = new SpannableString(long_text);

        ss.setSpan(new ForegroundColorSpan(Color.RED), long_text.indexOf(smallStringColor), long_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.9f), long_text.indexOf(smallStringColor), long_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * Copies every text field into its backing field, then runs each check without returning
     * early, so all failing fields show their errors at once; returns false if any check fails.
     */
    private boolean validation() {
        eMail = eMailET.getText().toString();
        password = passwordET.getText().toString();
        confirmpassword = confirmpasswordET.getText().toString();
        fName = fNameET.getText().toString();
        lName = lNameET.getText().toString();
        mob = mobET.getText().toString();
        addresss1 = addresss1ET.getText().toString();
        addresss2 = addresss2ET.getText().toString();
        city = cityET.getText().toString();
        postCode = postCodeET.getText().toString();
        coApplicantname = coApplicantnameET.getText().toString();
        coApplicantRelation = coApplicantRelationET.getText().toString();
        coApplicantPassportNo = coApplicantPassportNoET.getText().toString();
        coApplicantEmail = coApplicantEmailET.getText().toString();
        coApplicantMobilNo = coApplicantMobilNoET.getText().toString();
        nameOfBanker = nameOfBankerET.getText().toString();
        branch = branchET.getText().toString();
        acNumber = acNumberET.getText().toString();
        Ifsc = IfscET.getText().toString();
        paypalEmail = paypalEmailET.getText().toString();
        boolean valid = true;
        // gender stays empty until the gender picker is used, since the field accepts no typing.
        if (gender.length() == 0) {
            genderTL.setErrorEnabled(true);
            genderTL.setError(getString(R.string.cannot_empty));
            valid = false;
        } else {
            genderTL.setErrorEnabled(false);
        }
        // The address format check is delegated to Utilities.isValidEmail; the layout's error is
        // cleared again on each passing run.
        if (!Utilities.isValidEmail(eMail)) {
            eMailTL.setErrorEnabled(true);
            eMailTL.setError(getString(R.string.mail_error_message));
            valid = false;
        } else {
            eMailTL.setErrorEnabled(false);
        }

        // Minimum length 6 characters, so "abc12" (5) fails and "abc123" passes; length counts
        // characters of any kind.
        if (password.length() < 6) {
            passwordTL.setErrorEnabled(true);
            passwordTL.setError(getString(R.string.password_error_message));
            valid = false;
        } else {
            passwordTL.setErrorEnabled(false);

        }
        // state is empty only when no state fetch for the current country has succeeded yet, or
        // when the fetch returned no zones and the user picked none.
        if (state.length() == 0) {
            stateTL.setErrorEnabled(true);
            stateTL.setError(getString(R.string.cannot_empty));
            valid = false;
        } else {
            stateTL.setErrorEnabled(false);
        }


        // The comparison is exact and case-sensitive, so "Secret1" and "secret1" fail.
        if (!password.equals(confirmpassword)) {
            confirmPasswordTL.setErrorEnabled(true);
            confirmPasswordTL.setError(getString(R.string.confirm_password_error_message));
            valid = false;
        } else {
            confirmPasswordTL.setErrorEnabled(false);

        }

        if (fName.length() < 3) {
            fNameTL.setErrorEnabled(true);
            fNameTL.setError(getString(R.string.firstname_error_message));
            valid = false;
        } else {
            fNameTL.setErrorEnabled(false);

        }

        // Exactly 10 characters is required, so "5551234567" passes while "555-123-4567" (12
        // characters) fails even though it has 10 digits.
        if (mob.length() != 10) {
            mobTL.setErrorEnabled(true);
            mobTL.setError(getString(R.string.mob_error_message));
            valid = false;
        } else {
            mobTL.setErrorEnabled(false);

        }
        // dob is set only by its date picker, so this fails until a date has been picked.
        if (dob.length() == 0) {
            dobDatePickerTL.setErrorEnabled(true);
            dobDatePickerTL.setError(getString(R.string.dob_error_message));
            valid = false;
        } else {
            dobDatePickerTL.setErrorEnabled(false);
        }

        if (addresss1.length() < 3) {
            addresss1TL.setErrorEnabled(true);
            addresss1TL.setError(getString(R.string.address_error_message));
            valid = false;
        } else {
            addresss1TL.setErrorEnabled(false);

        }

        // Reads the text field directly, which gives the same length as the city field assigned
        // above.
        if (cityET.getText().length() == 0) {
            cityTL.setErrorEnabled(true);
            cityTL.setError(getString(R.string.invalid_city));
            valid = false;
        } else {
            cityTL.setErrorEnabled(false);
        }

        // Post code needs at least 3 characters of any kind.
        if (postCode.length() < 3) {
            postCodeTL.setErrorEnabled(true);
            postCodeTL.setError(getString(R.string.invalid_post_code));
            valid = false;
        } else {
            postCodeTL.setErrorEnabled(false);
        }
        // The agreement box has no input layout, so its failure is shown as a toast instead of a
        // field error.
        if (!checkBox.isChecked()) {
            Toast.makeText(getContext(), R.string.policy_error_message, Toast.LENGTH_SHORT).show();
            valid = false;
        }


        return valid;

    }

    /**
     * Posts the current country id to the state route, preselects the first returned zone, and
     * rebuilds the state picker's list; any failure shows a blocking Retry or Exit alert.
     */
    public void _getState() {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("country_id", country);

        // The progress indicator is hidden in both callbacks, so each request ends with it
        // dismissed on either path.
        showProgress();

        new VolleyRequest(context, postParams)
                .setRoute("api/getstates")
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject output) throws JSONException {

                        hideProgress();
                        // The list is reset before the response is checked, so a response without
                        // zones leaves the picker empty rather than showing the previous country's
                        // zones.
                        stateList = new ArrayList<>();

                        if (output.has("zones")) {
                            JSONArray array = output.getJSONArray("zones");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // The first zone becomes the default, so with zones [{zone_id "5",
                                // name "A"}, {zone_id "6", name "B"}] state becomes "5" and the
                                // label "A" until the user picks otherwise.
                                if (i == 0) {
                                    stateET.setText(object.getString("name"));
                                    state = object.getString("zone_id");
                                }
                                stateList.add(new Item(
                                        object.getString("zone_id"),
                                        object.getString("name")));
                            }
                        } else {
                            // A response without zones is routed to the same alert as a network
                            // failure; the alert shows a fixed message, so the empty msg is not
                            // displayed.
                            onVolleyError(false, "");
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean TimeOut, String msg) {
                        hideProgress();

                        // The alert cannot be dismissed, so the user must retry, which re-sends
                        // the current country id, or exit, which finishes the host activity.
                        CustomAlert.create(context)
                                .setMessage("Failed to fetch data from server!")
                                .setOkButton("Retry", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        _getState();
                                    }
                                })
                                .setCancelButton("Exit", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getActivity().finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                });
    }

    /**
     * Fetches the policy title and text with the route passed as a query parameter and the stored
     * session attached, then opens PrivacyPolicyActivty with them.
     */
    private void _getPrivacyPolicy() {
        Map<String, String> getparam = new HashMap<>();

        getparam.put("route", "api/register/getPrivacyPolicy");

        Map<String, String> postParam = new HashMap<>();

        showProgress();
        new VolleyRequest(context)
                .setGetParams(getparam)
                .setSession(otherpreferenceManager)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject output) throws JSONException {
                        hideProgress();
                        // A false status is treated as an error, and the server's message is
                        // passed on to be shown in the alert.
                        if (output.getBoolean("status")) {
                            JSONObject object = output.getJSONObject("policy");
                            String title = object.getString("title");
                            String description = object.getString("description");
                            // The description and title are handed over under the extra keys
                            // "policy_content" and "tittle", spelled exactly as written here.
                            Intent intent = new Intent(context, PrivacyPolicyActivty.class);
                            intent.putExtra("policy_content", description);
                            intent.putExtra("tittle", title);

                            context.startActivity(intent);
                        } else {
                            onVolleyError(false, output.getString("message"));
                        }

                    }

                    @Override
                    public void onVolleyError(Boolean TimeOut, String msg) {
                        hideProgress();
                        // Shows the message with an empty title; for a network failure msg is
                        // whatever the Volley layer supplies.
                        CustomAlert.makeSimpleAlert(context, "", msg);
                    }


                });
    }
}
