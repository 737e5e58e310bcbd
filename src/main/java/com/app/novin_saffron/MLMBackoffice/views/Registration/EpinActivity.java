/*
 * Lets a member pay for a package upgrade with one or more e-pins. The launching intent supplies
 * methods, product_id, required_amount and payment_method. The server checks each entered pin, and
 * its used amount is added to a running total. When that total matches the required amount in
 * cents, the finish button is enabled and pin input is locked. Finishing posts the product and
 * every accepted pin, and on success the activity returns RESULT_OK to its caller. The pin list,
 * the running total and requiredAmountValue are shared by the click handlers and the response
 * callbacks.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EpinActivity extends CoreActivity {

    private EpinRecyclerViewAdapter adapter;
    private EditText epinEditText;
    private Button validatePinButton, finishButton, backButton;
    String epinValue;
    private TextView requiredAmount, currentTotal;
    /**
     * requiredAmountValue starts at 500 and is replaced first by the required_amount extra, then
     * by each response's amount_reached. Every pin check sends its current value as
     * payment_amount.
     */
    private float requiredAmountValue = 500f, currentTotalValue = 0f;

    /**
     * Pins the server has accepted, in the order they were checked. The same list is handed to the
     * adapter and is what the final submit sends.
     */
    private List<PinDataSet> dataList;
    private RecyclerView epinRecyclerView;
    /**
     * elapsedRealtime of the last accepted tap on the validate button, used to drop taps less than
     * 1000 ms apart.
     */
    private long mLastClickTime = 0;
    String payment_method, required_amount, product_id, methods;
    /**
     * Sum of epin_used_amount over all accepted pins, compared with required_amount to decide when
     * payment is complete.
     */
    float TotalAmount = 0f;
    boolean isRegister = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epin);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("E-pin");

        initializeViews();
    }

    private void initializeViews() {
        requiredAmount = findViewById(R.id.requiredAmount);
        currentTotal = findViewById(R.id.currentTotal);
        epinEditText = findViewById(R.id.epinEditText);
        validatePinButton = findViewById(R.id.validateEpinButton);
        finishButton = findViewById(R.id.buttonFinish);
        backButton = findViewById(R.id.buttonBack);
        // Stays disabled until validateEpin finds that the total equals the required amount.
        finishButton.setEnabled(false);
        // The pin list, adapter and validate listener are set up only when the methods extra is
        // present; without it, only the back button is wired.
        if (getIntent().hasExtra("methods")) {
            if (getIntent().getStringExtra("methods").equals("package")) {
                product_id = getIntent().getStringExtra("product_id");
                required_amount = getIntent().getStringExtra("required_amount");
                // The upgrade screen has no amount until its package details have loaded.
                if (required_amount == null) {
                    Toast.makeText(context, getString(R.string.internal_error), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                payment_method = getIntent().getStringExtra("payment_method");
                methods = getIntent().getStringExtra("methods");

                // Throws if required_amount is not numeric.
                requiredAmountValue = Float.parseFloat(required_amount);
                // Shows the parsed amount through the member's selected-currency formatting.
                requiredAmount.setText(mlmPreferenceManager.getSelectedCurrency("" + requiredAmountValue));
            }
            // Registered whenever the methods extra exists, but only a completed pin total enables
            // the button.
            finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _submitPackageUpgradationEpin(product_id);
                }
            });
            dataList = new ArrayList<>();
            epinRecyclerView = findViewById(R.id.recyclerView);
            RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            epinRecyclerView.setLayoutManager(linearLayoutManager);
            epinRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new EpinRecyclerViewAdapter(context);
            epinRecyclerView.setAdapter(adapter);

            validatePinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    epinEditText.setError(null);
                    epinValue = epinEditText.getText().toString();
                    if (epinValue.length() == 0) {
                        epinEditText.setError(getString(R.string.enter_epin));
                    } else {
                        // isValueFound stays true only when the entered pin is not yet in
                        // dataList. A repeated pin shows the required-field error and sends no
                        // request.
                        boolean isValueFound = true;
                        if (dataList.size() > 0) {
                            for (int i = 0; i < dataList.size(); i++) {
                                if (epinValue.equals(dataList.get(i).epin)) {
                                    isValueFound = false;
                                }
                            }
                        }

                        if (isValueFound) {
                            // The field is cleared before the request, while epinValue already
                            // holds the text that validateEpin will send.
                            epinEditText.setText("");
                            epinEditText.setError(null);
                            validateEpin();
                        } else {
                            epinEditText.setError(getString(R.string.required_field));
                        }
                    }

                }
            });
        }
        backButton.setOnClickListener(backButtonClickListener);
    }

    /**
     * Posts the pin and the current requiredAmountValue. On success it records the pin in
     * dataList, adds its used amount to TotalAmount, and refreshes the list and the total. It
     * relies on the validate click having set epinValue first.
     */
    public void validateEpin() {
        HashMap mlmParams = mlmPreferenceManager.getMLMBaseParams();
        mlmParams.put("epin", epinValue);
        mlmParams.put("payment_amount", String.valueOf(requiredAmountValue));

        showProgress();
        VolleyRequest volleyRequest = new VolleyRequest(context, "https://mlm-portal.example/backoffice/mobile/member/check_epin_payment", mlmParams);
        volleyRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();

                    JSONObject dataObj = response.getJSONObject("data");
                    JSONObject pinInfo = dataObj.getJSONObject("pin_info");
                    String epinStr = pinInfo.getString("pin");
                    String pinAmountStr = pinInfo.getString("amount");
                    String remainingAmountStr = pinInfo.getString("balance_amount");
                    String epinUsedAmount = pinInfo.getString("epin_used_amount");
                    String amount_reached = dataObj.getString("amount_reached");
                    // From now on, the next pin check sends this amount_reached as payment_amount
                    // instead of the original requirement.
                    requiredAmountValue = Float.parseFloat(amount_reached);
                    // The total is accumulated as a float and can drift slightly, for example 0.1f
                    // plus 0.2f. That is why the comparison below rounds both sides to whole
                    // cents.
                    TotalAmount += Float.parseFloat(epinUsedAmount);
                    Constants.makeLog("HEEEEEEEEE" + TotalAmount + "gggg" + required_amount);
                    // Equal in cents to the required_amount extra, for example 300 + 200 against
                    // 500. A total that is still short keeps the input open.
                    if (Math.round(TotalAmount * 100) == Math.round(Float.valueOf(required_amount) * 100)) {
                        Constants.makeLog("HEEEEEEEEE" + TotalAmount + "gggg" + required_amount);

                        // Locking input once the total matches stops further pins from being added
                        // beyond the required amount.
                        finishButton.setEnabled(true);
                        validatePinButton.setEnabled(false);
                        epinEditText.setEnabled(false);
                    }
                    currentTotal.setText(mlmPreferenceManager.getSelectedCurrency(TotalAmount + ""));
                    // Each row keeps the pin's amount, its balance and the amount_reached returned
                    // by this check.
                    dataList.add(new PinDataSet(epinStr, Float.valueOf(pinAmountStr), Float.valueOf(remainingAmountStr), Float.valueOf(amount_reached)));
                    // Hands the activity's own list to the adapter, so both refer to the same rows
                    // and one notify redraws them all.
                    adapter.dataList = dataList;
                    adapter.notifyDataSetChanged();


                } else {
                    // onVolleyError shows the message as a toast and hides the progress indicator.
                    onVolleyError(false, response.getString("message"));
                    Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onVolleyError(Boolean status, String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }

    /**
     * Used by the on-screen back button, which behaves like the system back action.
     */
    private View.OnClickListener backButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back, and the event is still passed to super afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the product id, payment_method fixed to "epin", the pin count, and one key per pin
     * named after its position in dataList. For two accepted pins that means epin_count "2", epin0
     * and epin1.
     */
    private void _submitPackageUpgradationEpin(String productId) {
        HashMap mlmParams = mlmPreferenceManager.getMLMBaseParams();
        mlmParams.put("product_id", productId);
        mlmParams.put("payment_method", "epin");
        mlmParams.put("epin_count", dataList.size() + "");
        for (int i = 0; i < dataList.size(); i++) {
            // Null entries are skipped and get no epin key.
            if (dataList.get(i) != null) {
                mlmParams.put("epin" + i, dataList.get(i).epin);
            }
        }

        showProgress();
        VolleyRequest volleyRequest = new VolleyRequest(context, "https://mlm-portal.example/backoffice/mobile/member/submit_package_upgrade", mlmParams);
        volleyRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    // Success builds an alert with the server message; only pressing its Ok button
                    // sets RESULT_OK and closes the activity.
                    CustomAlert customAlert = new CustomAlert(context);
                    customAlert.setMessage(response.getString("message"));
                    customAlert.setOkButton("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    // A false status uses the same toast path as a network error, which also hides
                    // the progress indicator.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }
}
