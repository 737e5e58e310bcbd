/*
 * Lists payout requests whose status is approved_pending, one page of up to 50 rows per request.
 * onViewCreated creates the adapter, resets offset, issues the request and then binds the adapter
 * to the RecyclerView with a linear layout. Each parsed response appends one row per data element
 * and advances offset by limit; a false status or a reported error hides the progress indicator
 * and shows the message in a CustomAlert.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedPendingPayment;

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

public class FragmentApprovedPending extends CoreFragment {

    ApprovedPendingAdapter approvedPendingAdapter;
    RecyclerView pendingRV;
    TextView errorText;

    TextView titleTv;

    /**
     * Page start sent with each request, stepping 0, 50, 100 as responses arrive; onAttach,
     * onResume and onViewCreated put it back to 0.
     */
    private int offset = 0;
    private final int limit = 50;
    /**
     * Package-visible flag turned on when a page holds fewer than 50 rows or none at all.
     */
    boolean isLoadCompleted = false;
    private boolean isControlInAsynctask = false;

    public FragmentApprovedPending() {

    }

    public static FragmentApprovedPending newInstance(String param1, String param2) {
        FragmentApprovedPending fragment = new FragmentApprovedPending();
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
        return inflater.inflate(R.layout.fragment_approved_pending, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting here only changes the next offset sent; rows already in the adapter stay.
        offset=0;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        offset=0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be created before getApprovedPendingRequests runs, since the response callback appends rows
        // to this adapter.
        approvedPendingAdapter = new ApprovedPendingAdapter(context);
        pendingRV=view.findViewById(R.id.pendingRV);
        errorText=view.findViewById(R.id.errorText);
        errorText.setTypeface(MyApplication.fontRegular);

        // Reset before the call so the first page requested from this view is always offset 0.
        offset=0;
        getApprovedPendingRequests();

        pendingRV.setLayoutManager(new LinearLayoutManager(context));
        pendingRV.setAdapter(approvedPendingAdapter);

        titleTv=view.findViewById(R.id.titleTV);
        titleTv.setText("Approved-Pending Payment");
    }

    private void getApprovedPendingRequests()
    {
        // The base parameters from PreferenceManager are extended with the approved_pending
        // status, the page size and the current offset, then posted.
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        params.put("status", "approved_pending");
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
                    // Visible unless rows arrive: a data array of 3 items hides errorText and
                    // appends 3 rows, while an empty array leaves it shown.
                    errorText.setVisibility(View.VISIBLE);
                    if (data.length() > 0) {
                        errorText.setVisibility(View.GONE);
                        // With limit 50, a page of 49 or fewer rows is the final one, so
                        // isLoadCompleted is set.
                        if (data.length() < limit) {
                            isLoadCompleted = true;
                        }
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject payoutObject = data.getJSONObject(i);
                            approvedPendingAdapter.addItem(new ApprovedItems(payoutObject));
                        }
                    } else {
                        isLoadCompleted = true;
                        if(offset==0){
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Reuses the listener's own error handler, so a false status produces the same
                    // alert as a failed request; hideProgress then runs a second time.
                    onVolleyError(false, response.getString("message"));
                    hideProgress();
                }
                // Executed for every response that parses, true or false status, so a rejected
                // request still moves offset forward by 50; a JSONException thrown above skips it.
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
