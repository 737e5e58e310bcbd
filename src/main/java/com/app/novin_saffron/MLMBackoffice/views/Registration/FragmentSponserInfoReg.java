/*
 * Shows the sponsor-information step of registration on the register_page_one layout: sponsor
 * username and full name come from the preference manager and are locked, the Left/Right position
 * row appears only for a Binary plan, and a product spinner is filled from the JSON array in the
 * arguments when product selection is on. onCreate parses the arguments before onCreateView
 * inflates and wires the views. On next, a non-empty sponsor name is passed with position and
 * product id to the RegistrationStageListener through onCompleteSponserInfo. Parsed products and
 * submitted values live in static fields shared by all instances.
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

public class FragmentSponserInfoReg extends CoreFragment {


    /**
     * Only onCompleteSponserInfo is called on it; with no listener set, a valid click just updates
     * the static fields.
     */
    RegistrationStageListener listener;
    Spinner positionSpinner;
    Spinner productSpinner;
    Button nextButton;
    View productView;
    EditText fullnameET;
    EditText sponsorUsernameEditText;
    ArrayAdapter<String> dataAdapter;
    ArrayAdapter<String> productAdapter;
    List<String> productNames;
    List<String> productIds;
    List<String> categories;
    String productData;
    static String sponsorName;
    static String position;
    static String selectedProductId;
    /**
     * Static, so every instance reads the array from the most recent onCreate whose parse
     * succeeded.
     */
    static JSONArray productArray;
    static String plan;
    static boolean productStatus;


    public void setListener(RegistrationStageListener listener) {
        this.listener = listener;
    }


    public static FragmentIncomeDetail newInstance(String param1, String param2) {
        FragmentIncomeDetail fragment = new FragmentIncomeDetail();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments nothing is read, and productStatus keeps its earlier static value.
        if (getArguments() != null) {
            productData = getArguments().getString("products");
            productStatus = getArguments().getBoolean("productStatus");
            // On a parse error the stack trace is printed and productArray is not reassigned.
            try {
                productArray = new JSONArray(productData);
            } catch (JSONException e) {
                e.printStackTrace();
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
        sponsorUsernameEditText.setText(preferenceManager.getUsername());
        fullnameET.setText(preferenceManager.getFullname());
        // Removing the key listeners makes both prefilled fields read-only.
        sponsorUsernameEditText.setKeyListener(null);
        fullnameET.setKeyListener(null);
        sponsorUsernameEditText.setTypeface(MyApplication.fontLight);
        fullnameET.setTypeface(MyApplication.fontLight);
        nextButton.setTypeface(MyApplication.fontLight);


        TextView sponsorUsernameTitleTV = rootView.findViewById(R.id.sponser_name_tv);
        TextView positionTitleTV = rootView.findViewById(R.id.positionTextView);
        TextView productTitleTV = rootView.findViewById(R.id.product_tv);
        TextView userNameTitleTV = rootView.findViewById(R.id.sponsername_title_tv);

        userNameTitleTV.setTypeface(MyApplication.fontBold);
        sponsorUsernameTitleTV.setTypeface(MyApplication.fontRegular);
        positionTitleTV.setTypeface(MyApplication.fontRegular);
        productTitleTV.setTypeface(MyApplication.fontRegular);


        Utility.setAsRequired(sponsorUsernameTitleTV);
        Utility.setAsRequired(positionTitleTV);
        Utility.setAsRequired(productTitleTV);



        // Only a plan equal to "Binary", ignoring case, keeps the position row; for other plans
        // the row is hidden yet the spinner still gets its adapter and yields "Left".
        String plan = preferenceManager.getModuleMlmPlan();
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


        // If products are on but the array is empty, no adapter is set, productIds stays null and
        // the click sends a null product id.
        if (productStatus) {
            if (productArray.length() > 0) {
                productNames = new ArrayList<>();
                productIds = new ArrayList<>();
                // An entry missing either key is skipped before anything is added;
                // [{"product_id":"3","product_name":"Gold"},{"product_id":"4"}] gives ids ["3"]
                // and names ["Gold"], so position 0 maps to id "3".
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
                // Values are captured on each click into the static fields before the sponsor name
                // is validated.
                sponsorName = sponsorUsernameEditText.getText().toString().trim();
                position = positionSpinner.getSelectedItem().toString().trim();
                // no product list when products are disabled or none were sent
                selectedProductId = productIds != null && !productIds.isEmpty()
                        ? productIds.get(productSpinner.getSelectedItemPosition()) : null;
                // A blank sponsor name after trimming shows an error on the field and the listener
                // is not called.
                if (sponsorName.length() == 0) {
                    sponsorUsernameEditText.setError(getString(R.string.invalid_sponser_name));
                } else {
                    if (listener != null) {
                        listener.onCompleteSponserInfo(sponsorName, position, selectedProductId);
                    }
                }
            }
        });


    }


}
