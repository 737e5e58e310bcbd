/*
 * Runs a registration step that gathers the sponsor, a binary position, a registration product and
 * the same login fields as FragmentLoginInformation, then passes them all to the listener
 * together. The product list comes in as JSON array text under the "products" argument, is parsed
 * in onCreate into productArray, and becomes spinner items in setProductList. The sponsor username
 * and full name come from preferences and are made read-only. On next, validate copies every input
 * into fields, and if all checks pass the click handler sends sponsor, position, product id,
 * amount and a login parameter map through onCompleteSponserInfo.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.Others.CustomSpinner.SimpleSpinnerAdapter;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.CustomSpinner.SpinnerItem;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSponsorPackageInfo extends CoreFragment {
    /**
     * Argument key for the products JSON array text, written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM1 = "products";

    private Button nextBT;
    private Spinner positionSP;
    private Spinner productSP;
    /**
     * Null until setListener is called; until then the next button only validates.
     */
    private NewRegistrationStageListener listener;
    String sponsorName;

    private Button nextBtn;
    EditText passwordEditText, confirmPasswordEditText;
    String password, confirmPassword;

    String position;
    String selectedProductId;
    /**
     * Registration amount of the chosen product, taken from RegProductItem.getRegAmount; an empty
     * string when no product is selected.
     */
    String paymentAmount;
    /**
     * Parsed from the "products" argument in onCreate; stays null when there are no arguments or
     * the text is not a valid JSON array.
     */
    private JSONArray productArray;
    private View productView;

    EditText userNameEditText;
    String usernameEntry;

    private EditText sponsorUsernameET;
    private EditText fullnameET;

    public FragmentSponsorPackageInfo() {
        // Required empty public constructor
    }

    /**
     * param1 must be JSON array text whose entries carry product_id, product_value, total_amount
     * and product_name, as setProductList reads them.
     */
    public static FragmentSponsorPackageInfo newInstance(String param1, String param2) {
        FragmentSponsorPackageInfo fragment = new FragmentSponsorPackageInfo();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String productList = getArguments().getString(ARG_PARAM1);
            try {
                // On malformed text the stack trace is printed and productArray stays unset.
                productArray = new JSONArray(productList);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_sponsor_package_info, container, false);
        // Views are set up here and not in onViewCreated; lookups work because they run on the
        // freshly inflated view passed in.
        OncreateLoad(view);
        return view;
    }

    private void OncreateLoad(View view) {

        // Login fields are bound first because validate reads them together with the sponsor and
        // product fields.
        loadLoginInfo(view);
        positionSP = view.findViewById(R.id.register_position);
        productSP = view.findViewById(R.id.register_product);
        nextBT = view.findViewById(R.id.next_button_register);
        productView = view.findViewById(R.id.product_views);
        sponsorUsernameET = view.findViewById(R.id.sponsor_username);
        fullnameET = view.findViewById(R.id.full_nameET);

        // With no key listener both fields accept no typing, so their text comes only from the
        // preferences set below.
        sponsorUsernameET.setKeyListener(null);
        fullnameET.setKeyListener(null);

        sponsorUsernameET.setTypeface(MyApplication.fontLight);
        fullnameET.setTypeface(MyApplication.fontLight);
        nextBT.setTypeface(MyApplication.fontLight);

        TextView sponsorTV = view.findViewById(R.id.sponser_name_tv);
        TextView positionTV = view.findViewById(R.id.positionTextView);
        TextView productTV = view.findViewById(R.id.product_tv);
        TextView tvFullname = view.findViewById(R.id.fullname_tv);

            TextView title = view.findViewById(R.id.sponsername_title_tv);
            title.setTypeface(MyApplication.fontBold);
            sponsorTV.setTypeface(MyApplication.fontRegular);
            positionTV.setTypeface(MyApplication.fontRegular);
            productTV.setTypeface(MyApplication.fontRegular);
            Utility.setAsRequired(sponsorTV);
            Utility.setAsRequired(positionTV);
            Utility.setAsRequired(productTV);
            Utility.setAsRequired(tvFullname);

            // When sponsor is required ("yes") the stored username and full name fill the sponsor
            // fields; otherwise the stored admin username and full name do.
            if (mlmPreferenceManager.getSponsorReq().equals("yes")) {
                sponsorUsernameET.setText(preferenceManager.getUsername());
                fullnameET.setText(preferenceManager.getFullname());
            } else {
                sponsorUsernameET.setText(preferenceManager.getAdminUserName());
                fullnameET.setText(preferenceManager.getAdminFullName());
            }

        // Position applies only when the plan name equals "Binary", ignoring case; for other plans
        // the spinner is hidden but still gets its adapter, so validate still reads "L".
        if (!preferenceManager.getModuleMlmPlan().equalsIgnoreCase("Binary")) {
            positionSP.setVisibility(View.GONE);
            view.findViewById(R.id.register_position_container).setVisibility(View.GONE);
            positionTV.setVisibility(View.GONE);
        }

        // Both adapters are set before any click so validate finds a selected position; the
        // product selection can still be null when the list is empty.
        setPostionList();
        setProductList();

        nextBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    HashMap<String, String> requestParam = new HashMap<>();
                    requestParam.put("pswd", password);
                    requestParam.put("cpswd", confirmPassword);
                    requestParam.put("agree", "yes");
                    // Uses the same STATIC check as validate, so usernameEntry has been filled
                    // whenever it is sent.
                    if (preferenceManager.getUserNameType() == Constants.UserNameTypes.STATIC){
                        requestParam.put("user_name_entry",usernameEntry);
                    }
                    if (listener != null)
                        listener.onCompleteSponserInfo(sponsorName, position, selectedProductId, paymentAmount, requestParam);
                }
            }
        });
    }

    private void loadLoginInfo(View view) {
        passwordEditText = view.findViewById(R.id.password_register);
        confirmPasswordEditText = view.findViewById(R.id.confirm_password_register);
        nextBtn = view.findViewById(R.id.next_button_register);
        userNameEditText = view.findViewById(R.id.usernameET);

        TextView tvUsername = view.findViewById(R.id.username_tv);
        TextView passwordTV = view.findViewById(R.id.password_tv);
        TextView confirmPasswordTV = view.findViewById(R.id.confirm_password_tv);

        passwordTV.setTypeface(MyApplication.fontRegular);
        confirmPasswordTV.setTypeface(MyApplication.fontRegular);
        tvUsername.setTypeface(MyApplication.fontRegular);
        Utility.setAsRequired(passwordTV);
        Utility.setAsRequired(tvUsername);
        Utility.setAsRequired(confirmPasswordTV);
        passwordEditText.setTypeface(MyApplication.fontLight);
        userNameEditText.setTypeface(MyApplication.fontLight);
        confirmPasswordEditText.setTypeface(MyApplication.fontLight);

        //check if username type
        if (preferenceManager.getUserNameType() == Constants.UserNameTypes.STATIC) {
            userNameEditText.setVisibility(View.VISIBLE);
            tvUsername.setVisibility(View.VISIBLE);
        } else {
            userNameEditText.setVisibility(View.GONE);
            tvUsername.setVisibility(View.GONE);
        }
    }

    /**
     * All values are read first, then checked in order (sponsor, username if STATIC, password
     * present, length, confirmation present, match), stopping at the first failure. The sponsor
     * error sets no focus, unlike the others.
     */
    private boolean validate() {
        sponsorName = sponsorUsernameET.getText().toString().trim();
        // The position spinner always has two items with the first selected, so this id is "L" or
        // "R".
        position = ((SpinnerItem) positionSP.getSelectedItem()).getId();
        selectedProductId = "";
        paymentAmount = "";
        password = passwordEditText.getText().toString();
        confirmPassword = confirmPasswordEditText.getText().toString();

        // Null when the product spinner never got an adapter (empty product array); id and amount
        // then stay "".
        RegProductItem spinnerItem = (RegProductItem) productSP.getSelectedItem();
        if (spinnerItem != null) {
            selectedProductId = spinnerItem.getId();
            paymentAmount = spinnerItem.getRegAmount();
        }


        Constants.makeLog("selectedProductId : " + selectedProductId);
        Constants.makeLog("paymentAmount : " + paymentAmount);
        Constants.makeLog("position : " + position);

        // The sponsor field is read-only and filled from preferences, so this fails only when the
        // stored name is empty or just whitespace.
        if (sponsorName.length() == 0) {
            sponsorUsernameET.setError(getString(R.string.invalid_sponser_name));
            return false;
        }

        if (preferenceManager.getUserNameType() == Constants.UserNameTypes.STATIC) {
            usernameEntry = userNameEditText.getText().toString();
            if (usernameEntry.length() == 0) {
                userNameEditText.setError(getString(R.string.please_enter_username));
                userNameEditText.requestFocus();
                return false;
            }

            userNameEditText.setError(null);
            // Same 6-character minimum as FragmentLoginInformation: "alice" fails, "alice1"
            // passes.
            if (usernameEntry.length() < 6) {
                userNameEditText.setError(getString(R.string.username_must_be_between));
                userNameEditText.requestFocus();
                return false;
            }

            userNameEditText.setError(null);
        }

        // Password checks match those in FragmentLoginInformation, except that there is no terms
        // checkbox step.
        if (password.length() != 0 && password != null) {
            if (password.length() < 6) {
                passwordEditText.setError(getString(R.string.mininum_6char_required));
                passwordEditText.requestFocus();
                return false;
            }
            passwordEditText.setError(null);
            if (confirmPassword.length() == 0 || confirmPassword == null) {
                confirmPasswordEditText.setError(getString(R.string.u_must_enter_pswd_again));
                confirmPasswordEditText.requestFocus();
                return false;
            }
            confirmPasswordEditText.setError(null);
            if (!password.equals(confirmPassword)) {
                confirmPasswordEditText.setError(getString(R.string.password_mismatch));
                confirmPasswordEditText.requestFocus();
                return false;
            }
            confirmPasswordEditText.setError(null);

            return true;
        } else {
            passwordEditText.setError(getString(R.string.u_must_enter_password));
            passwordEditText.requestFocus();
            return false;
        }


    }

    /**
     * Builds one RegProductItem per array entry and labels it with product_name followed by the
     * currency-formatted product_value in parentheses, such as "Gold(" plus the formatted value
     * plus ")". An entry missing any of the four keys is skipped with a stack trace, so the
     * spinner can hold fewer items than the array. An empty array hides the whole product section.
     */
    private void setProductList() {
        ArrayList<SpinnerItem> productlist = new ArrayList<>();
        if (productArray.length() > 0) {
            JSONObject productObject=new JSONObject();
            for (int i = 0; i < productArray.length(); i++) {
                try {
                    productObject = productArray.getJSONObject(i);
                    String productId = productObject.getString("product_id");
                    String productValue = productObject.getString("product_value");
                    String totalAmount = productObject.getString("total_amount");
                    String productName = productObject.getString("product_name") + "(" + mlmPreferenceManager.getSelectedCurrency(productValue) + ")";
                    productlist.add(new RegProductItem(productName, productId, productValue, totalAmount));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            SimpleSpinnerAdapter spinnerAdapter = new SimpleSpinnerAdapter(context, productlist);
            productSP.setAdapter(spinnerAdapter);
            // The first product is preselected so validate gets a product and amount without the
            // user touching the spinner.
            productSP.setSelection(0);

        } else {
            productView.setVisibility(View.GONE);
        }


    }


    private void setPostionList() {
        ArrayList<SpinnerItem> positionList = new ArrayList<>();
        // Each item pairs a label with an id; the id "L" or "R" is what validate stores as
        // position.
        positionList.add(new SpinnerItem("Left", "L"));
        positionList.add(new SpinnerItem("Right", "R"));
        SimpleSpinnerAdapter mySpinner = new SimpleSpinnerAdapter(context, positionList);
        positionSP.setAdapter(mySpinner);
        positionSP.setSelection(0);
    }

    /**
     * Stores the activity as the NewRegistrationStageListener that receives onCompleteSponserInfo.
     */
    public void setListener(NewMemberActivity newMemberActivity) {
        listener = newMemberActivity;
    }

}
