/*
 * Shows payout requests with status approved_paid, up to 50 per request. onViewCreated builds the
 * adapter, resets offset and posts the request; the callback turns each element of the data array
 * into an ApprovedItems row and appends it, then advances offset by limit. A false status or a
 * reported error hides the progress indicator and shows the message in an alert.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedPaid;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedItems;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentApprovedPaid extends CoreFragment {


    ApprovedPaidAdapter adapter;
    RecyclerView approvedRV;
    TextView errorText;
    TextView titleTv;


    /**
     * Start row of the next request: 0 for the first page, then 50, 100 as responses are parsed;
     * onAttach, onResume and onViewCreated put it back to 0.
     */
    private int offset = 0;
    private final int limit = 50;
    /**
     * Set when a page returns fewer than limit rows or none, marking the last page as reached.
     */
    private boolean isLoadCompleted = false;
    private boolean isControlInAsynctask = false;

    public FragmentApprovedPaid() {

    }

    public static FragmentApprovedPaid newInstance(String param1, String param2) {
        FragmentApprovedPaid fragment = new FragmentApprovedPaid();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_approved_paid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

       // The adapter must exist before getApprovedPaidRequests, because the response callback adds rows
       // to it.
       adapter=new ApprovedPaidAdapter(context);
       approvedRV=view.findViewById(R.id.approvedRV);
       errorText=view.findViewById(R.id.errorText);
       errorText.setTypeface(MyApplication.fontRegular);

        // Reset just before the call so this view's first request always asks for offset 0.
        offset=0;
        getApprovedPaidRequests();

       approvedRV.setLayoutManager(new LinearLayoutManager(getActivity()));
       approvedRV.setAdapter(adapter);

        titleTv=view.findViewById(R.id.titleTV);
        titleTv.setText("Approved-Paid");
    }

    @Override
    public void onResume() {
        super.onResume();
        offset=0;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        offset=0;
    }

    private void getApprovedPaidRequests()
    {
        // Adds the status filter, page size and current offset to the base parameters from
        // PreferenceManager.
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        params.put("status", "approved_paid");
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        showProgress();
        new VolleyRequest(context,
                "https://backoffice.example/backoffice/mobile/ewallet/get_payout_requests_by_status",
                params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONArray data = response.getJSONArray("data");
                    // Shown by default and hidden only when rows arrive; an empty data array at
                    // offset 0 therefore leaves errorText visible.
                    errorText.setVisibility(View.VISIBLE);
                    if (data.length() > 0) {
                        errorText.setVisibility(View.GONE);
                        // A short page, such as 12 rows against a limit of 50, means no more rows
                        // follow.
                        if (data.length() < limit) {
                            isLoadCompleted = true;
                        }
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject payoutObject = data.getJSONObject(i);
                            adapter.addItem(new ApprovedItems(payoutObject));
                        }
                    } else {
                        isLoadCompleted = true;
                        if(offset==0){
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A false status takes the same path as a request failure, so the response's
                    // message appears in an alert.
                    onVolleyError(false, response.getString("message"));
                    hideProgress();
                }
                // Runs after both branches, so offset advances even when no rows arrived; a
                // missing status or data key throws JSONException first and leaves offset
                // unchanged.
                offset+=limit;
            }

            @Override
            public void onVolleyError(Boolean state, String message) {
                isControlInAsynctask = false;
                hideProgress();

                CustomAlert.createAlert(context, message);
            }
        });
    }
}
