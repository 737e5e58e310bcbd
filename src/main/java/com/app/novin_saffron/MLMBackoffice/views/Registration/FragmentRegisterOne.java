/*
 * Shows the first registration step: sponsor username and full name are filled from stored
 * preferences and locked, a Left/Right position spinner is shown only for a Binary plan, and an
 * optional product spinner is built from a JSON array passed in the arguments. onCreate reads the
 * arguments before onCreateView inflates the layout and onCreateLoad wires the widgets, so the
 * product data is ready when the spinner is filled. Pressing next checks that the sponsor name is
 * not empty and hands sponsor, position and product id to the RegistrationListener. The parsed
 * products and last submitted values sit in static fields shared by every instance.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MLMBackoffice.views.IncomeDetails.FragmentIncomeDetail;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRegisterOne extends CoreFragment {


    /**
     * Receives the collected values on next; if setListener was never called, a valid click only
     * updates the static fields.
     */
    RegistrationListener listener;
    Spinner positionSpinner;
    Spinner productSpinner;
    Button nextButton;
    View productView;
    EditText fullnameET;
    EditText sponsorUsernameEditText;
    ArrayAdapter<String> dataAdapter;
    ArrayAdapter<String> productAdapter;
    /**
     * productNames and productIds are filled in step, so one spinner position indexes both lists
     * alike; both stay null when products are off or the array is empty.
     */
    List<String> productNames;
    List<String> productIds;
    List<String> categories;
    String productData;
    /**
     * These fields are static, so all instances share them; each press of next overwrites
     * sponsorName, position and selectedProductId.
     */
    static String sponsorName;
    static String position;
    static String selectedProductId;
    static JSONArray productArray;
    static String plan;
    static boolean productStatus;
    TextView productTitleTV;
    TextView sponsorUsernameTitleTV;
    TextView positionTitleTV;


    public void setListener(RegistrationListener listener) {
        this.listener = listener;
    }


    public static FragmentIncomeDetail newInstance(String param1, String param2) {
        FragmentIncomeDetail fragment = new FragmentIncomeDetail();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is read and the static productStatus and productArray keep
        // their earlier values; with arguments, productStatus is false when the key is absent.
        if (getArguments() != null) {
            productData = getArguments().getString("products");
            productStatus = getArguments().getBoolean("productStatus");
            // A missing or unparsable string is logged and leaves productArray empty.
            try {
                productArray = productData != null ? new JSONArray(productData) : new JSONArray();
            } catch (JSONException e) {
                e.printStackTrace();
                productArray = new JSONArray();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.register_page_one, container, false);
        onCreateLoad(rootView);
        return rootView;
    }


    private void onCreateLoad(View rootView) {

        positionSpinner = rootView.findViewById(R.id.register_position);
        productSpinner = rootView.findViewById(R.id.register_product);
        nextButton = rootView.findViewById(R.id.next_button_register);
        productView = rootView.findViewById(R.id.product_views);
        sponsorUsernameEditText = rootView.findViewById(R.id.sponsor_username);
        fullnameET = rootView.findViewById(R.id.full_nameET);
        categories = new ArrayList<String>();
        categories.add("Left");
        categories.add("Right");
        // Both fields are filled from the preference manager and then made read-only by removing
        // their key listeners, so the user cannot type in them.
        sponsorUsernameEditText.setText(mlmPreferenceManager.getUsername());
        fullnameET.setText(mlmPreferenceManager.getFullname());
        sponsorUsernameEditText.setKeyListener(null);
        fullnameET.setKeyListener(null);
        sponsorUsernameEditText.setTypeface(MyApplication.fontLight);
        fullnameET.setTypeface(MyApplication.fontLight);
        nextButton.setTypeface(MyApplication.fontLight);


        sponsorUsernameTitleTV = rootView.findViewById(R.id.sponser_name_tv);
        positionTitleTV = rootView.findViewById(R.id.positionTextView);
        productTitleTV = rootView.findViewById(R.id.product_tv);
        TextView userNameTitleTV = rootView.findViewById(R.id.sponsername_title_tv);

        userNameTitleTV.setTypeface(MyApplication.fontBold);
        sponsorUsernameTitleTV.setTypeface(MyApplication.fontRegular);
        positionTitleTV.setTypeface(MyApplication.fontRegular);
        productTitleTV.setTypeface(MyApplication.fontRegular);


        Utility.setAsRequired(sponsorUsernameTitleTV);
        Utility.setAsRequired(positionTitleTV);
        Utility.setAsRequired(productTitleTV);



        // The check ignores case, so "binary" also keeps the position row; any other plan hides
        // it, but the adapter below is still set and the hidden spinner still reports "Left" on
        // next.
        String plan = mlmPreferenceManager.getModuleMlmPlan();
        if (!plan.equalsIgnoreCase("Binary")) {
            positionSpinner.setVisibility(View.GONE);
            rootView.findViewById(R.id.register_position_container).setVisibility(View.GONE);
            positionTitleTV.setVisibility(View.GONE);
        }
        dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        positionSpinner.setAdapter(dataAdapter);
        positionSpinner.setSelection(0);


        // When products are enabled but the array is empty, the product row stays visible with no
        // adapter, and the click handler sends a null product id.
        if (productStatus) {
            if (productArray.length() > 0) {
                productNames = new ArrayList<>();
                productIds = new ArrayList<>();
                // An entry lacking product_id or product_name throws before either add, so it is
                // skipped and the lists stay aligned; e.g.
                // [{"product_id":"7","product_name":"A"},{"product_name":"B"}] yields ids ["7"]
                // and names ["A"].
                for (int i = 0; i < productArray.length(); i++) {
                    try {
                        JSONObject object = productArray.getJSONObject(i);
                        String productId = object.getString("product_id");
                        String productName = object.getString("product_name");
                        productIds.add(productId);
                        productNames.add(productName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                productAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, productNames);
                productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                productSpinner.setAdapter(productAdapter);
                productSpinner.setSelection(0);
            }
        } else {
            productView.setVisibility(View.GONE);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read when next is pressed and stored in the static fields before
                // validation, so they change even when the sponsor name is rejected.
                sponsorName = sponsorUsernameEditText.getText().toString().trim();
                position = positionSpinner.getSelectedItem().toString().trim();
                // no product list when products are disabled or none were sent or readable
                selectedProductId = productIds != null && !productIds.isEmpty()
                        ? productIds.get(productSpinner.getSelectedItemPosition()) : null;
                // A sponsor name that trims to empty, e.g. "  ", puts an error on the field and
                // stops; otherwise the three values go to the listener, the product id possibly
                // null.
                if (sponsorName.length() == 0) {
                    sponsorUsernameEditText.setError(getString(R.string.invalid_sponser_name));
                } else {
                    if (listener != null) {
                        listener.onRegisterClickListener(sponsorName, position, selectedProductId);
                    }
                }
            }
        });


    }



}
