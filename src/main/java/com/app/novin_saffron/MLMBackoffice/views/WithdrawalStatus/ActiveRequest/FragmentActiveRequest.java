/*
 * Lists the user's pending payout requests in pages of 50. The first page loads when the view is
 * created, and the next page loads when the list is scrolled to its bottom. isControlInAsynctask
 * blocks overlapping requests, isLoadCompleted stops paging after a short or empty page, and
 * offset tracks the next page start.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ActiveRequest;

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

public class FragmentActiveRequest extends CoreFragment {
    ActiveRequestAdapter activeRequestAdapter;
    RecyclerView activeRequestRV;
    TextView titleTv;
    TextView errorText;

    /**
     * This is the start index of the next page; it advances by limit after each completed server
     * response.
     */
    private int offset = 0;
    private final int limit = 50;
    /**
     * This flag becomes true once the server returns fewer than limit rows, after which scrolling
     * no longer triggers loads.
     */
    private boolean isLoadCompleted = false;
    /**
     * The flag is true while a request is in flight; it is cleared on both the response path and
     * the error path.
     */
    private boolean isControlInAsynctask = false;



    public static FragmentActiveRequest newInstance(String param1, String param2) {
        FragmentActiveRequest fragment = new FragmentActiveRequest();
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
        return inflater.inflate(R.layout.fragment_active_request, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activeRequestAdapter = new ActiveRequestAdapter(context);
        activeRequestAdapter.setListener(this);
        activeRequestRV = (RecyclerView)view.findViewById(R.id.activerequestRV);
        errorText = (TextView) view.findViewById(R.id.errorText);
        errorText.setTypeface(MyApplication.fontRegular);
        // The first page is requested before the adapter is attached; its rows arrive later
        // through addItem.
        getActiveReports();
        activeRequestRV.setLayoutManager(new LinearLayoutManager(context));
        activeRequestRV.setAdapter(activeRequestAdapter);
        activeRequestRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false at the bottom of the list, and the two flags
                // keep a page from loading twice or loading after the end.
                if (!isLoadCompleted && !isControlInAsynctask && !recyclerView.canScrollVertically(1)) {
                    getActiveReports();
                }
            }
        });

        titleTv = (TextView)view.findViewById(R.id.titleTV);
        titleTv.setText("Active Requests");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reattaching starts paging from the first page again.
        offset = 0;
    }


    private void getActiveReports() {
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        // The base params are extended with the pending status and the paging window, for example
        // limit 50 with offset 0, then 50, then 100.
        params.put("status", "pending");
        params.put("limit", "" + limit);
        params.put("offset", offset + "");

        isControlInAsynctask = true;
        showProgress();
        VolleyRequest request = new VolleyRequest(context, "https://app-host.example/backoffice/mobile/ewallet/get_payout_requests_by_status", params);
        request.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                boolean status = result.getBoolean("status");
                if (status) {
                    hideProgress();
                    JSONArray dataArr = result.getJSONArray("data");

                    if (dataArr.length() > 0) {
                        errorText.setVisibility(View.GONE);
                        // For example, a page of 50 rows keeps paging open, while a page of 30
                        // marks the end.
                        if (dataArr.length() < limit) {
                            isLoadCompleted = true;
                        }
                        for (int i = 0; i < dataArr.length(); i++) {
                            JSONObject object = dataArr.getJSONObject(i);
                            WithdrawalItems items = new WithdrawalItems(object);
                            activeRequestAdapter.addItem(items);
                        }

                    } else {
                        isLoadCompleted = true;
                        // The empty-state text appears only when the very first page is empty; an
                        // empty later page just ends paging.
                        if (offset == 0) {
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    String message = result.getString("message");
                    // onVolleyError already hides progress and clears the in-flight flag before
                    // the offset is advanced below.
                    onVolleyError(false, message);
                    hideProgress();
                }
                // This runs after both success and a status-false reply; for example, offset 0
                // becomes 50.
                offset = offset + limit;
                isControlInAsynctask = false;
            }

            @Override
            public void onVolleyError(Boolean statusFalse, String message) {
                // A transport error leaves offset unchanged, so the next scroll to the bottom asks
                // for the same page.
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }
}
