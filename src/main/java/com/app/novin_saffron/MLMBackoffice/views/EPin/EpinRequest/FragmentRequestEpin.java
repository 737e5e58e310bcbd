/*
 * Lets the user pick an E-pin amount from a list fetched from the server, enter a count, and post
 * both as an E-pin request. onViewCreated hands the inflated view to loadData. loadData binds the
 * widgets, seeds the spinner with a placeholder, wires the listeners and starts getAmountEpin,
 * which appends the server's amounts after that placeholder. The spinner listener stores the
 * current selection in amount, and the submit button calls requestEpin only after validate passes.
 * Both network methods show progress first, hide it in each callback branch, and send a false
 * server status through onVolleyError so it gets the same retry dialog as a network failure.
 */
package com.app.novin_saffron.MLMBackoffice.views.EPin.EpinRequest;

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

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRequestEpin extends CoreFragment {

    Button submitBTN;
    EditText countET;
    Spinner amountSP;
    TextView titleTV, amountTV, countTV;

    SimpleSpinnerAdapter spinnerAdapter;

    /**
     * Starts empty and is overwritten by spinnerAdapter.getSelectionText for each selection;
     * requestEpin sends whatever it holds at that moment as the amount parameter.
     */
    String amount = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_epin, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(view);
    }

    private void loadData(View view) {
        countET = view.findViewById(R.id.epincountET);
        amountSP = view.findViewById(R.id.amountSP);
        countTV = view.findViewById(R.id.countTV);
        amountTV = view.findViewById(R.id.amountTV);
        submitBTN = view.findViewById(R.id.submitBtn);
        titleTV = view.findViewById(R.id.titleTV);

        Utility.setAsRequired(amountTV);

        titleTV.setText(R.string.request_epin);

        spinnerAdapter = new SimpleSpinnerAdapter(context);
        // The placeholder must stay at index 0, because validate treats position 0 as no amount
        // chosen and getAmountEpin appends the real amounts after it.
        spinnerAdapter.addItem(new SpinnerItem("Select amount", "select_amount"));
        amountSP.setAdapter(spinnerAdapter);

        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    requestEpin();
                }
            }
        });

        amountSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs for the placeholder too, but validate rejects position 0, so the
                // placeholder's value is never sent.
                amount = spinnerAdapter.getSelectionText(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Until this response adds items, the spinner holds only the placeholder, so pressing
        // submit in the meantime fails validation.
        getAmountEpin();
    }

    /**
     * Checks in order that an amount is chosen, that the count is non-empty, and that it has at
     * most two characters; the first failure reports its error and returns false. For example "12"
     * passes and "123" fails on length; digits are not checked here, only length.
     */
    private boolean validate() {
        Boolean valid = true;

        if (amountSP.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "You must select an amount...!!!", Toast.LENGTH_SHORT).show();
            return false;
        }else if (countET.getText().toString().length() == 0) {
            countET.setError("You must enter count..!!!");
            return false;
        }else {
            // Clears any earlier error on the count field before the length check, so a stale
            // message does not stay after the input is corrected.
            countET.setError(null);
            if (countET.getText().toString().length() > 2) {
                countET.setError("The Count field cannot exceed  2 characters in length.");
                return false;
            } else {
                countET.setError(null);
            }
        }
        return valid;
    }

    /**
     * Adds amount and count to the map from getMLMBaseParams and posts it; on success the spinner
     * returns to the placeholder, the count is cleared and the server's message is shown.
     */
    public void requestEpin() {
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        params.put("amount", amount);
        params.put("count", countET.getText().toString());
        showProgress();
        new VolleyRequest(context, "https://app-server.example/backoffice/mobile/epin/request_epin", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    amountSP.setSelection(0);
                    countET.setText("");
                    CustomAlert alertDialogue = new CustomAlert(getActivity());
                    alertDialogue.setMessage(response.getString("message"));
                    alertDialogue.setOkButton(getString(R.string.ok), new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            alertDialogue.dismiss();
                        }
                    });
                    alertDialogue.show();
                } else {
                    hideProgress();
                    // Sends a false status into the error dialog so the user can retry;
                    // hideProgress runs a second time inside onVolleyError, which only hides an
                    // already hidden indicator.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String error) {
                CustomAlert alertDialogue = new CustomAlert(getActivity());
                alertDialogue.setMessage(error);
                alertDialogue.setOkButton(getString(R.string.retry), new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Retry calls requestEpin again, which rereads amount and countET at that
                        // moment, so any edits made since the first attempt are sent.
                        requestEpin();
                        alertDialogue.dismiss();
                    }
                });
                alertDialogue.setCancelButton(getString(R.string.cancel), new View.OnClickListener(){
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

    /**
     * Appends one item per entry in data, using amount as text and id as value, to the adapter
     * created in loadData. The adapter is not rebuilt, so items from an earlier successful call
     * stay in the list.
     */
    public void getAmountEpin() {
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://app-server.example/backoffice/mobile/Epin/amount_list", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONArray amountList = response.getJSONArray("data");
                    // An empty data array leaves only the placeholder, which keeps validate
                    // failing until amounts exist.
                    if (amountList.length() > 0) {
                        for(int i = 0; i < amountList.length(); i++){
                            JSONObject mAmount = amountList.getJSONObject(i);
                            spinnerAdapter.addItem(new SpinnerItem(mAmount.getString("amount"), mAmount.getString("id")));
                        }
                        // Sets the adapter again so the spinner shows the items just appended.
                        amountSP.setAdapter(spinnerAdapter);
                    }
                } else {
                    hideProgress();
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String error) {
                CustomAlert alertDialogue = new CustomAlert(getActivity());
                alertDialogue.setMessage(error);
                alertDialogue.setOkButton(getString(R.string.retry), new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        getAmountEpin();
                        alertDialogue.dismiss();
                    }
                });
                alertDialogue.setCancelButton(getString(R.string.cancel), new View.OnClickListener(){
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
