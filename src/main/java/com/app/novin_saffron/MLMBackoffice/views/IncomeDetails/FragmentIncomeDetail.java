/*
 * Shows the user's income entries in a paged list, with the available balance above it. Once the
 * view exists, onCreateLoad binds the widgets, attaches the adapter and a scroll listener, and
 * sends the first _getIncomeDetails request. Later requests are sent when the user scrolls to the
 * last row. Paging state lives in offset, isLoadCompleted and isControlInAsynctask. The request
 * callback appends rows to the adapter's public dataList, advances offset and clears the in-flight
 * flag, and the scroll listener reads all three before asking for more.
 */
package com.app.novin_saffron.MLMBackoffice.views.IncomeDetails;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentIncomeDetail extends CoreFragment {

    private View errorText;

    SharedPreferences prefs;
    private String usernameValue;
    private String adminUserNameValue;
    private RecyclerView recyclerView;
    private IncomeDetailsAdapter adapter;
    /**
     * Counts rows appended across all pages; it is only ever incremented.
     */
    private int slNo = 0;
    /**
     * Start index sent to the server. It is advanced by limit after every response.
     */
    private int offset = 0;
    /**
     * Page size, and also the end test: a page shorter than 100 rows means no further pages exist.
     */
    private final int limit = 100;
    /**
     * Set once a short or empty page arrives, which stops the scroll listener from requesting
     * more.
     */
    private boolean isLoadCompleted = false;
    /**
     * True from sending a request until its callback runs, so scrolling cannot start a second
     * request while one is pending.
     */
    private boolean isControlInAsynctask = false;


    private TextView titleTV;
    TextView total;
    public FragmentIncomeDetail() {
    }


    public static FragmentIncomeDetail newInstance(String param1, String param2) {
        FragmentIncomeDetail fragment = new FragmentIncomeDetail();
        return fragment;
    }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_income_detail, container, false);

        return view;
    }

    private void onCreateLoad(View view) {

        errorText = view.findViewById(R.id.errorText);
        // Stays hidden unless the very first page comes back empty.
        errorText.setVisibility(View.GONE);
        titleTV = view.findViewById(R.id.titleTV);
        titleTV.setText(R.string.earned_income);
        titleTV.setTypeface(MyApplication.fontLight);
        total = view.findViewById(R.id.totalBalTV);
        prefs = getActivity().getSharedPreferences(
                "inf_prefs_name", Context.MODE_PRIVATE);
        usernameValue = preferenceManager.getUsername();
        adminUserNameValue = preferenceManager.getAdminUserName();
        recyclerView = view.findViewById(R.id.income_recycler);
        adapter = new IncomeDetailsAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The adapter is rebuilt here, so paging must restart from the first page even if this
        // fragment instance kept old field values.
        offset = 0;
        isLoadCompleted = false;


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An empty list is skipped because the first page is requested directly at the end
                // of onCreateLoad, not by scrolling.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    LinearLayoutManager ll = (LinearLayoutManager) (recyclerView.getLayoutManager());
                    int lastCompletelyViewedItemPosition = ll.findLastCompletelyVisibleItemPosition();
                    // load more
                    boolean load = lastCompletelyViewedItemPosition != -1 &&
                            lastCompletelyViewedItemPosition == adapter.getItemCount() - 1 &&
                            !isLoadCompleted && !isControlInAsynctask;
                    if (load)
                        _getIncomeDetails();
                }
            }
        });
        _getIncomeDetails();
    }

    public void _getIncomeDetails()

    {
        // Starts from the shared base parameters and adds the paging pair.
        HashMap<String, String> map = preferenceManager.getMLMBaseParams();
        map.put("limit", "" + limit);
        map.put("offset", offset + "");
        showProgress();
        isControlInAsynctask = true;
        VolleyRequest volleyRequest = new VolleyRequest(context, "https://backoffice.example/backoffice/mobile/home/get_user_income_details", map);

        volleyRequest.POST(new VolleyListener() {

            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONObject data = response.getJSONObject("data");

                    // The balance is shown whenever status is true, even when the page holds no
                    // rows.
                    total.setText(getString(R.string.available_amount)+" : "+mlmPreferenceManager.getSelectedCurrency(data.getString("available_balance")));
                    JSONArray incomeDetails = data.getJSONArray("income_details");
                    if (incomeDetails.length() > 0) {
                        // Example: a full page of 100 rows keeps paging open, while 37 rows mark
                        // the end.
                        if (incomeDetails.length() < limit) {
                            isLoadCompleted = true;
                        }
                        for (int k = 0; k < incomeDetails.length(); k++) {
                            slNo++;
                            JSONObject jsonObject = incomeDetails.getJSONObject(k);
                            // Only the payable amount, date and type are kept for display.
                            adapter.dataList.add(new IncomeDetailItem(jsonObject.getString("amount_payable"), jsonObject.getString("transaction_date"), jsonObject.getString("amount_type")));
                            // These values are read and discarded, but getString throws
                            // JSONException when a key is absent. Each row must therefore carry
                            // these keys, or the callback stops before the adapter is notified.
                            jsonObject.getString("tot_amount");
                            jsonObject.getString("from_id");
                            jsonObject.getString("user_level");
                        }
                        String tot=data.getString("available_balance");
                        total.setText(getString(R.string.available_amount)+" :"+mlmPreferenceManager.getSelectedCurrency(tot));
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends paging. Only an empty first page swaps the list for
                        // the error text; an empty later page leaves the existing rows in place.
                        isLoadCompleted = true;
                        if (offset == 0) {
                            recyclerView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // This path clears the flag itself; the status-false path clears it through
                    // onVolleyError.
                    isControlInAsynctask = false;

                } else {

                    // A false status is handled like a network error: progress is hidden, the flag
                    // is cleared and the server message is shown in an alert.
                    Boolean success = false;

                    onVolleyError(success, response.getString("message"));
                }
                // Runs after both branches, so a page answered with a false status still advances
                // offset by 100.
                offset += limit;
            }

            @Override
            public void onVolleyError(Boolean success, String errorMessage) {
                // Clearing the flag lets a later scroll retry the request.
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context, errorMessage);
            }
        });
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

}
