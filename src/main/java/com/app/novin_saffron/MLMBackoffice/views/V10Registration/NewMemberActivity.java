/*
 * Runs a three-step member registration wizard inside one fragment container: the sponsor/package
 * step, then contact details, then login details. Each step reports back through a
 * NewRegistrationStageListener callback, and the activity keeps the values in its fields.
 * onCompleteLoginInfo then builds the request map, and _RegisterNewMember posts it. On success the
 * activity opens PreviewActivity with the server's data. The steps must finish in this order,
 * because the final request merges the contact map and the login map that the earlier callbacks
 * stored.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Registration;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMemberActivity extends CoreActivity implements NewRegistrationStageListener {

    private FragmentContactInformation fragmentContactInformation;
    private FragmentSponsorPackageInfo fragmentSponsorPackageInfo;
    private FragmentManager fragmentManager;
    /**
     * The request map is built fresh in onCompleteLoginInfo from the base params, and then
     * extended and sent by _RegisterNewMember.
     */
    private HashMap<String, String> regParam;
    private static int REQ_CODE_PAYMENT_TYPE = 101;
    /**
     * These fields are filled by onCompleteSponserInfo. paymentAmount first takes reg_amount from
     * the launching intent.
     */
    private String sponsorName, position, selectedProductId, paymentAmount;
    private HashMap<String, String> loginParam, contactParam, bankParam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Sponsor New Member");
        Utility.setCustomTitleFont(this, toolbar);

        fragmentManager = getSupportFragmentManager();


        // Both start empty, so a parse failure still leaves the package fragment an argument to
        // read ("[]").
        JSONObject product_object = new JSONObject();
        JSONArray productsArray = new JSONArray();
        try {
            // A missing extra becomes the text "null", which does not parse as an object and lands
            // in the catch, leaving paymentAmount unset.
            product_object = new JSONObject(String.valueOf(getIntent().getStringExtra("product_detail")));
            paymentAmount = product_object.getString("reg_amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The product list is read only when the product module is enabled; otherwise the package
        // step receives an empty array.
        if (mlmPreferenceManager.getModuleProductStatus().equalsIgnoreCase("Yes")) {
            try {
                productsArray = product_object.getJSONArray("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        fragmentSponsorPackageInfo = new FragmentSponsorPackageInfo();
        Bundle bundleProduct = new Bundle();
        bundleProduct.putString("products", productsArray.toString());
        fragmentSponsorPackageInfo.setArguments(bundleProduct);

        // The first step is added without a back-stack entry, so pressing Back on it leaves the
        // activity.
        FragmentTransaction firstTransaction = getSupportFragmentManager().beginTransaction();
        fragmentSponsorPackageInfo.setListener(this);
        fragmentSponsorPackageInfo.setArguments(bundleProduct);
        firstTransaction.add(R.id.fragment_view, fragmentSponsorPackageInfo);
        firstTransaction.commit();
    }

    @Override
    public void onCompleteSponserInfo(String sponsorName, String position,
                                      String selectedProductId, String paymentAmount, HashMap<String, String> loginParam) {
        // The login map from the sponsor step is kept only until onCompleteLoginInfo replaces it.
        this.loginParam = loginParam;

        this.sponsorName = sponsorName;
        this.position = position;
        this.selectedProductId = selectedProductId;
        // An empty amount keeps the earlier value. For example, "" leaves the intent's reg_amount
        // in place, while "250" replaces it.
        if (paymentAmount.length() > 0) {
            this.paymentAmount = paymentAmount;
        }

        Constants.makeLog(" paymentAmount:" + this.paymentAmount);

        fragmentContactInformation = new FragmentContactInformation();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragmentContactInformation.setListener(this);
        // The step is replaced and added to the back stack under "two", so Back returns to the
        // sponsor step.
        transaction.replace(R.id.fragment_view, fragmentContactInformation);
        transaction.addToBackStack("two");
        transaction.commit();
    }

    @Override
    public void onCompleteContactInfo(HashMap<String, String> contactParam) {
        this.contactParam = contactParam;

        FragmentLoginInformation fragmentLoginInformation = new FragmentLoginInformation();
        fragmentLoginInformation.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Same pattern under "three", so Back from the login step returns to the contact step.
        transaction.replace(R.id.fragment_view, fragmentLoginInformation);
        transaction.addToBackStack("three");
        transaction.commit();


    }

    @Override
    public void onCompleteLoginInfo(HashMap<String, String> loginParam) {
        this.loginParam = loginParam;

        regParam = mlmPreferenceManager.getMLMBaseParams();
        regParam.put("sponsor_user_name", sponsorName);
        Constants.makeLog(regParam + "11111");

        // Only the Binary plan sends the chosen position; every other plan sends a fixed "L".
        if (mlmPreferenceManager.getModuleMlmPlan().equalsIgnoreCase("Binary")) {
            regParam.put("position", position);
        } else {
            regParam.put("position", "L");
        }

        // When the module is on, product_id is set here; _RegisterNewMember writes it again
        // regardless of the module setting.
        if (mlmPreferenceManager.getModuleProductStatus().equalsIgnoreCase("Yes")) {
            regParam.put("product_id", selectedProductId);
        }
        _RegisterNewMember();
    }


    //server connection
    public void _RegisterNewMember() {

        // Contact values go in first and login values second, so a key present in both ends with
        // the login value. Sponsor and product are then put again over anything either map held.
        regParam.putAll(contactParam);
        regParam.putAll(loginParam);
        regParam.put("sponsor_user_name", sponsorName);
        regParam.put("product_id", selectedProductId);

        // The progress indicator is hidden either on success or inside onVolleyError.
        showProgress();


        VolleyRequest request = new VolleyRequest(context, "https://app-host.example/backoffice/mobile/register/registeration_submit", regParam);
        request.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                boolean status = result.getBoolean("status");
                // On success the "data" object is passed on as JSON text, and finish removes the
                // wizard so Back from the preview does not return to it.
                if (status) {
                    hideProgress();

                    JSONObject object = result.getJSONObject("data");
                    // preview started
                    Intent intent = new Intent(NewMemberActivity.this, PreviewActivity.class);
                    intent.putExtra("data",object+"");
                    startActivity(intent);
                    finish();

                } else {
                    // A server-side failure goes through onVolleyError, so hiding progress and
                    // showing the alert happen in one place.
                    String message = result.getString("message");
                    onVolleyError(false, message);
                }
            }

            @Override
            public void onVolleyError(Boolean statusFalse, String message) {
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }


}
