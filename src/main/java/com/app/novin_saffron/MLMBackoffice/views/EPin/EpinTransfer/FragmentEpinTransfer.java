/*
 * Lets the user transfer one of their E-pins to another username. onViewCreated calls loadData,
 * which binds the widgets, creates epinList, starts getAmountEpin and wires the spinner and submit
 * listeners. getAmountEpin builds a new adapter on each call, with a placeholder at position 0 and
 * one item per pin, using pin_numbers as the text and pin_id as the value. The spinner listener
 * keeps the selection in strEpin. Submit trims and stores the username, calls validate and then
 * transferEpin, which posts both values and fetches the pin list again on success. A false server
 * status and a network failure both open the same retry or cancel dialog.
 */
package com.app.novin_saffron.MLMBackoffice.views.EPin.EpinTransfer;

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

public class FragmentEpinTransfer extends CoreFragment {

    Button submitBTN;
    EditText tousernameET;
    Spinner epinSP;

    TextView titleTV, tousernameTV, epinTV;

    /**
     * strEpin is filled by the spinner listener; username is filled in the submit handler just
     * before validate runs.
     */
    String strEpin, username;

    ArrayList<SpinnerItem> epinList;

    /**
     * Null until the first successful list response; getAmountEpin replaces it on every call, so
     * the selection listener reads whichever adapter the spinner currently holds.
     */
    SimpleSpinnerAdapter spinnerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epin_transfer, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(view);
    }

    private void loadData(View view) {
        tousernameET = view.findViewById(R.id.tousernameET);
        epinSP = view.findViewById(R.id.epinSP);
        tousernameTV = view.findViewById(R.id.tousernameTV);
        submitBTN = view.findViewById(R.id.submitBtn);
        titleTV = view.findViewById(R.id.titleTV);
        epinTV = view.findViewById(R.id.epinTV);

        Utility.setAsRequired(epinTV);

        titleTV.setText(R.string.epin_transer);

        epinList = new ArrayList<>();

        // Until this response arrives, epinSP has no adapter and therefore nothing to select.
        getAmountEpin();

        epinSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strEpin = spinnerAdapter.getSelectionText(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before validate runs; validate rereads and trims the field itself, and
                // transferEpin sends this stored value.
                username = tousernameET.getText().toString().trim();
                if (validate()) {
                    transferEpin();
                }
            }
        });
    }

    /**
     * Requires a pin other than the placeholder at position 0 and a username that is not empty
     * after trimming, so an input of only spaces fails.
     */
    private boolean validate() {
        Boolean valid = true;

        if (epinSP.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Select E-Pin!!", Toast.LENGTH_SHORT).show();
            return false;
        }else if (tousernameET.getText().toString().trim().length() == 0) {
            tousernameET.setError("You must enter username!!!");
            return false;
        }else {
            tousernameET.setError(null);
        }
        return valid;
    }

    /**
     * Posts the base params with epin and transfer_user. On success it shows the message and
     * reloads the pins, and on failure it offers a retry that resends the current strEpin and
     * username.
     */
    public void transferEpin() {
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        params.put("epin", strEpin);
        params.put("transfer_user", username);
        showProgress();
        new VolleyRequest(context, "https://app-server.example/backoffice/mobile/epin/epin_transfer", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    CustomAlert alertDialogue = new CustomAlert(getActivity());
                    alertDialogue.setMessage(response.getString("message"));
                    alertDialogue.setOkButton(getString(R.string.ok), new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // The form is cleared only when OK is pressed; if the dialog is closed
                            // another way, the username text stays.
                            tousernameET.setText("");
                            epinSP.setSelection(0);
                            alertDialogue.dismiss();
                        }

                    });
                    alertDialogue.show();
                    // Runs right after the dialog opens, so the spinner gets a new adapter,
                    // starting at the placeholder, that reflects the pins left after the transfer.
                    getAmountEpin();
                } else {
                    hideProgress();
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean noNetwork, String error) {
                CustomAlert alertDialogue = new CustomAlert(getActivity());
                alertDialogue.setMessage(error);
                alertDialogue.setOkButton(getString(R.string.retry), new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        transferEpin();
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

    public void getAmountEpin() {
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://app-server.example/backoffice/mobile/Epin/list_epin", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // Hidden once before branching, so both outcomes cover it; the failure path hides
                // it again inside onVolleyError.
                hideProgress();
                if (response.getBoolean("status")) {
                    JSONArray epinArray = response.getJSONArray("data");
                    // A fresh adapter on every call keeps repeated fetches from stacking duplicate
                    // pins. Setting it at once with only the placeholder means an empty data array
                    // still leaves a usable spinner that validate rejects.
                    spinnerAdapter = new SimpleSpinnerAdapter(context);
                    spinnerAdapter.addItem(new SpinnerItem("Select E-pin", "select_amount"));
                    epinSP.setAdapter(spinnerAdapter);
                    if (epinArray.length() > 0) {
                        for(int i = 0; i < epinArray.length(); i++){
                            JSONObject mAmount = epinArray.getJSONObject(i);
                            // The text shown is pin_numbers and the value is pin_id; whichever of
                            // the two getSelectionText returns is what transferEpin sends as epin.
                            spinnerAdapter.addItem(new SpinnerItem(mAmount.getString("pin_numbers"), mAmount.getString("pin_id")));
                        }
                        epinSP.setAdapter(spinnerAdapter);
                    }
                } else {
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean toShowDialog, String error) {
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
