/*
 * Lets the member see payout details, request a payout and cancel a pending request. Loading the
 * details fills three things: the server's possible payout amount goes into the amount field, a
 * list of particulars and amounts fills the RecyclerView, and a flag decides whether the cancel
 * button shows. Submit and cancel each post the same stored base parameters to their own endpoint.
 * On success each shows the server message, clears the amount field and reloads the details so the
 * list and the cancel button match the new state. A failed submit or cancel shows an alert, while
 * a failed details load also leaves the screen.
 */
package com.app.novin_saffron.MLMBackoffice.views.Payout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRequestPayout extends CoreFragment {

    RecyclerView recyclerView;
    Button submitBtn,cancelBtn;
    PayoutdetailsAdapter adapter;
    EditText amountET;

    public static FragmentRequestPayout newInstance(String param1, String param2) {
        FragmentRequestPayout fragment = new FragmentRequestPayout();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_payout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        submitBtn = (Button) view.findViewById(R.id.submitBtn);
        cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        amountET = (EditText) view.findViewById(R.id.amountET);
        // The details callback uses the adapter field, which is assigned just below; the list gets
        // the adapter only when that callback attaches it.
        _getDetails();

        adapter = new PayoutdetailsAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _proceedPayment();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _cancelPendingRequest();
            }
        });

        return view;
    }

    /**
     * Each successful load replaces the prefilled amount, sets the cancel button's visibility and
     * rebuilds the rows, which is why submit and cancel call it again to refresh the screen.
     */
    public void _getDetails() {
        HashMap<String, String> mlmParams = preferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/member/get_payout_release_details", mlmParams)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        if (response.getBoolean("status")) {
                            hideProgress();
                            // The amount field is prefilled with possible_payout_amount, so
                            // submitting without editing it requests that full amount.
                            amountET.setText(response.getString("possible_payout_amount"));
                            JSONArray dataArray = response.getJSONArray("data");
                            // If request_amount_exist is true the cancel button is shown; if false
                            // it is hidden with GONE, so it also takes no layout space.
                            if(response.getBoolean("request_amount_exist")){
                                cancelBtn.setVisibility(View.VISIBLE);
                            }else {
                                cancelBtn.setVisibility(View.GONE);
                            }
                            // Replace rows from any earlier load instead of appending to them
                            adapter.dataList.clear();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jsonObject = dataArray.getJSONObject(i);
                                // addItem notifies the adapter on each row; the notify below still
                                // runs when the array is empty after the clear.
                                adapter.addItem(new PayoutItem(jsonObject.getString("particulars"),
                                        jsonObject.getString("amount")));
                            }
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            onVolleyError(false, response.getString("message"));
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean offlineMode, String error) {
                        hideProgress();
                        if (getActivity() == null) {
                            return;
                        }
                        // A failed or refused details load closes this screen before showing the
                        // error.
                        getActivity().getSupportFragmentManager().popBackStack();
                        CustomAlert.createAlert(context, error);
                    }
                });

    }

    /**
     * Sends the trimmed text of the amount field as payout_amount; an empty or non-numeric value
     * is passed on unchanged.
     */
    public void _proceedPayment(){
        HashMap<String, String> mlmParams = preferenceManager.getMLMBaseParams();
        showProgress();
        mlmParams.put("payout_amount",amountET.getText().toString().trim());
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/member/payout_release_request", mlmParams)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        if (response.getBoolean("status")) {
                            hideProgress();
                            CustomAlert.create(context).setMessage(response.getString("message")).setOkButton("ok",null);
                            // The field is cleared and then reloaded, so once the reload returns
                            // it holds the new possible_payout_amount.
                            amountET.setText("");
                            _getDetails();
                        } else {
                            onVolleyError(false, response.getString("message"));
                        }
                    }

                    // Unlike the details load, a failed submit keeps the screen open, so the
                    // member can change the amount and submit again.
                    @Override
                    public void onVolleyError(Boolean offlineMode, String error) {
                        hideProgress();
                        CustomAlert.createAlert(context, error);
                    }
                });
    }
    /**
     * Sends only the base parameters, with no amount or request id. On success it behaves like
     * submit: message, cleared field, reload, after which the cancel button hides if
     * request_amount_exist comes back false.
     */
    public void _cancelPendingRequest(){
        HashMap<String, String> mlmParams = preferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/member/cancel_withdrawal", mlmParams)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        if (response.getBoolean("status")) {
                            hideProgress();
                            CustomAlert.create(context).setMessage(response.getString("message")).setOkButton("ok",null);
                            amountET.setText("");
                            _getDetails();
                        } else {
                            onVolleyError(false, response.getString("message"));
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean offlineMode, String error) {
                        hideProgress();
                        CustomAlert.createAlert(context, error);
                    }
                });
    }
}
