/*
 * Shows and edits a member's back-office profile. On view creation it runs a chain of Volley
 * POSTs: the payout gateway list first, then the profile data, then the states of the profile's
 * country, and it copies the results into a ProfileBean and the form. The edit button flips the
 * shared status flag between read-only and edit mode. In edit mode the confirm button validates
 * the form, uploads a newly picked photo first when one exists, and then posts the edited profile,
 * after which the profile is fetched again. The country and state spinners share id fields and the
 * firstLoad and isSpinnerLoad flags with the request builders, and these decide which ids are sent
 * and when a country change refetches states.
 */
package com.app.novin_saffron.MLMBackoffice.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.Adapter.DatabaseHandlerCountry;
import com.app.novin_saffron.MLMBackoffice.Beans.ProfileBean;
import com.app.novin_saffron.MLMBackoffice.Others.CountryPicker.CountryItem;
import com.app.novin_saffron.MLMBackoffice.Others.CustomSpinner.SimpleSpinnerAdapter;
import com.app.novin_saffron.MLMBackoffice.utilities.CircleTransform;
import com.app.novin_saffron.MLMBackoffice.utilities.ConnectionDetector;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.CustomSpinner.SpinnerItem;
import com.app.novin_saffron.Others.MultipartFileUpload.FileUpload;
import com.app.novin_saffron.Others.MultipartFileUpload.PathUtil;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

/**
 * The fragment itself is the country spinner's selection listener (registered in onCreateLoad);
 * the state and payout spinners use separate anonymous listeners.
 */
public class FragmentProfile extends CoreFragment implements AdapterView.OnItemSelectedListener {
    EditText fullname, mobileNo, accountNo, bankName, branchName, ifsc, panNo, facebook, twitter, address, pinCode, mail;
    private EditText lastName, addressLine2, landLine, city;
    TextView birthday, memberSince, username;
    ImageView sponserArrow, userPhoto, personalArrow, contactArrow, bankArrow, socialArrow, paymentArrow;
    ArrayAdapter<String> dataAdapter;
    Spinner countrySpr, stateSpr, gender;
    private RelativeLayout personalTitleLY, contactTitleLY, sponserTitleLY, bankTitleLY, socialTitleLY, paymentTittleLY;
    private LinearLayout personalLY, contactLY, sponserLY, bankLY, socialLY, paymentLY;
    Button editButton, confirmButton;
    private TextView placementUsername, sponsorName, position, userPackage, packageValidity;
    Uri imageUriProfileInternal;
    List<String> categories, countryList, statelist;
    ProfileBean profileBean, profileBeanUpdate;
    JSONObject packageListJSONObject;
    /**
     * The *Text fields are filled by the confirm click from the form and read again later by
     * _updateProfile, so that order has to hold; for example bankNameText is only set once confirm
     * has run.
     */
    private String updateResult, stateText, countryText, countryid, fullnameText, mailText;
    private String genderText = "";
    /**
     * stateId starts empty and then holds the id of the selected state item ("Select State" for
     * the placeholder); countryids holds the server's country_id and is used when the country
     * placeholder is picked in edit mode.
     */
    private String stateId = "", mobileNoText, addressText,addressText2, bankNameText, accountNoText, branchNameText, ifscText, panNoText, facebookText, twitterText, birthdayText, countryids;
    private String cityText;
    private String getProfileCountryid;
    /**
     * getProfileCountryid and getProfileStateId are the server's ids, sent as a fallback when no
     * country was chosen in this session; selectedCountryid and selectedStateId drive the spinner
     * selections in setView and _getState.
     */
    private String getProfileStateId, selectedCountryid, selectedStateId;
    private String pinCodeText;
    ConnectionDetector connectionDetector;
    /**
     * Each flag is true while its section is collapsed, the reverse of what the names suggest; all
     * start true to match the GONE visibility set in onCreateLoad.
     */
    private boolean isPersonalView, isContactView, isSponserView, isBankView, isSocialView, isPaymentView;
    /**
     * Request codes that let onActivityResult tell the two image sources apart and ignore any
     * other result.
     */
    private static final int REQ_PICK_FROM_CAMERA = 234;
    private static final int REQ_PICK_FROM_GALLERY = 235;
    /**
     * Stays null until a photo is picked or saved; the confirm click uses null to mean "no new
     * photo" and skips the upload step.
     */
    private String imageFileName = null;
    EditText bank_account_holder_et;
    TextView bank_account_holder_tv;
    String bank_account_holder_st;
    /**
     * Both parameters are ignored; the method only returns a fresh fragment.
     */
    public static FragmentProfile newInstance(String param1, String param2) {
        FragmentProfile fragment = new FragmentProfile();
        return fragment;
    }
    private String ba1;
    /**
     * Static, so every instance of this fragment shares it; it holds the file that _ImageUpload
     * attaches as the "image" part.
     */
    private static File profileImageFile;
    private SharedPreferences preferences;
    SharedPreferences prefs;
    DatabaseHandlerCountry dbCountry;
    /**
     * True until the first state list arrives after a profile load or after leaving edit mode;
     * _getState uses it to choose how the saved state is reselected.
     */
    boolean firstLoad;
    /**
     * True means edit mode. The initializer says true, but onCreateLoad sets it to false before
     * any click can read it.
     */
    boolean status = true;
    private TextView BlocktrailAddressTV, BlockchainAddressTV, BitgoAddressTV,PaypalAccountTV;
    EditText PaypalAccountET, BlocktrailAddressET, BlockchainAddressET, BitgoAddressET;
    String PaypalAccountSt, BlocktrailAddressST, BlockchainAddressST, BitgoAddressST;
    CardView bankInfoCV;
    private Spinner paymentMethod_sp;
    private TextView paymentMethod_tv;
    private SimpleSpinnerAdapter packageSpAdapter;
    /**
     * Display text of the chosen payout item, empty until the spinner reports a selection;
     * _updateProfile turns the empty value or the placeholder into "NA".
     */
    String paymentSt = "";

