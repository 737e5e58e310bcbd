/*
 * Collects a billing or shipping address at checkout, or a shipping address during registration.
 * The user either keeps the address saved in preferences or fills a form. The form's country comes
 * from a stored list, and its state list is fetched from the server for the chosen country.
 * onViewCreated binds the views, applies the saved-address mode, builds the pickers and requests
 * the first state list. The next button then validates the form when it is shown and hands the
 * resulting AddressItem to whichever listeners are set.
 */
package com.app.novin_saffron.OpenCart.UI.Checkout.Fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutInteractionListener;
import com.app.novin_saffron.OpenCart.UI.Registration.StageInteractionListener;
import com.app.novin_saffron.Others.AddressItem;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.MLMBackoffice.Others.ItemPicker.Item;
import com.app.novin_saffron.Others.Pickers.ItemPicker.ItemPicker;
import com.app.novin_saffron.Others.Pickers.ItemPicker.PickerListener;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link Fragment} subclass.
 * Use the {@link BillingDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BillingDetailsFragment extends CoreFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    // the fragment initialization parameters
    private static final String ARG_IS_SHIPPING = "is_billing";
    /**
     * Checkout callbacks; when null, onClick sends nothing to the checkout flow.
     */
    CheckoutInteractionListener listener;
    /**
     * The address that onClick hands on: loaded from preferences when the saved-address option is
     * applied, or rebuilt by validate from the form.
     */
    AddressItem addressItem;
    LinearLayout addressLL;
    private boolean isShipping = false;
    private EditText addressET;
    private EditText countryET;
    private EditText stateET;
    private EditText companyET;
    private EditText cityET;
    private EditText postCodeET;

    private EditText firstNameET;
    private EditText lastNameET;
    private EditText address1ET;
    private EditText address2ET;

    private TextInputLayout firstNameTL;
    private TextInputLayout lastNameTL;
    private TextInputLayout postCodeTL;
    private TextInputLayout address1TL;
    private TextInputLayout address2TL;
    private TextInputLayout companyTL;
    private TextInputLayout cityTL;
    private TextInputLayout countryTL;
    private TextInputLayout stateTL;

    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String state;
    private String company;
    private String city;
    private String postCode;

    /**
     * Country id written into the built AddressItem and checked by validate; it is set together
     * with country whenever a country is picked, so both start and stay equal.
     */
    private String countryID = "223";
    /**
     * Empty until a states response or a state pick fills it; validate rejects the form while it
     * is empty.
     */
    private String stateID = "";

    private Button nextButton;
    private View addressContainerView;
    private RadioGroup radioGroup;
    /**
     * Country id sent with each states request in _getState.
     */
    private String country = "223";
    /**
     * Items for the two pickers; the lists use item types from different packages, matching the
     * two picker classes used in setupPickers.
     */
    private List<Item> countryList;
    private List<com.app.novin_saffron.Others.ItemPicker.Item> stateList;
    /**
     * Registration callback; onViewCreated checks it once to hide the radio group, so it must be
     * set before the view is created, while onCheckedChanged checks it on every call.
     */
    private StageInteractionListener listenerForRegsiter;

    public BillingDetailsFragment() {
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public BillingDetailsFragment setListener(CheckoutInteractionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * isShipping chooses which checkout callback onClick uses: false for billing, true for
     * shipping.
     */
    public static BillingDetailsFragment newInstance(boolean isShipping) {
        BillingDetailsFragment fragment = new BillingDetailsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SHIPPING, isShipping);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments isShipping stays false, so the fragment acts as the billing step.
        if (getArguments() != null) {
            isShipping = getArguments().getBoolean(ARG_IS_SHIPPING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.opencart_fragment_billing_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addressET = view.findViewById(R.id.addressET);
        countryET = view.findViewById(R.id.countryET);
        stateET = view.findViewById(R.id.stateET);
        companyET = view.findViewById(R.id.companyET);
        cityET = view.findViewById(R.id.cityET);
        postCodeET = view.findViewById(R.id.postCodeET);
        firstNameET = view.findViewById(R.id.firstNameET);
        lastNameET = view.findViewById(R.id.lastNameET);
        address1ET = view.findViewById(R.id.address1ET);
        address2ET = view.findViewById(R.id.address2ET);

        firstNameTL = view.findViewById(R.id.firstNameTL);
        lastNameTL = view.findViewById(R.id.lastNameTL);
        postCodeTL = view.findViewById(R.id.postCodeTL);
        address1TL = view.findViewById(R.id.address1TL);
        address2TL = view.findViewById(R.id.address2TL);
        countryTL = view.findViewById(R.id.countryTL);
        stateTL = view.findViewById(R.id.stateTL);
        companyTL = view.findViewById(R.id.companyTL);
        cityTL = view.findViewById(R.id.cityTL);

        radioGroup = view.findViewById(R.id.radioGroup);
        nextButton = view.findViewById(R.id.nextButton);
        addressContainerView = view.findViewById(R.id.addressContainerView);
        addressLL = view.findViewById(R.id.addressLL);
        radioGroup.setOnCheckedChangeListener(this);

        // The country field starts with this label while countryID and country hold their initial
        // id, which the first states request uses.
        countryET.setText("United states");

        // In registration mode the user cannot switch between the saved and the new address.
        if (listenerForRegsiter != null) {
            radioGroup.setVisibility(View.GONE);
        }

        ((RadioButton) view.findViewById(R.id.existAddressRB)).setTypeface(MyApplication.fontRegular);
        ((RadioButton) view.findViewById(R.id.newAddressRB)).setTypeface(MyApplication.fontRegular);
        addressET.setTypeface(MyApplication.fontRegular);
        nextButton.setTypeface(MyApplication.fontRegular);
        Utilities.setFonts(MyApplication.fontRegular, countryET, stateET, companyET, cityET, postCodeET, firstNameET, lastNameET, address1ET, address2ET);

        Utilities.setFonts(MyApplication.fontLight, firstNameTL, lastNameTL, address1TL, address2TL, postCodeTL, countryTL, stateTL, companyTL, cityTL, postCodeTL);

        nextButton.setOnClickListener(this);

        // Runs the saved-address branch directly without checking the radio button itself; in
        // registration mode it returns at once and the views keep the visibility the layout gives
        // them.
        onCheckedChanged(radioGroup, R.id.existAddressRB);

        setupPickers();
        // Fetches states for the initial country; the response preselects the first state.
        _getState();
    }

    private void setupPickers() {

        // Non-focusable but clickable, so a tap opens the picker instead of the keyboard.
        countryET.setOnKeyListener(null);
        countryET.setFocusable(false);
        countryET.setOnKeyListener(null);
        countryET.setFocusable(false);
        countryET.setClickable(true);

        countryList = new ArrayList<>();

        // Countries come from data stored in preferences, not from the server; an entry missing
        // name or country_id is logged and skipped.
        JSONArray array = otherpreferenceManager.getCountries();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                String name = jsonObject.getString("name");
                String id = jsonObject.getString("country_id");
                countryList.add(new Item(id, name));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        countryET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current field text is passed as the selection along with the full country
                // list.
                ItemPicker.create(context)
                        .setSelection(countryET.getText().toString())
                        .setData(countryList)
                        .setListener(new PickerListener() {
                            @Override
                            public void onSelectItem(Item item) {
                                // Both ids change together. The states request that follows
                                // replaces the state list and resets the state field to the new
                                // country's first zone when it answers.
                                countryID = country = item.getId();
                                countryET.setText(item.getTitle());
                                _getState();
                            }
                        });
            }
        });

        // Same tap-only setup as the country field.
        stateET.setOnKeyListener(null);
        stateET.setFocusable(false);
        stateET.setClickable(true);

        stateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Draws from stateList as last filled by _getState; picking sets stateID, and the
                // shown name becomes the state text that validate reads.
                com.app.novin_saffron.Others.ItemPicker.ItemPicker.create(context)
                        .setSelection(stateET.getText().toString())
                        .setData(stateList)
                        .setListener(new com.app.novin_saffron.Others.ItemPicker.PickerListener() {
                            @Override
                            public void onSelectItem(com.app.novin_saffron.Others.ItemPicker.Item item) {
                                stateID = item.getId();
                                stateET.setText(item.getTitle());
                            }
                        });
            }
        });

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (listenerForRegsiter != null) return;
        if (checkedId == R.id.existAddressRB) {
            // Reloads the saved address each time this option is applied, so onClick passes the
            // address as it was when the option was last chosen.
            addressItem = otherpreferenceManager.getAddress();
            addressLL.setVisibility(View.VISIBLE);
            addressET.setVisibility(View.VISIBLE);
            addressContainerView.setVisibility(View.GONE);
        } else {
            addressLL.setVisibility(View.GONE);
            addressET.setVisibility(View.GONE);
            addressContainerView.setVisibility(View.VISIBLE);
        }
    }

    public void onButtonPressed(Uri uri) {

    }

    /**
     * With the form shown, validate must pass and has then replaced addressItem. With the form
     * hidden, the saved address goes on without checks.
     */
    @Override
    public void onClick(View v) {


        if (addressContainerView.getVisibility() == View.VISIBLE) {
            if (!validate()) return;
        }

        // Both the checkout callback and the registration callback run if both listeners are set.
        if (listener != null) {
            if (!isShipping) {
                listener.onCompleteBillingDetails(addressItem);
            } else {
                listener.onCompleteShippingDetails(addressItem);
            }
        }
        if (listenerForRegsiter != null) {
            listenerForRegsiter.onCompleteShippingAddress(addressItem);
        }
    }

    /**
     * Reads every field and marks each empty required one with an error while clearing errors on
     * filled ones, so all problems show together. First name, last name, address 1, city, country
     * id and state id are required; address 2, company and post code may be empty. Only when every
     * check passes is addressItem rebuilt, with the country label and state name attached through
     * setCountryZone.
     */
    private boolean validate() {

        firstName = firstNameET.getText().toString();
        lastName = lastNameET.getText().toString();
        address1 = address1ET.getText().toString();
        address2 = address2ET.getText().toString();
        state = stateET.getText().toString();
        company = companyET.getText().toString();
        city = cityET.getText().toString();
        postCode = postCodeET.getText().toString();

        boolean value = true;

        // Example: with only the last name empty, its layout shows the error and value becomes
        // false. The remaining checks still run, and validate returns false.
        if (firstName.length() == 0) {
            firstNameTL.setErrorEnabled(true);
            firstNameTL.setError(getString(R.string.cannot_empty));
            value = false;
        } else firstNameTL.setErrorEnabled(false);

        if (lastName.length() == 0) {
            lastNameTL.setErrorEnabled(true);
            lastNameTL.setError(getString(R.string.cannot_empty));
            value = false;
        } else lastNameTL.setErrorEnabled(false);

        if (address1.length() == 0) {
            address1TL.setErrorEnabled(true);
            address1TL.setError(getString(R.string.cannot_empty));
            value = false;
        } else address1TL.setErrorEnabled(false);

        if (city.length() == 0) {
            cityTL.setErrorEnabled(true);
            cityTL.setError(getString(R.string.cannot_empty));
            value = false;
        } else cityTL.setErrorEnabled(false);

        // An empty country id returns false at once, so the state check below is skipped and the
        // state field's error display keeps its previous state.
        if (countryID.length() == 0) {
            countryTL.setErrorEnabled(true);
            countryTL.setError(getString(R.string.cannot_empty));
            return false;
        } else countryTL.setErrorEnabled(false);

        if (stateID.length() == 0) {
            stateTL.setErrorEnabled(true);
            stateTL.setError(getString(R.string.cannot_empty));
            value = false;
        } else stateTL.setErrorEnabled(false);

        if (value) {
            addressItem = new AddressItem(firstName, lastName, address1, address2, countryID, stateID, company, city, postCode)
                    .setCountryZone(countryET.getText().toString(), state);
        }

        return value;
    }

    /**
     * Posts country to api/getstates and shows progress until the answer arrives. A reply with
     * zones rebuilds stateList and preselects the first zone. For example, zones [{zone_id 5, name
     * A}, {zone_id 6, name B}] leave stateET showing A, stateID "5" and two picker items. A reply
     * without zones goes to the error path.
     */
    public void _getState() {

        HashMap<String, String> params = new HashMap<>();
        params.put("country_id", country);
        showProgress();
        new VolleyRequest(context, params).setRoute("api/getstates").POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {

                hideProgress();
                stateList = new ArrayList<>();
                // Reset before parsing, so an empty zones array leaves no state selected and
                // validate will reject the form.
                stateID = state = "";
                stateET.setText("");
                if (response.has("zones")) {

                    JSONArray array = response.getJSONArray("zones");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (i == 0) {
                            stateET.setText(object.getString("name"));
                            stateID = state = object.getString("zone_id") + "";
                        }
                        stateList.add(new com.app.novin_saffron.Others.ItemPicker.Item(object.getString("zone_id"), object.getString("name"), null));
                    }

                } else onVolleyError(false, "");
            }

            @Override
            public void onVolleyError(Boolean cancel, String error) {

                hideProgress();
                // The Exit button finishes the hosting activity.
                CustomAlert.create(context).setMessage("Failed to fetch data from server!")
                        .setOkButton("Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).setCancelButton("Exit", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                }).setCancelable(false);

            }
        });

    }

    /**
     * Switches the fragment to registration mode; onClick then reports the address through
     * onCompleteShippingAddress.
     */
    public void setListenerForRegister(StageInteractionListener listener) {
        listenerForRegsiter = listener;
    }
}
