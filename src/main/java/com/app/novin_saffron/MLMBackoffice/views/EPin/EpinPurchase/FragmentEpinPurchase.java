/*
 * Lets the user buy E-Pins from the e-wallet by picking a pin amount, entering a count and the
 * transaction password, and submitting. onViewCreated hands off to loadData, which binds the views
 * and puts a "Select Amount" placeholder at spinner position 0. It then sends two requests: one
 * for the current balance, and one for the amount list that fills the spinner. The spinner
 * listener keeps the selected item's id in amount, and the submit handler copies the count and
 * password into fields before validate lets purchaseEpin run. Each request reports failure through
 * a retry/cancel alert that reruns the same call, and a successful purchase resets the form and
 * reloads the balance.
 */
package com.app.novin_saffron.MLMBackoffice.views.EPin.EpinPurchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.CustomSpinner.SimpleSpinnerAdapter;
import com.app.novin_saffron.Others.CustomSpinner.SpinnerItem;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentEpinPurchase extends CoreFragment {
    TextView amountTV,titleTV,currentbalTV;
    Spinner amountSP;
    /**
     * amount holds the id of the selected spinner item, not its label; pincount and passcode are
     * trimmed copies taken on submit and reused by a retry.
     */
    String amount, pincount, passcode;
    SimpleSpinnerAdapter spinnerAdapter;
    ArrayList<SpinnerItem> amountlist;
    EditText epincountET, transactionPasswordET;
    Button submitBTN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_epin_purchase, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(view);
    }

    private void loadData(View view) {
        amountTV = (TextView) view.findViewById(R.id.amountTV);
        amountSP = (Spinner) view.findViewById(R.id.amountSP);
        epincountET = (EditText) view.findViewById(R.id.epincountET);
        currentbalTV=(TextView) view.findViewById(R.id.currentbal);
        submitBTN = (Button) view.findViewById(R.id.submitBtn);
        transactionPasswordET = (EditText) view.findViewById(R.id.transpassET);
        titleTV = (TextView) view.findViewById(R.id.titleTV);
        titleTV.setText(R.string.epin_purchase);
        Utility.setAsRequired(amountTV);
        amountlist = new ArrayList<SpinnerItem>();
        spinnerAdapter=new SimpleSpinnerAdapter(context);
        // The placeholder takes position 0, so amount rows start at 1, and validate treats
        // position 0 as no choice.
        spinnerAdapter.addItem(new SpinnerItem("Select Amount", "amount"));
        amountSP.setAdapter(spinnerAdapter);
        // Both requests are sent each time the view is created; each one shows progress and hides
        // it when its own reply or error arrives.
        getBalanceAmount();
        getAmountEpin();

        amountSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This also fires for the placeholder and stores its id "amount"; validate blocks
                // submission in that case.
                amount = spinnerAdapter.getSpinnerItemId(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed values are kept in fields, so purchaseEpin and any retry send
                // exactly what was read here.
                pincount = epincountET.getText().toString().trim();
                passcode = transactionPasswordET.getText().toString().trim();
                if (validate()) {
                    purchaseEpin();
                }
            }
        });
    }

    /**
     * Checks run in the order amount, count, password and return at the first failure, so only one
     * message shows at a time. A missing amount gets a toast, while the other two failures set an
     * error on their field and clear it once that field passes.
     */
    private boolean validate() {
        if (amountSP.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "You must select an amount!!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (epincountET.getText().toString().length() == 0) {
            epincountET.setError("You must enter the E-Pin count..");
            epincountET.setFocusable(true);
            return false;
        } else {
            epincountET.setError(null);
        }
        if (transactionPasswordET.getText().toString().length() == 0) {
            transactionPasswordET.setError("Please type transaction password...");
            return false;
        } else {
            transactionPasswordET.setError(null);
        }
        return true;
    }

    public void purchaseEpin() {
        // The body is the base params plus pin_count, passcode and amount, where amount is the
        // selected item's id, not its displayed label.
        HashMap<String, String> detailsMap = preferenceManager.getMLMBaseParams();
        detailsMap.put("pin_count", pincount);
        detailsMap.put("passcode", passcode);
        detailsMap.put("amount", amount);
        showProgress();
        new VolleyRequest(context, "https://mlm-portal.example/backoffice/mobile/epin/ewallet_pin_purchase",
                detailsMap
        ).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    final CustomAlert alertDialogue = new CustomAlert(getActivity());
                    alertDialogue.setMessage(response.getString("message"));
                    // Pressing OK clears both inputs, returns the spinner to the placeholder and
                    // reloads the balance, so the screen shows the balance after the purchase.
                    alertDialogue.setOkButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            epincountET.setText("");
                            transactionPasswordET.setText("");
                            amountSP.setSelection(0);
                            getBalanceAmount();
                            alertDialogue.dismiss();
                        }
                    });
                    alertDialogue.show();
                } else {
                    hideProgress();
                    // A false status is routed into onVolleyError, so a server refusal gets the
                    // same retry/cancel alert as a network failure.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String msg) {
                final CustomAlert alertDialogue = new CustomAlert(getActivity());
                alertDialogue.setMessage(msg);
                alertDialogue.setOkButton(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry calls purchaseEpin again with the stored fields; it neither
                        // rereads the inputs nor validates again.
                        purchaseEpin();
                        alertDialogue.dismiss();
                    }
                });
                alertDialogue.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogue.dismiss();
                    }
                });
                alertDialogue.show();
                hideProgress();
            }
        });
    }

    public void getAmountEpin() {
        HashMap<String, String> detailsMap = preferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://mlm-portal.example/backoffice/mobile/Epin/amount_list",
                detailsMap
        ).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    // Each entry gives a label, its "amount" formatted with the selected currency,
                    // and an id from "id". Items are appended after what the adapter already
                    // holds, and an empty array leaves only the placeholder.
                    JSONArray jArray = response.getJSONArray("data");
                    if (jArray.length() > 0) {
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject amountItem = jArray.getJSONObject(i);
                            spinnerAdapter.addItem(new SpinnerItem(
                                    preferenceManager.getSelectedCurrency(amountItem.getString("amount")),
                                    amountItem.getString("id")));
                        }
                        // Setting the adapter again makes the spinner show the newly added items.
                        amountSP.setAdapter(spinnerAdapter);
                    }
                } else {
                    hideProgress();
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String msg) {
                final CustomAlert alertDialogue = new CustomAlert(getActivity());
                alertDialogue.setMessage(msg);
                alertDialogue.setOkButton(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry sends the list request again; Cancel only closes the alert and
                        // leaves the spinner with whatever items it has.
                        getAmountEpin();
                        alertDialogue.dismiss();
                    }
                });
                alertDialogue.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogue.dismiss();
                    }
                });
                alertDialogue.show();
                hideProgress();
            }
        });
    }

    public void getBalanceAmount() {
        HashMap<String, String> detailsMap = preferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://mlm-portal.example/backoffice/mobile/Epin/balance_amount",
                detailsMap
        ).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    // "data" is read as a string and shown in currentbalTV through
                    // getSelectedCurrency.
                    String balanceAmountStr = response.getString("data");
                    currentbalTV.setText(preferenceManager.getSelectedCurrency(balanceAmountStr));
                } else {
                    hideProgress();
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String msg) {
                final CustomAlert alertDialogue = new CustomAlert(getActivity());
                alertDialogue.setMessage(msg);
                alertDialogue.setOkButton(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry sends the balance request again; Cancel leaves the last shown
                        // balance in place.
                        getBalanceAmount();
                        alertDialogue.dismiss();
                    }
                });
                alertDialogue.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogue.dismiss();
                    }
                });
                alertDialogue.show();
                hideProgress();
            }
        });
    }
}
