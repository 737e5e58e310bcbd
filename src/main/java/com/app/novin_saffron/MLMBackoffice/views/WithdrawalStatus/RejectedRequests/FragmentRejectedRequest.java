/*
 * Shows, in a list, the withdrawal requests that the server reports with status "deleted". Once
 * the view exists, the fragment builds the adapter, resets the page offset and posts one request
 * with the member's base parameters plus status, limit and offset. Each returned JSON object is
 * wrapped as a WithdrawalItems and appended to the adapter, which the RecyclerView displays. A
 * reply with a false status is routed to the listener's onVolleyError, which hides the progress
 * indicator and shows the message in an alert. The offset, limit and isLoadCompleted fields hold
 * the paging state that the request and its callback share.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.RejectedRequests;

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
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.WithdrawalItems;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRejectedRequest extends CoreFragment
{

    RecyclerView rejectedRV;
    RejectedRequestAdapter rejectedRequestAdapter;
    TextView errorText;
    /**
     * Paging window: offset is the index of the first record requested, and limit is the page size
     * sent to the server, here 50 records per call.
     */
    private int offset = 0, limit = 50;
    /**
     * Set once a page comes back shorter than limit or empty, meaning the server has no further
     * rows.
     */
    boolean isLoadCompleted = false;
    boolean isControlInAsynctask = false;
    TextView titleTv;
    /**
     * Returns a new fragment with an empty argument Bundle attached.
     */
    public static FragmentRejectedRequest newInstance(String param1, String param2) {
        FragmentRejectedRequest fragment = new FragmentRejectedRequest();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_rejected_request, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts paging again from the first record.
        offset=0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        offset=0;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before getRejectedRequests runs, because the response callback
        // appends to it; context is inherited from CoreFragment.
        rejectedRequestAdapter = new RejectedRequestAdapter(context);
        rejectedRV = view.findViewById(R.id.rejectedRV);
        errorText = view.findViewById(R.id.errorText);
        errorText.setTypeface(MyApplication.fontRegular);
        // Resetting here makes the first request ask for records 0 to 49.
        offset=0;
        getRejectedRequests();
        rejectedRV.setLayoutManager(new LinearLayoutManager(context));
        rejectedRV.setAdapter(rejectedRequestAdapter);

        titleTv = view.findViewById(R.id.titleTV);
        titleTv.setText(getString(R.string.rejectrequest));

    }
    /**
     * Posts one page request and fills the adapter from the reply. The base parameters map from
     * preferenceManager gets status, limit and offset added, with the numbers turned into strings
     * by concatenation, e.g. limit 50 becomes "50".
     */
    private void getRejectedRequests() {

        final HashMap<String, String> mlmBaseParams = preferenceManager.getMLMBaseParams();
        mlmBaseParams.put("status", "deleted");
        mlmBaseParams.put("limit", ""+limit);
        mlmBaseParams.put("offset", ""+offset);
        showProgress();

        new VolleyRequest(context, "https://mlm-portal.example/backoffice/mobile/ewallet/get_payout_requests_by_status", mlmBaseParams).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject jsonObject) throws JSONException
            {

                // A true status means "data" holds a JSON array of request records; otherwise the
                // server's message goes to onVolleyError.
                if (jsonObject.getBoolean("status"))
                {
                    hideProgress();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    errorText.setVisibility(View.VISIBLE);

                    // When rows are present the empty-state text is hidden, and a page shorter
                    // than limit (e.g. 12 rows with limit 50) is treated as the last one.
                    if (jsonArray.length() > 0)
                    {
                        errorText.setVisibility(View.GONE);
                        if (jsonArray.length() < limit)
                        {
                            isLoadCompleted = true;
                        }

                        for (int i=0; i<jsonArray.length(); i++)
                        {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // addItem appends the record and refreshes the list, once per record.
                            rejectedRequestAdapter.addItem(new WithdrawalItems(json));
                        }

                    }
                    else
                    {
                        // An empty page ends paging; the empty-state text stays visible only when
                        // this was the first page.
                        isLoadCompleted = true;
                        if (offset==0)
                        {
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else
                {
                    onVolleyError(false, jsonObject.getString("message"));
                    hideProgress();
                }

                // Advances the page window once the reply has been handled, e.g. from offset 0 to
                // 50.
                offset = offset + limit;
            }

            @Override
            public void onVolleyError(Boolean error, String message) {
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context, message);

            }
        });
    }

}
