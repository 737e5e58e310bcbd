/*
 * Shows the user's released income as a list that loads one page at a time. Each request POSTs the
 * base parameters with limit and offset, and each returned row is added to the adapter's list. A
 * scroll listener asks for the next page when the last row becomes fully visible. The two flags,
 * shared by the listener and the response callback, stop a second request while one is running and
 * stop paging after the last page. An empty first page hides the list and shows the error text
 * instead.
 */
package com.app.novin_saffron.MLMBackoffice.views.ReleasedIncome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentReleasedIncome extends CoreFragment {
    public TextView errorTV, pageTitleTV;
    public RecyclerView releasedRV;
    ReleasedIncomeAdapter incomeAdapter;
    TextView totalTV;
    /**
     * Index of the first row to ask for; it grows by limit after each handled reply.
     */
    private int offset = 0;
    private final int limit = 100;
    /**
     * Set once a page comes back shorter than limit or empty; after that, scrolling no longer
     * loads more rows.
     */
    private boolean isLoadCompleted = false;
    /**
     * True while a request is running, so scrolling cannot start another one.
     */
    private boolean isControlInAsynctask = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateLoad(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_release_income, container, false);
    }

    private void onCreateLoad(View view) {
        // Paging state is reset each time the view is built, so a recreated view starts again from
        // the first page.
        offset = 0;
        isLoadCompleted = false;
        releasedRV = view.findViewById(R.id.releasedRV);
        pageTitleTV = view.findViewById(R.id.titleTV);
        totalTV = view.findViewById(R.id.totalBalTV);
        errorTV = view.findViewById(R.id.errorText);
        incomeAdapter = new ReleasedIncomeAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        releasedRV.setLayoutManager(linearLayoutManager);
        releasedRV.setAdapter(incomeAdapter);
        pageTitleTV.setText(R.string.released_income);
        pageTitleTV.setTypeface(MyApplication.fontLight);
        releasedRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Nothing happens while the list is empty; the first page is requested directly at
                // the end of onCreateLoad.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    int workingPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // Example: with 100 rows loaded, the next page loads only when row 99 is fully
                    // visible and neither flag blocks it.
                    if (workingPosition != RecyclerView.NO_POSITION && workingPosition == incomeAdapter.getItemCount() - 1) {
                        if (!isLoadCompleted && !isControlInAsynctask) {
                            _getReleasedIncomeDetails();
                        }
                    }
                }
            }
        });
        // Loads the first page right away.
        _getReleasedIncomeDetails();
    }

    public void _getReleasedIncomeDetails() {
        HashMap<String, String> requestParams = preferenceManager.getMLMBaseParams();
        requestParams.put("limit", "" + limit);
        requestParams.put("offset", "" + offset);
        showProgress();
        isControlInAsynctask = true;
        VolleyRequest releasedIncome = new VolleyRequest(context,
                "https://mlm.example/backoffice/mobile/home/get_user_released_income", requestParams);
        releasedIncome.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (jsonArray.length() > 0) {
                        // Example: 37 rows returned, which is fewer than 100, marks the last page.
                        // Exactly 100 rows allows one more request, and if that one comes back
                        // empty it sets the flag.
                        if (jsonArray.length() < limit) {
                            isLoadCompleted = true;
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String date = object.getString("paid_date");
                            String amount = object.getString("paid_amount");
                            String status = object.getString("paid_type");
                            // The amount is formatted with the selected currency before it is
                            // stored. The constructor takes its arguments in the order date,
                            // amount, status.
                            incomeAdapter.dataList.add(new ReleasedIncomeItem(date, preferenceManager.getSelectedCurrency(amount), status));
                        }
                        incomeAdapter.notifyDataSetChanged();
                    } else {
                        isLoadCompleted = true;
                        // Only an empty first page shows the error text; an empty later page
                        // leaves the rows already shown in place.
                        if (offset == 0) {
                            releasedRV.setVisibility(View.GONE);
                            errorTV.setVisibility(View.VISIBLE);
                            incomeAdapter.notifyDataSetChanged();
                        }
                    }
                    isControlInAsynctask = false;
                } else {
                    onVolleyError(false, response.getString("message"));
                }
                // Example: after three replies the offset has gone 0, 100, 200, 300.
                offset = offset + limit;
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                // Clearing the flag lets a later scroll try the request again.
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }
}
