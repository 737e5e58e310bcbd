/*
 * Runs member registration as a four-stage wizard of fragments inside one activity, moving through
 * sponsor, contact, bank and login details. The sponsor stage calls back into this activity, which
 * checks the sponsor with the server before showing the contact stage. Each later stage reports
 * through RegistrationStageListener, and its values are kept in fields until the login stage
 * merges them into one parameter map. That map is passed to PaymentTypesActivity, and a successful
 * result from it closes this activity. The stages must complete in order, because the final merge
 * reads every value stored by the earlier ones.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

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

public class RegisterMember extends CoreActivity implements RegistrationStageListener {
    /**
     * Request code for the payment screen; only a RESULT_OK result carrying this code closes
     * registration in onActivityResult.
     */
    private static int REQ_CODE_PAYMENT_TYPE = 101;
    FragmentSponserInfoReg fragmentSponserInfoReg;
    FragmentContactInfoReg fragmentContactReg;
    private String sponsorName, position, selectedProductId;
    private boolean productStatus;
    private JSONArray productArray;
    private FragmentManager fragmentManager;
    /**
     * contactParam and bankParam hold each stage's values until onCompleteLoginInfo merges them
     * into regParam.
     */
    HashMap<String, String> regParam, contactParam, bankParam, loginParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_member);
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utility.setCustomTitleFont(this, toolBar);
        fragmentManager = getSupportFragmentManager();

        // The module flag matches "Yes" in any letter case; only then is the product list read
        // from the "data" array of the "product_detail" intent extra. If that JSON fails to parse,
        // productArray stays null and the sponsor stage gets "[]".
        if (mlmPreferenceManager.getModuleProductStatus().equalsIgnoreCase("Yes")) {
            productStatus = true;
            try {
                productArray = new JSONObject(getIntent().getStringExtra("product_detail")).getJSONArray("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            productStatus = false;
        }

        fragmentSponserInfoReg = new FragmentSponserInfoReg();
        Bundle sponsorBundle = new Bundle();
        // No product list is loaded when the product module is off
        sponsorBundle.putString("products", productArray != null ? productArray.toString() : "[]");
        // Tells the sponsor fragment whether the product module is on.
        sponsorBundle.putBoolean("productStatus", productStatus);
        fragmentSponserInfoReg.setArguments(sponsorBundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragmentSponserInfoReg.setListener(this);
        fragmentSponserInfoReg.setArguments(sponsorBundle);
        // The first stage is also put on the back stack, so the count is 1 while it shows;
        // onBackPressed depends on this to finish rather than pop.
        transaction.addToBackStack("one");
        transaction.add(R.id.fragment_view, fragmentSponserInfoReg);
        transaction.commit();

        initViews();

        // The contact fragment is created here so that _validateSponserName can set its arguments
        // once the sponsor is accepted.
        fragmentContactReg = new FragmentContactInfoReg();
        fragmentSponserInfoReg = new FragmentSponserInfoReg();
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * POSTs the base parameters plus sponsor_user_name. Any reply whose message is not "Invalid
     * Sponsor" (in any letter case) replaces the sponsor stage with the contact stage and passes
     * it position, product id and a sponsor name.
     */
    public void _validateSponserName(final String sponsorName, final String position, final String productId) {
        HashMap<String, String> basicParams = mlmPreferenceManager.getMLMBaseParams();
        showProgress();
        basicParams.put("sponsor_user_name", sponsorName);
        VolleyRequest validateSponserNameRequest = new VolleyRequest(context,
                "https://mlm.example/backoffice/mobile/register/registeration_step1", basicParams);
        validateSponserNameRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (!response.getString("message").equalsIgnoreCase("Invalid Sponsor")) {
                    hideProgress();
                    Activity activity = (Activity) context;
                    Bundle bundle = new Bundle();
                    bundle.putString("position", position);
                    // The sponsor name passed on is the one entered only when the preference
                    // equals "yes" exactly, letter case included; otherwise the admin user name is
                    // sent.
                    if (mlmPreferenceManager.getSponsorReq().equals("yes")) {
                        bundle.putString("sponsorName", sponsorName);
                    } else {
                        bundle.putString("sponsorName", mlmPreferenceManager.getAdminUserName());
                    }
                    bundle.putString("selectedProductId", productId);
                    fragmentContactReg.setArguments(bundle);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    fragmentContactReg.setListener(RegisterMember.this);
                    transaction.replace(R.id.fragment_view, fragmentContactReg);
                    transaction.addToBackStack("two");
                    transaction.commit();
                } else {
                    // A rejected sponsor goes through the same error path as a network failure, so
                    // the progress indicator is hidden and the server's message is shown.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                CustomAlert.createAlert(RegisterMember.this, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_PAYMENT_TYPE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCompleteSponserInfo(String sponser, String pos, String productId) {
        sponsorName = sponser;
        position = pos;
        selectedProductId = productId;
        _validateSponserName(sponsorName, position, selectedProductId);
    }

    @Override
    public void onCompleteContactInfo(HashMap<String, String> contactInfo) {
        contactParam = contactInfo;
        FragmentBankInfoReg fragmentBankInfoReg = new FragmentBankInfoReg();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragmentBankInfoReg.setListener(this);
        transaction.replace(R.id.fragment_view, fragmentBankInfoReg);
        transaction.addToBackStack("tree");
        transaction.commit();
    }

    @Override
    public void onCompleteBankInfo(HashMap<String, String> bankInfo) {
        bankParam = bankInfo;
        // fragmentManager is the same support manager captured in onCreate.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentLoginInfoReg fragmentLoginInfoReg = new FragmentLoginInfoReg();
        fragmentLoginInfoReg.setListener(this);
        transaction.replace(R.id.fragment_view, fragmentLoginInfoReg);
        transaction.addToBackStack("four");
        transaction.commit();
    }

    @Override
    public void onCompleteLoginInfo(HashMap<String, String> loginInfo) {
        // Builds the final request from a fresh base map. This needs sponsorName, position,
        // contactParam and bankParam to be set already; a null position or map here would throw a
        // NullPointerException.
        regParam = mlmPreferenceManager.getMLMBaseParams();
        regParam.put("sponsor_user_name", sponsorName);
        Constants.makeLog(regParam.keySet()+"11111");

        // On a Binary plan "Left" (any letter case) becomes "L" and every other value becomes "R";
        // on any other plan "L" is always sent.
        if (mlmPreferenceManager.getModuleMlmPlan().equalsIgnoreCase("Binary")) {
            if (position.equalsIgnoreCase("Left")) {
                regParam.put("position", "L");
            } else {
                regParam.put("position", "R");
            }
        } else {
            regParam.put("position", "L");
        }

        if (mlmPreferenceManager.getModuleProductStatus().equalsIgnoreCase("Yes")) {
            regParam.put("product_id", selectedProductId);
        }
        // Merge order matters: later maps overwrite equal keys, so login values win over bank
        // values, bank over contact, and contact over the base and position entries.
        regParam.putAll(contactParam);
        Constants.makeLog(regParam.keySet()+"222222");

        regParam.putAll(bankParam);
        regParam.putAll(loginInfo);
        Constants.makeLog(regParam.keySet()+"333333");

        Intent i = new Intent(context, PaymentTypesActivity.class);
        // HashMap is Serializable, so the whole map travels as a single extra.
        i.putExtra("params", regParam);
        startActivityForResult(i, REQ_CODE_PAYMENT_TYPE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        // Returns true for every item, so every menu selection counts as handled here.
        return true;
    }

    @Override
    public void onBackPressed() {
        Constants.makeLog("count"+getSupportFragmentManager().getBackStackEntryCount());
        // A count above 1 means a stage after the sponsor stage is showing, so back returns to the
        // previous stage. At 1 the activity finishes instead of leaving the container empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
            fragmentManager.beginTransaction().commit();
        } else {
            finish();
        }
    }
}