    public FragmentProfile() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All setup happens here rather than in onCreate because it needs the inflated views.
        onCreateLoad(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    private void onCreateLoad(View view) {

        CoordinatorLayout coordinatorLayout=(CoordinatorLayout)view.findViewById(R.id.rootView);
        // The listener hides the soft keyboard on any touch of the root and returns false so the
        // touch still reaches other handlers.
        coordinatorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                Utility.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        // Every section starts collapsed; the first tap on a title expands it.
        isPersonalView = true;
        isContactView = true;
        isBankView = true;
        isSponserView = true;
        isSocialView = true;
        isPaymentView = true;
        firstLoad = true;
        // The screen opens read-only; the edit button's first press enters edit mode.
        status=false;
        stateText = "";
        countryText = "";

        preferences = getActivity().getSharedPreferences("inf_prefs_name", Context.MODE_PRIVATE);

        PaypalAccountTV = (TextView) view.findViewById(R.id.PaypalAccountTV);
        BlocktrailAddressTV = (TextView) view.findViewById(R.id.BlocktrailAddressTV);
        BlockchainAddressTV = (TextView) view.findViewById(R.id.BlockchainAddressTV);
        BitgoAddressTV = (TextView) view.findViewById(R.id.BitgoAddressTV);

        PaypalAccountET = (EditText) view.findViewById(R.id.PaypalAccountET);

        BlocktrailAddressET = (EditText) view.findViewById(R.id.BlocktrailAddressET);
        BlockchainAddressET = (EditText) view.findViewById(R.id.BlockchainAddressET);
        BitgoAddressET = (EditText) view.findViewById(R.id.BitgoAddressET);

        bankInfoCV = view.findViewById(R.id.bank_info_CV);

        paymentMethod_sp = (Spinner) view.findViewById(R.id.paymentMethod_sp);
        packageSpAdapter = new SimpleSpinnerAdapter(context);
        // The placeholder sits at position 0; setPayoutMethods appends the real methods after it,
        // and _updateProfile maps this text to "NA".
        packageSpAdapter.addItem(new SpinnerItem("Select payout method", "0"));
        paymentMethod_sp.setAdapter(packageSpAdapter);

        paymentMethod_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The text is stored rather than the id, because every item added by
                // setPayoutMethods has an empty id.
                paymentSt = packageSpAdapter.getSelectionText(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The bank card is shown only when the stored preference is exactly "yes"; any other
        // value, including a different case, hides it.
        if (mlmPreferenceManager.getPrefBankInfoAllowed().equals("yes")){
            bankInfoCV.setVisibility(View.VISIBLE);
        } else {
            bankInfoCV.setVisibility(View.GONE);
        }


        placementUsername = (TextView) view.findViewById(R.id.profilePlacementUsername);
        bank_account_holder_tv = (TextView)view.findViewById(R.id.bank_account_holder_tv);
        sponsorName = (TextView) view.findViewById(R.id.profileSponserName);
        position = (TextView) view.findViewById(R.id.profilePosition);
        userPackage = (TextView) view.findViewById(R.id.profilePackage);
        packageValidity = (TextView) view.findViewById(R.id.packageValidity);
        fullname = (EditText) view.findViewById(R.id.fullnameHeaderProfileTv);
        username = (TextView) view.findViewById(R.id.unameProfileTv);
        mail = (EditText) view.findViewById(R.id.emailProfileTv);
        birthday = (TextView) view.findViewById(R.id.birthdayProfileTv);
        mobileNo = (EditText) view.findViewById(R.id.mobileNoProfileTv);
        gender = (Spinner) view.findViewById(R.id.genderProfileTv);
        gender.setSelection(0);
        memberSince = (TextView) view.findViewById(R.id.memberSinceProfileTv);
        userPhoto = (ImageView) view.findViewById(R.id.userPhotoImageViewProfile);
        address = (EditText) view.findViewById(R.id.addressProfileTv);
        countrySpr = (Spinner) view.findViewById(R.id.countryProfileET);
        countrySpr.setOnItemSelectedListener(this);
        stateSpr = (Spinner) view.findViewById(R.id.stateProfileET);
        pinCode = (EditText) view.findViewById(R.id.pinProfileET);
        bankName = (EditText) view.findViewById(R.id.bankNameProfileET);
        accountNo = (EditText) view.findViewById(R.id.accountNoProfileET);
        branchName = (EditText) view.findViewById(R.id.branchNameProfileET);
        bank_account_holder_et = (EditText)view.findViewById(R.id.bank_account_holder_et);
        ifsc = (EditText) view.findViewById(R.id.ifscProfileET);
        panNo = (EditText) view.findViewById(R.id.panProfileTv);
        facebook = (EditText) view.findViewById(R.id.facebookProfileET);
        twitter = (EditText) view.findViewById(R.id.twitterProfileET);
        editButton = (Button) view.findViewById(R.id.editButton);
        confirmButton = (Button) view.findViewById(R.id.confirmButton);
        lastName = (EditText) view.findViewById(R.id.lastNameProfileTv);
        addressLine2 = (EditText) view.findViewById(R.id.address2ProfileTv);
        landLine = (EditText) view.findViewById(R.id.landLineNoProfileTv);
        city = (EditText) view.findViewById(R.id.cityProfileET);

        sponserArrow = (ImageView) view.findViewById(R.id.sponserArrow);
        personalArrow = (ImageView) view.findViewById(R.id.personalArrow);
        contactArrow = (ImageView) view.findViewById(R.id.contactArrow);
        bankArrow = (ImageView) view.findViewById(R.id.bankArrow);
        socialArrow = (ImageView) view.findViewById(R.id.socialArrow);
        paymentArrow = (ImageView) view.findViewById(R.id.paymentDetailsIV);
        personalTitleLY = (RelativeLayout) view.findViewById(R.id.personalTitleLt);
        contactTitleLY = (RelativeLayout) view.findViewById(R.id.contactTitleLt);
        bankTitleLY = (RelativeLayout) view.findViewById(R.id.bankTitleLt);
        sponserTitleLY = (RelativeLayout) view.findViewById(R.id.sponserTitleLayout);
        socialTitleLY = (RelativeLayout) view.findViewById(R.id.socialTitleLt);
        paymentTittleLY = (RelativeLayout) view.findViewById(R.id.paymentTitleLt);
        personalLY = (LinearLayout) view.findViewById(R.id.personalLt);
        contactLY = (LinearLayout) view.findViewById(R.id.contactLY);
        bankLY = (LinearLayout) view.findViewById(R.id.bankLY);
        sponserLY = (LinearLayout) view.findViewById(R.id.sponserLY);
        socialLY = (LinearLayout) view.findViewById(R.id.socialLY);
        paymentLY = (LinearLayout) view.findViewById(R.id.paymentLY);


        personalTitleLY.setOnClickListener(onClickPersonalLayout);
        contactTitleLY.setOnClickListener(onClickContactLayout);
        sponserTitleLY.setOnClickListener(onClickSponserLayout);
        bankTitleLY.setOnClickListener(onClickBankLayout);
        socialTitleLY.setOnClickListener(onClickSocialLayout);
        paymentTittleLY.setOnClickListener(onClickPaymentLayout);

        personalLY.setVisibility(View.GONE);
        contactLY.setVisibility(View.GONE);
        sponserLY.setVisibility(View.GONE);
        bankLY.setVisibility(View.GONE);
        socialLY.setVisibility(View.GONE);
        paymentLY.setVisibility(View.GONE);


        dbCountry = new DatabaseHandlerCountry(getActivity());
        dbCountry.openDataBase();

        profileBean = new ProfileBean();

        // These texts must match what _getProfileData stores ("Male"/"Female"), because setView
        // selects the gender by looking up that text in this list.
        categories = new ArrayList<String>();
        categories.add("Male");
        categories.add("Female");
        setFontStyle(view);
        // The country adapter is built from the stored preference list before any network call, so
        // setView can select the profile's country later.
        setCounryList();

        // A blank state adapter stands in until _getState replaces it with the real list.
        stateAdapter = new SimpleSpinnerAdapter(context);
        stateSpr.setOnItemSelectedListener(onStateClickListener);

        connectionDetector=new ConnectionDetector();

        // This starts the request chain: payout methods, then profile data, then states. When
        // offline none of them runs and the form stays empty.
        if (connectionDetector.isConnected(getActivity())) {
            _getPaymentmethod();
        } else {
            connectionDetector.errorDialog(getActivity());
        }


        birthday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)

            {
                // The same Calendar gives the dialog's initial date (today) and, after the
                // subtraction below, the earliest allowed date.
                final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

                @SuppressWarnings("deprecation")
                DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), R.style.Base_Theme_AppCompat_Light,
                        datePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                dpDialog.getDatePicker().setMaxDate(new Date().getTime()); //Disable users from choosing the future day
                //For min date we are taking last 100 years
                calendar.add(Calendar.YEAR, -100);
                Date minDate = calendar.getTime();
                dpDialog.getDatePicker().setMinDate(minDate.getTime());
                dpDialog.setCancelable(false);
                dpDialog.setTitle("Select the date");
                dpDialog.show();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // In edit mode this press cancels: setView rewrites the form from profileBean,
                // which drops unsaved edits, and isSpinnerLoad is cleared so the country selection
                // it makes does not fetch states.
                if(status) {
                    editButton.setBackgroundResource(R.drawable.edit);
                    setView();
                    firstLoad = true;
                    resetErrors();
                    confirmButton.setVisibility(View.GONE);
                    status = false;
                    isSpinnerLoad=false;
                }
                else{
                    // Entering edit mode: the fields unlock, and isSpinnerLoad becomes true so
                    // that picking a country loads its states.
                    profileBeanUpdate = new ProfileBean();
                    editButton.setBackgroundResource(R.drawable.close);
                    enableDisableView(true);
                    fullname.requestFocus();
                    confirmButton.setVisibility(View.VISIBLE);
                    status = true;
                    isSpinnerLoad=true;
                }
            }

        });

        userPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Storage read permission is asked for with request code 100 first; once it is
                // granted, the picker opens only in edit mode.
                if (!permissionCheckMarshmallow()) {
                    askForPermission(100);
                } else {
                    if(status){
                        selectImage();

                    }
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fullnameText = fullname.getText().toString();
                birthdayText = birthday.getText().toString();
                addressText = address.getText().toString();
                addressText2 = addressLine2.getText().toString();
                cityText = city.getText().toString();
                pinCodeText = pinCode.getText().toString();
                mailText = mail.getText().toString();
                mobileNoText = mobileNo.getText().toString();
                // Only "Male" (in any case) maps to "M"; every other selection, including a null
                // item turned into "null", maps to "F".
                genderText = String.valueOf(gender.getSelectedItem());
                if (genderText.equalsIgnoreCase("Male")) {

                    genderText = "M";
                } else {
                    genderText = "F";
                }

                bankNameText = bankName.getText().toString();
                // Empty optional bank fields become "NA"; _updateProfile sends these stored
                // values, not the raw field text.
                if (bankNameText.length() == 0 || bankNameText.equals("")) {
                    bankNameText = "NA";
                }
                accountNoText = accountNo.getText().toString();
                if (accountNoText.length() == 0 || accountNoText.equals("")) {
                    accountNoText = "NA";
                }
                branchNameText = branchName.getText().toString();
                if (branchNameText.length() == 0 || branchNameText.equals("")) {
                    branchNameText = "NA";
                }
                ifscText = ifsc.getText().toString();
                if (ifscText.length() == 0 || ifscText.equals("")) {
                    ifscText = "NA";
                }
                panNoText = panNo.getText().toString();
                if (panNoText.length() == 0 || panNoText.equals("")) {
                    panNoText = "NA";
                }

                // "NA" here is later sent as an empty string, while any other value must pass the
                // email pattern in _updateProfile or the request is dropped.
                PaypalAccountSt = PaypalAccountET.getText().toString();
                if (PaypalAccountSt.length() == 0 || PaypalAccountSt.equals("")) {
                    PaypalAccountSt = "NA";
                }

                BlocktrailAddressST = BlocktrailAddressET.getText().toString();
                if (BlocktrailAddressST.length() == 0 || BlocktrailAddressST.equals("")) {
                    BlocktrailAddressST = "NA";
                }

                BlockchainAddressST = BlockchainAddressET.getText().toString();
                if (BlockchainAddressST.length() == 0 || BlockchainAddressST.equals("")) {
                    BlockchainAddressST = "NA";
                }

                BitgoAddressST = BitgoAddressET.getText().toString();
                if (BitgoAddressST.length() == 0 || BitgoAddressST.equals("")) {
                    BitgoAddressST = "NA";
                }
                bank_account_holder_st = bank_account_holder_et.getText().toString();
                if(bank_account_holder_st.length() == 0 || bank_account_holder_st.equals(""))
                    bank_account_holder_st = "NA";

                // Empty social fields fall back to the network's base address rather than to "NA".
                facebookText = facebook.getText().toString();
                if (facebookText.length() == 0 || facebookText.equals("")) {
                    facebookText = "http://facebook.com/";
                }
                twitterText = twitter.getText().toString();
                if (twitterText.length() == 0 || twitterText.equals("")) {
                    twitterText = "http://twitter.com/";
                }
                // true only when every field passed validation
                boolean cancel = false;
                // The checks run in order and stop at the first failure, which gets the error and
                // the focus. Address line one needs 3 characters, line two at least 2, and city 3;
                // pin code, name and birthday are not checked.
                if (addressText.length() == 0 || addressText.equals("")) {

                    address.setError("Required field");
                    address.requestFocus();
                } else if (addressText.length() < 3) {
                    address.setError("Minimum 3 characters");
                    address.requestFocus();
                } else if (addressText2.length() == 0 || addressText2.equals("")) {

                    addressLine2.setError("Required field");
                    addressLine2.requestFocus();
                } else if (addressText2.length() < 2) {
                    addressLine2.setError("Minimum 3 characters");
                    addressLine2.requestFocus();

                } else if (cityText.length() == 0 || cityText.equals("")) {

                    city.setError("Required field");
                    city.requestFocus();
                } else if (cityText.length() < 3) {
                    city.setError("Minimum 3 characters");
                    city.requestFocus();
                } else {

                    // The mobile must be all digits and at least 10 long. "98765" passes the digit
                    // check but fails the length check; an empty field fails the pattern itself
                    // and gets the "valid mobile number" error.
                    Pattern p = Pattern.compile("^[0-9]+$");
                    Matcher m = p.matcher(mobileNoText);


                    String PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
                    if (m.matches()) {
                        if (mobileNoText.equals("") || mobileNoText.length() == 0 || mobileNoText.length() < 10) {
                            mobileNo.setError("Required field or minimum 10 numbers.");
                            mobileNo.requestFocus();
                        } else {

                            if (mailText.matches(PATTERN)) {
                                cancel = true;
                            } else {
                                mail.setError("Please enter a valid mail.");
                                mail.requestFocus();
                                cancel = false;
                            }


                        }
                    } else {
                        mobileNo.setError("Please enter a valid mobile number");
                        mobileNo.requestFocus();
                    }
                }
                // Country and state come from the spinner listeners (countryText and stateText),
                // not from the form, so they reflect the last selection made.
                if (cancel) {
                    profileBean.setDob(birthdayText);
                    profileBean.setFacebook(facebookText);
                    profileBean.setIfsc(ifscText);
                    profileBean.setAccountNo(accountNoText);
                    profileBean.setAddress(addressText);
                    profileBean.setBankName(bankNameText);
                    profileBean.setBranchName(branchNameText);
                    profileBean.setCountry(countryText);
                    profileBean.setGender(genderText);
                    profileBean.setEmail(mailText);
                    profileBean.setMobile(mobileNoText);
                    profileBean.setIfsc(ifscText);
                    profileBean.setName(fullnameText);
                    profileBean.setPanNo(panNoText);
                    profileBean.setPinCode(pinCodeText);
                    profileBean.setState(stateText);
                    profileBean.setTwitter(twitterText);

                    //Image Upload
                    if (connectionDetector.isConnected(getActivity())) {
                        // With a new photo, _updateProfile is called from the upload's success
                        // callback, so the profile is posted only after the image is accepted;
                        // without one, it is posted at once.
                        if (imageFileName != null) {
                            _ImageUpload();
                        } else {
                            _updateProfile();
                        }
                    } else {
                        connectionDetector.errorDialog(getActivity());

                    }

                }
            }

        });
        // Only the text color changes as the user types; submission is gated by the check in the
        // confirm click.
        mail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
                if (mail.getText().toString().matches(PATTERN)) {
                    mail.setTextColor(Color.BLACK);
                } else {
                    mail.setTextColor(Color.RED);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    private boolean permissionCheckMarshmallow() {
        // Checks READ_EXTERNAL_STORAGE only, which is what the gallery picker needs here.
        int result = ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void askForPermission(int perm) {
        ActivityCompat.requestPermissions(
                getActivity(),
                new String[]{READ_EXTERNAL_STORAGE},
                perm);
    }


    /**
     * Value fields get the light typeface and labels the regular one; the label views are looked
     * up from the root view passed in.
     */
    private void setFontStyle(View v) {
        fullname.setTypeface(MyApplication.fontLight);
        mail.setTypeface(MyApplication.fontLight);
        mobileNo.setTypeface(MyApplication.fontLight);
        address.setTypeface(MyApplication.fontLight);
        pinCode.setTypeface(MyApplication.fontLight);
        bankName.setTypeface(MyApplication.fontLight);
        accountNo.setTypeface(MyApplication.fontLight);
        branchName.setTypeface(MyApplication.fontLight);
        ifsc.setTypeface(MyApplication.fontLight);
        panNo.setTypeface(MyApplication.fontLight);
        facebook.setTypeface(MyApplication.fontLight);
        twitter.setTypeface(MyApplication.fontLight);
        username.setTypeface(MyApplication.fontLight);
        birthday.setTypeface(MyApplication.fontLight);
        memberSince.setTypeface(MyApplication.fontLight);
        editButton.setTypeface(MyApplication.fontLight);
        confirmButton.setTypeface(MyApplication.fontLight);
        lastName.setTypeface(MyApplication.fontLight);
        addressLine2.setTypeface(MyApplication.fontLight);
        landLine.setTypeface(MyApplication.fontLight);
        city.setTypeface(MyApplication.fontLight);
        placementUsername.setTypeface(MyApplication.fontLight);
        sponsorName.setTypeface(MyApplication.fontLight);
        position.setTypeface(MyApplication.fontLight);
        userPackage.setTypeface(MyApplication.fontLight);
        packageValidity.setTypeface(MyApplication.fontLight);

        PaypalAccountET.setTypeface(MyApplication.fontLight);
        BlocktrailAddressET.setTypeface(MyApplication.fontLight);
        BlockchainAddressET.setTypeface(MyApplication.fontLight);
        BitgoAddressET.setTypeface(MyApplication.fontLight);
        bank_account_holder_et.setTypeface(MyApplication.fontLight);

        ((TextView) v.findViewById(R.id.placement_username_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.sponser_name_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.position_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.package_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.sponser_info_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.personal_info_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.first_name_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.last_name_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.birthday_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.gender_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.contact_info_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.address1_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.address2_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.country_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.state_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.city_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.pincode_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.email_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.mobile_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.land_line_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.bank_info_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.bank_name_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.bank_account_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.branch_name_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.ifsc_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.panNo_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.social_profile_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.facebook_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.twitter_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.PaypalAccountTV)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.BlocktrailAddressTV)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.BlockchainAddressTV)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.BitgoAddressTV)).setTypeface(MyApplication.fontRegular);
        ((TextView) v.findViewById(R.id.bank_account_holder_tv)).setTypeface(MyApplication.fontRegular);

    }

    /**
     * Every section listener works the same way: the flag is true while collapsed, so a tap on a
     * collapsed section shows it with the "expand more" arrow, and a tap on an open one hides it
     * with the right arrow.
     */
    private View.OnClickListener onClickSponserLayout = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isSponserView) {
                isSponserView = true;
                sponserLY.setVisibility(View.GONE);
                sponserArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_right));

            } else {
                isSponserView = false;
                sponserLY.setVisibility(View.VISIBLE);
                sponserArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more));
            }
        }
    };

    /**
     * Same toggle as the sponsor section, for the personal details.
     */
    private View.OnClickListener onClickPersonalLayout = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isPersonalView) {
                isPersonalView = true;
                personalLY.setVisibility(View.GONE);
                personalArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_right));

            } else {
                isPersonalView = false;
                personalLY.setVisibility(View.VISIBLE);
                personalArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more));
            }
        }
    };

    private View.OnClickListener onClickContactLayout = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Either branch sets isSpinnerLoad from the edit state, so country changes reload
            // states only while editing.
            if (!isContactView) {
                isContactView = true;
               isSpinnerLoad=status;
                contactLY.setVisibility(View.GONE);
                contactArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_right));

            } else {
                isContactView = false;
                isSpinnerLoad=status;
                contactLY.setVisibility(View.VISIBLE);
                contactArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more));
            }
        }
    };

    /**
     * Same toggle as the sponsor section, for the bank details.
     */
    private View.OnClickListener onClickBankLayout = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isBankView) {
                isBankView = true;
                bankLY.setVisibility(View.GONE);
                bankArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_right));
            } else {
                isBankView = false;
                bankLY.setVisibility(View.VISIBLE);
                bankArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more));
            }
        }
    };

    /**
     * Same toggle as the sponsor section, for the social links.
     */
    private View.OnClickListener onClickSocialLayout = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isSocialView) {
                isSocialView = true;
                socialLY.setVisibility(View.GONE);
                socialArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_right));
            } else {
                isSocialView = false;
                socialLY.setVisibility(View.VISIBLE);
                socialArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more));
            }
        }
    };

    /**
     * Same toggle as the sponsor section, for the payout details.
     */
    private View.OnClickListener onClickPaymentLayout = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isPaymentView) {
                isPaymentView = true;
                paymentLY.setVisibility(View.GONE);
                paymentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_right));
            } else {
                isPaymentView = false;
                paymentLY.setVisibility(View.VISIBLE);
                paymentArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more));
            }
        }
    };

    /**
     * Set only by the edit button, the contact-section toggle and a successful update; country
     * selections made while it is false, such as those from setView, do not fetch states.
     */
    private boolean isSpinnerLoad;
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The id and text are always recorded, even when no states are fetched, so _updateProfile
        // sees the latest choice; the placeholder's id is the text "Select Country".
        countryid = countryAdapter.getId(pos);
        countryText= countryAdapter.getSelectionText(pos);

        if(isSpinnerLoad) {

            // When the placeholder is picked in edit mode, the states of the profile's own country
            // (countryids) are reloaded instead.
            if (countryid.equals("Select Country")) {
                _getState(countryids);
            } else {
                _getState(countryid);
            }

        }

    }

    private AdapterView.OnItemSelectedListener onStateClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // The placeholder gives "Select State", which _updateProfile sends as state "0".
            stateId = stateAdapter.getId(pos);
            stateText = stateAdapter.getSelectionText(pos);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches the profile with the stored base params, fills profileBean and the views that bypass
     * it, then starts the state load and finally calls setView.
     */
    public void _getProfileData() {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://mlm-office.example/backoffice/mobile/member/get_profile_data", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean status = response.getBoolean("status");
                if (status) {
                    hideProgress();
                    JSONObject data = response.getJSONObject("data");
                    JSONObject details=data.getJSONObject("details");
                    profileBean.setName(details.getString("name"));
                    profileBean.setUsername(mlmPreferenceManager.getUsername());
                    profileBean.setDob(details.getString("dob"));
                    String gender=details.getString("gender");
                    // Any value other than "male" in any case is shown as "Female", so the gender
                    // spinner always finds a matching entry.
                    if(gender.equalsIgnoreCase("Male")){
                        profileBean.setGender("Male");
                    }else{
                        profileBean.setGender("Female");
                    }
                    profileBean.setMobile(details.getString("mobile"));
                    profileBean.setEmail(details.getString("email"));

                    profileBean.setPhoto(mlmPreferenceManager.getUserPhoto());
                    profileBean.setAddress(details.getString("address"));
                    profileBean.setCountry(details.getString("country"));
                    // Kept as the fallback country id for when the placeholder is chosen in edit
                    // mode.
                    countryids=details.getString("country_id");
                    profileBean.setState(details.getString("state"));
                    profileBean.setPinCode(details.getString("pincode"));
                    profileBean.setBankName(details.getString("nbank"));
                    profileBean.setAccountNo(details.getString("acnumber"));
                    profileBean.setBranchName(details.getString("nbranch"));
                    profileBean.setPanNo(details.getString("pan"));
                    profileBean.setIfsc(details.getString("ifsc"));
                    profileBean.setFacebook(details.getString("facebook"));
                    profileBean.setTwitter(details.getString("twitter"));

                    // These payout and account-holder fields are written straight into their views
                    // rather than into profileBean, so setView does not reset them when an edit is
                    // cancelled.
                    PaypalAccountET.setText(details.getString("paypal_account"));
                    BlocktrailAddressET.setText(details.getString("blocktrail_account"));
                    BlockchainAddressET.setText(details.getString("blockchain_account"));
                    BitgoAddressET.setText(details.getString("bitgo_account"));
                    bank_account_holder_et.setText(details.getString("user_detail_nacct_holder"));

                    // The photo filename is stored in preferences; Picasso loads it from the
                    // server folder, crops it to a circle and shows a default drawable if the load
                    // fails.
                    mlmPreferenceManager.setUserPhoto(details.getString("profile_photo"));
                    Picasso.get().isLoggingEnabled();
                    Picasso.get().load("https://mlm-office.example/uploads/images/profile_picture/" + details.getString("profile_photo")).error(R.drawable.support_man).transform(new CircleTransform()).into(userPhoto);

                    String method = details.getString("payout_type");

                    // Selects the payout item whose trimmed name equals payout_type, ignoring
                    // case; with no match the current selection (the placeholder) stays. This
                    // works because _getPaymentmethod fills the adapter before it requests this
                    // data.
                    for (int i = 0; i < paymentMethod_sp.getAdapter().getCount(); i++) {
                        SpinnerItem spinnerItem = (SpinnerItem) paymentMethod_sp.getAdapter().getItem(i);
                        if (spinnerItem.getName().trim().equalsIgnoreCase(method)) {
                            paymentMethod_sp.setSelection(i);
                            break;
                        }
                    }


                    lastName.setText(details.getString("second_name"));
                    addressLine2.setText(details.getString("user_detail_address2"));
                    city.setText(details.getString("user_detail_city"));
                    landLine.setText(details.getString("land"));
                    placementUsername.setText(details.getString("father_name"));
                    sponsorName.setText(details.getString("sponsor_name"));
                    // Only "L" (in any case) shows "Left"; any other code shows "Right".
                    position.setText(details.getString("position").equalsIgnoreCase("L") ? "Left" : "Right");

                    userPackage.setText(data.getString("product_name"));
                    packageValidity.setText(data.getString("product_validity"));
                    selectedCountryid = details.getString("country_id");
                    selectedStateId = details.getString("state_id");

                    getProfileCountryid = details.getString("country_id");

                    // A country id of "NA" or "0" loads the states for "0".
                    if(getProfileCountryid.equalsIgnoreCase("NA")||getProfileCountryid.equalsIgnoreCase("0")){
                        _getState("0");
                    }else {
                        _getState(getProfileCountryid);
                    }
                    getProfileStateId = details.getString("state_id");
                    // The state request is still pending here, so setView's state selection works
                    // on the old list; the selection is redone when _getState's response arrives.
                    setView();
                } else {
                    onVolleyError(false, response.getString("message"));
                    hideProgress();
                }
            }

            @Override
            public void onVolleyError(Boolean anotherActivityToSomethingWentWrong, String message) {
                CustomAlert.createAlert(context, message);
                hideProgress();
            }
        });
    }
    /**
     * Puts the form back in read-only mode and redraws it from profileBean and the saved ids.
     * selectedCountryid must already be set, which _getProfileData does before it calls this.
     */
    void setView(){
        enableDisableView(false);
        prefs = getActivity().getSharedPreferences("inf_prefs_name", Context.MODE_PRIVATE);
        countrySpr.setSelection(countryAdapter.getPosition(selectedCountryid));
        // Only the lowercase "na" sends the state spinner to position 0; any other id is looked up
        // in the current state adapter.
        if(selectedCountryid.equals("na")){
            stateSpr.setSelection(stateAdapter.getPosition(0));
        }else {
            stateSpr.setSelection(stateAdapter.getPosition(selectedStateId));
        }
        fullname.setText(profileBean.getName());
        username.setText(profileBean.getUsername());
        birthday.setText(profileBean.getDob());
        String gen=profileBean.getGender();
        // The gender adapter is rebuilt on every call, then the saved text is selected by position
        // in categories.
        dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(dataAdapter);
        gender.setSelection(dataAdapter.getPosition(gen));
        mobileNo.setText(profileBean.getMobile());
        mail.setText(profileBean.getEmail());
        address.setText(profileBean.getAddress());
        pinCode.setText(profileBean.getPinCode());
        bankName.setText(profileBean.getBankName());
        accountNo.setText(profileBean.getAccountNo());
        branchName.setText(profileBean.getBranchName());
        ifsc.setText(profileBean.getIfsc());
        panNo.setText(profileBean.getPanNo());
        facebook.setText(profileBean.getFacebook());
        twitter.setText(profileBean.getTwitter());
        Picasso.get().load("https://mlm-office.example/uploads/images/profile_picture/"
                + profileBean.getPhoto()).error(R.drawable.support_man).transform(new CircleTransform()).into(userPhoto);
        Constants.makeLog("gadfrgdfshttp://mlm-office.example/uploads/images/profile_picture/" + profileBean.getPhoto());
    }

    /**
     * Builds the country adapter from the list stored in preferences, with a placeholder first
     * whose id is "Select Country"; onItemSelected and _updateProfile both compare against that
     * id.
     */
    private void setCounryList() {
        countryAdapter = new SimpleSpinnerAdapter(context);
        JSONArray countryList = mlmPreferenceManager.getCountryList();
        countryAdapter.addItem(new CountryItem("Select country", "Select Country","null"));

        for (int i = 0; i < countryList.length(); i++) {
            try {
                JSONObject object = countryList.getJSONObject(i);
                countryAdapter.addItem(new CountryItem(object.getString("name"), object.getString("id"), object.getString("phone_code")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is attached inside the loop, so an empty stored list leaves countrySpr
            // with no adapter at all.
            countrySpr.setAdapter(countryAdapter);
        }
    }




    /**
     * First name, last name, birthday and gender stay disabled in both modes; all other inputs
     * follow the flag.
     */
    void enableDisableView(boolean enabled) {
        fullname.setEnabled(false);
        birthday.setEnabled(false);
        gender.setEnabled(false);
        mobileNo.setEnabled(enabled);
        mail.setEnabled(enabled);

        address.setEnabled(enabled);

        stateSpr.setEnabled(enabled);
        pinCode.setEnabled(enabled);
        bankName.setEnabled(enabled);
        accountNo.setEnabled(enabled);
        branchName.setEnabled(enabled);
        ifsc.setEnabled(enabled);
        panNo.setEnabled(enabled);
        facebook.setEnabled(enabled);
        twitter.setEnabled(enabled);
        countrySpr.setEnabled(enabled);
        stateSpr.setEnabled(enabled);
        // This only changes focus handling; photo picking is gated separately by status in the
        // photo's click listener.
        userPhoto.setFocusableInTouchMode(enabled);
        lastName.setEnabled(false);

        city.setEnabled(enabled);
        landLine.setEnabled(enabled);
        addressLine2.setEnabled(enabled);
        PaypalAccountET.setEnabled(enabled);
        BlocktrailAddressET.setEnabled(enabled);
        BlockchainAddressET.setEnabled(enabled);
        BitgoAddressET.setEnabled(enabled);
        bank_account_holder_et.setEnabled(enabled);
        paymentMethod_sp.setEnabled(enabled);
    }

    /**
     * Clears the error markers the confirm validation may have set, so they do not linger after a
     * cancel.
     */
    void resetErrors() {
        fullname.setError(null);
        birthday.setError(null);

        mobileNo.setError(null);
        mail.setError(null);
        address.setError(null);
        pinCode.setError(null);
        bankName.setError(null);
        accountNo.setError(null);
        branchName.setError(null);
        ifsc.setError(null);
        panNo.setError(null);
        facebook.setError(null);
        twitter.setError(null);
        lastName.setError(null);
        city.setError(null);
        landLine.setError(null);
        addressLine2.setError(null);
    }

    /**
     * Builds and posts the edit request. It reads the bank and payout values stored by the confirm
     * click, so it must run after that click, either directly or from the upload callback.
     */
    public void _updateProfile() {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("address_line1", address.getText().toString().trim());
        // A pin code of "NA" is sent as an empty zip code.
        if (pinCode.getText().toString().trim().equals("NA")) {
            params.put("zip_code", "");
        } else {
            params.put("zip_code", pinCode.getText().toString().trim());
        }
        params.put("mobile_number", mobileNo.getText().toString().trim());
        // No selection, or the placeholder text, is sent as "NA".
        if (paymentSt.length() == 0 || paymentSt.equals("") || paymentSt.isEmpty() || paymentSt.equals("Select payout method")) {
            params.put("payment_method", "NA");
        } else {
            params.put("payment_method", paymentSt);
        }
        params.put("dob", birthday.getText().toString().trim());
        params.put("address_line2", addressLine2.getText().toString().trim());
        String landLines = "";
        landLines = landLine.getText().toString().trim();
        // A land line of "NA" or empty is sent as an empty string.
        if (landLines.equalsIgnoreCase("NA") || landLines.equalsIgnoreCase("")) {
            params.put("land_line_number", "");
        } else {
            params.put("land_line_number", landLines);
        }

        // No country chosen in this session (null, empty, or the text "null") falls back to the
        // server's country and state ids.
        if (countryid == null || countryid.isEmpty() || countryid.equals("null")) {
            params.put("country", getProfileCountryid);
            params.put("state", getProfileStateId);

        } else {
            // Picking the country placeholder while editing stops the update with a toast, before
            // any progress indicator is shown.
            if (countryid.equals("Select Country")) {
                Toast.makeText(context, getResources().getString(R.string.please_select_country), Toast.LENGTH_SHORT).show();
                return ;
            }
            // A real country with the state placeholder sends state "0".
            if(stateId.equals("Select State")){

                    params.put("country", countryid);
                    params.put("state", "0");


            }else {
                params.put("country", countryid);
                params.put("state", stateId);
            }
        }
        params.put("gender", genderText);
        params.put("second_name", lastName.getText().toString().trim());
        params.put("city", city.getText().toString().trim());
        params.put("email", mail.getText().toString().trim());
        params.put("pan_no", panNo.getText().toString().trim());
        params.put("bank_name", bankNameText);
        params.put("bank_branch", branchNameText);
        params.put("bank_acc_no", accountNoText);
        params.put("ifsc", ifscText);
        params.put("facebook", facebook.getText().toString().trim());
        params.put("twitter", twitter.getText().toString().trim());
        params.put("first_name", fullname.getText().toString().trim());

        // "NA" (an empty field) becomes an empty account; anything else must match the email
        // pattern, or the update stops with a toast.
        if (PaypalAccountSt.equals("NA")) {
            params.put("paypal_account", "");
        } else {
            if (!PaypalAccountSt.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")) {
                Toast.makeText(context, "Please enter valid paypal account.(Valid mail address)", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("paypal_account", PaypalAccountSt);
        }
        params.put("blockchain_account", BlockchainAddressET.getText().toString().trim());
        params.put("bitgo_account", BitgoAddressET.getText().toString().trim());
        params.put("blocktrail_account", BlocktrailAddressET.getText().toString().trim());
        params.put("account_holder", bank_account_holder_st);

        // Progress is shown only after every early return, so an aborted update leaves no spinner
        // behind.
        showProgress();

        new VolleyRequest(context, "https://mlm-office.example/backoffice/mobile/member/profile_edit", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean status = response.getBoolean("status");

                // On success the screen goes back to read-only and shows profileBean, which the
                // confirm click already updated, and then the profile is fetched again to pick up
                // the server's values.
                if (status) {
                    hideProgress();
                    username.requestFocus();
                    editButton.setBackgroundResource(R.drawable.edit);
                    confirmButton.setVisibility(View.GONE);
                    // Qualified with FragmentProfile.this because the local status variable
                    // shadows the field.
                    FragmentProfile.this.status = false;
                    isSpinnerLoad = false;

                    setView();
                    enableDisableView(false);

                    Toast.makeText(getActivity().getApplicationContext(), context.getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();
                    firstLoad = true;
                    _getProfileData();
                } else {
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean anotherActivityToSomethingWentWrong, String message) {

                hideProgress();
                CustomAlert.createAlert(getActivity(), message);
            }
        });

    }

    /**
     * Splits a "yyyy-MM-dd" string into day, month and year, for example "1990-03-05" gives ["05",
     * "03", "1990"]; if parsing fails, all three entries stay null.
     */
    private String[] seperateDateTime(String s) {
        String[] splitedDateTime = new String[3];
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat date = new SimpleDateFormat("dd");
        SimpleDateFormat month = new SimpleDateFormat("MM");
        SimpleDateFormat year = new SimpleDateFormat("yyyy");

        Date convertedDate = null;
        try {
            convertedDate = dateFormat.parse(s);
            splitedDateTime[0] = date.format(convertedDate);
            splitedDateTime[1] = month.format(convertedDate);
            splitedDateTime[2] = year.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return splitedDateTime;
    }

    private SimpleSpinnerAdapter countryAdapter;
    private SimpleSpinnerAdapter stateAdapter;

    /**
     * Fetches the states of a country and reselects the saved state; each call shows a progress
     * indicator until the response or the error.
     */
    public void _getState(String countryId) {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("country_id", countryId);
        showProgress();

        new VolleyRequest(context, "https://mlm-office.example/backoffice/mobile/home/get_state_from_country", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean status = response.getBoolean("status");
                if (status) {
                    hideProgress();
                    JSONArray data = response.getJSONArray("data");
                    // The old adapter is emptied before setStateList swaps in a new one.
                    stateAdapter.clear();
                    stateAdapter.notifyDataSetChanged();
                    setStateList(data);
                    // On the first list after a load, the id "na" selects the placeholder;
                    // otherwise, and on every later list, selectedStateId is looked up in the new
                    // adapter, even after the country has changed.
                    if (firstLoad) {
                        firstLoad = false;
                        if (selectedStateId.equalsIgnoreCase("na")) {
                            stateSpr.setSelection(0);
                        } else {
                            stateSpr.setSelection(stateAdapter.getPosition(selectedStateId));
                        }
                    }else{
                        stateSpr.setSelection(stateAdapter.getPosition(selectedStateId));
                    }
                } else {
                    hideProgress();
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean anotherActivityToSomethingWentWrong, String message) {
                // A failure only hides the progress indicator and shows no message, which also
                // covers the status-false path above.
                hideProgress();
            }
        });
    }

    /**
     * Creates a new adapter each time, with the placeholder first (id "Select State"), and then
     * the parsed states.
     */
    private void setStateList(JSONArray data) {
        stateAdapter = new SimpleSpinnerAdapter(context);
        stateAdapter.addItem(new SpinnerItem("Select state", "Select State"));

        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject object = data.getJSONObject(i);
                stateAdapter.addItem(new SpinnerItem(object.getString("name"), object.getString("id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is attached inside the loop, so an empty list leaves the spinner on its
            // previous adapter while the stateAdapter field already points to the new one.
            stateSpr.setAdapter(stateAdapter);
        }

        stateAdapter.notifyDataSetChanged();

    }

    private DatePickerDialog.OnDateSetListener
            datePickerListener = new DatePickerDialog.OnDateSetListener()
    {
        // when a date is picked, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
        {
            // DatePicker months count from zero, so one is added, and no zero padding is applied:
            // 5 March 1990 arrives as (1990, 2, 5) and is shown as "1990-3-5".
            String yearStr = String.valueOf(selectedYear);
            String monthStr = String.valueOf(selectedMonth + 1);
            String dayStr = String.valueOf(selectedDay);
            String dateMessage = (yearStr + "-" + monthStr + "-" + dayStr);

            birthday.setText(dateMessage);
        }
    };

    private void selectImage() {

        // Only the gallery option is offered, so index 0 is the only choice handled.
        final CharSequence[] options = {getString(R.string.coose_from_gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQ_PICK_FROM_GALLERY);

                }
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and results with other request codes are ignored.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQ_PICK_FROM_CAMERA && requestCode != REQ_PICK_FROM_GALLERY)) {
            return;
        }

        if (intent == null) {
            Toast.makeText(context, getString(R.string.image_selection_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap bitmap = null;
        if (requestCode == REQ_PICK_FROM_CAMERA) {
            // The camera result carries a thumbnail bitmap in the "data" extra; processImage is
            // called with false, so it is saved to a temporary file.
            bitmap = (Bitmap) intent.getExtras().get("data");
            processImage(bitmap, false);

        } else if (requestCode == REQ_PICK_FROM_GALLERY) {
            if (intent != null) {
                Uri selectedImageUri = intent.getData();

                try {
                    // PathUtil turns the content Uri into a file path; a null path shows the
                    // failure toast and stops, so no file name is recorded.
                    String path = PathUtil.getPath(context, selectedImageUri);

                    if (path == null) {
                        Toast.makeText(context, getString(R.string.image_selection_failed), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        profileImageFile = new File(path);
                    }
                    // A reduced bitmap is used only for the circular preview; the file at the
                    // resolved path is the one uploaded.
                    bitmap = Utilities.makeBitmapReduced(PathUtil.getPath(context, selectedImageUri), getActivity());
                    imageFileName = profileImageFile.getAbsolutePath();
                    userPhoto.setImageBitmap(new CircleTransform().transform(bitmap));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            }
        }

        // Also reached when the Uri could not be parsed, because the bitmap then stays null.
        if (bitmap == null) {
            Toast.makeText(context, getString(R.string.image_selection_failed), Toast.LENGTH_SHORT).show();
        }


    }

    private void processImage(Bitmap bitmap, boolean isFromCamera) {
        // With isFromCamera true the method returns at once, saving and showing nothing; with
        // false it writes the bitmap to temp_profile.jpg and records that file for upload.
        String imageName = "temp_profile.jpg";
        if (isFromCamera) {
            return;
        } else {
            try {

                profileImageFile = Utilities.getFileFromBitmap(getActivity(), bitmap, imageName);
                imageFileName = profileImageFile.getAbsolutePath();

            } catch (IOException e) {
                e.printStackTrace();
                Constants.makeLog("tes"+e.getMessage());
            }

        }

        // Shows the circular preview even when saving the file failed.
        userPhoto.setImageBitmap(new CircleTransform().transform(bitmap));

    }

    /**
     * Decodes a file scaled down by a power of two: the first pass reads only the image bounds,
     * and the second decodes with the chosen sample size. It returns null if the file is missing.
     */
    private Bitmap decodeFile(File f) {
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);

            //Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 128;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                // Halving stops as soon as either side would drop below 128. A 1000x800 image
                // halves to 500x400 and then to 250x200; the next step would give 125, so the
                // scale is 4.
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
        }
        return null;
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable, so a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a 7-character string by picking characters from CHAR_LIST, one random index per
     * character.
     */
    public String generateRandomString()  {
        StringBuffer randStr = new StringBuffer();
        for (int i=0; i<7; i++){
            int number = getRandomNumber();
            char ch = CHAR_LIST.charAt(number);
            randStr.append(ch);
        }
        return randStr.toString();
    }

    /**
     * 62 characters: lowercase letters, uppercase letters and digits.
     */
    private final String CHAR_LIST =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

    /**
     * nextInt gives 0..61; 0 is returned as is and any other value is lowered by one, so the index
     * always lies in 0..60 and within CHAR_LIST.
     */
    private int getRandomNumber() {
        int randomInt;
        Random randomGenerator = new Random();
        randomInt = randomGenerator.nextInt(CHAR_LIST.length());
        if (randomInt - 1 == -1) {
            return randomInt;
        } else {
            return randomInt - 1;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();

    }
    /**
     * Sends the photo as a multipart request with the identity values from preferences; the file
     * part is added only when profileImageFile is set.
     */
    private void _ImageUpload() {
        showProgress();
        FileUpload imageFileUpload = new FileUpload();
        if (profileImageFile != null) {
            imageFileUpload.addFileParam("image", profileImageFile);
        }
        // A unique name made of the 7 random characters, the current time in milliseconds and
        // ".jpg".
        String imageName = generateRandomString()+String.valueOf(System.currentTimeMillis()) + ".jpg";
        imageFileUpload.addStringParam("image_name", imageName);
        imageFileUpload.addStringParam("inf_token", mlmPreferenceManager.getInfToken());
        imageFileUpload.addStringParam("admin_username", mlmPreferenceManager.getAdminUserName());
        imageFileUpload.addStringParam("user_name",mlmPreferenceManager.getUsername());
        imageFileUpload.addStringParam("from_mobile", "true");
        Constants.makeLog("tr..u" + imageName + preferenceManager.getUsername() + mlmPreferenceManager.getAdminUserName());
        imageFileUpload.setListener(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                try {
                    boolean status = response.getBoolean("status");
                    if (status) {
                        hideProgress();
                        ba1 = null;
                        // A successful upload hands off to the profile edit, so both steps finish
                        // behind one confirm press.
                        _updateProfile();
                    } else {
                        hideProgress();
                        onVolleyError(false, response.getString("message"));
                    }

                } catch (JSONException e) {
                    // If the response cannot be parsed, the progress indicator is hidden and the
                    // response's message is shown as a toast.
                    hideProgress();
                    Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onVolleyError(Boolean anotherActivityToSomethingWentWrong, String message) {
                hideProgress();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
        imageFileUpload.execute("https://mlm-office.example/backoffice/mobile/member/uploadImage");
    }

    /**
     * First request of the load chain, started from onCreateLoad; on success it fills the payout
     * spinner and then calls _getProfileData.
     */
    private void _getPaymentmethod() {
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://mlm-office.example/backoffice/mobile/member/get_gateways_list", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean status = response.getBoolean("status");

                if (status) {
                    hideProgress();
                    JSONArray jsonArray = response.getJSONArray("data");

                    // A non-empty list fills the payout spinner; an empty one builds a notice
                    // instead.
                    if (jsonArray.length() > 0) {
                        setPayoutMethods(jsonArray);
                    } else {
                        com.app.novin_saffron.MLMBackoffice.Others.AlertDialog.CustomAlert.create(context)
                                .setMessage(getString(R.string.no_reports_found))
                                .setOkButton(getString(R.string.go_back), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }).setCancelable(false);
                    }

                   // The profile is fetched only after the payout methods, so its payout_type can
                   // be matched against the spinner items.
                   _getProfileData();
                }else{
                    onVolleyError(false,response.getString("message"));
                    hideProgress();
                }
            }

            @Override
            public void onVolleyError(Boolean anotherActivityToSomethingWentWrong, String message) {
                hideProgress();
                com.app.novin_saffron.MLMBackoffice.Others.AlertDialog.CustomAlert.createAlert(context, message);
            }
        });

    }


    /**
     * Appends "bank" and then every gateway_name after the placeholder, all with empty ids, so the
     * selection listener keeps the display text. An entry without gateway_name is skipped.
     */
    private void setPayoutMethods(JSONArray jsonArray) {
        packageSpAdapter.addItem(new SpinnerItem("bank", ""));
        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                packageListJSONObject = jsonArray.getJSONObject(i);
                packageSpAdapter.addItem(new SpinnerItem(packageListJSONObject.getString("gateway_name"), ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        packageSpAdapter.notifyDataSetChanged();

    }

}
