/*
 * Shows a paged list of income entries together with the total commission earned, filtered by the
 * date range and category passed in the starting Intent. onCreate sets up the toolbar and calls
 * onCreateLoad to wire the list and a scroll listener. It then reads the Intent extras and
 * requests the first page. Each request sends limit and offset with the filters; a successful
 * reply updates the total and appends rows to the adapter's list. The scroll listener asks for the
 * next page once the last row is fully visible, gated by isLoadCompleted and isControlInAsynctask
 * so that no request starts after the last page or while one is pending.
 */
package com.app.novin_saffron.MLMBackoffice.views.IncomeDetails;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TotalEarningsActivity extends CoreActivity {


    SharedPreferences prefs;
    private TextView titleTV;

    private RecyclerView recyclerView;
    private IncomeDetailsAdapter adapter;
    private String adminUserNameValue;
    private String usernameValue;
    TextView total;

    private int slNo =0;
    private int offset = 0;
    /**
     * Page size sent to the server; a reply shorter than this marks the list as complete.
     */
    private final int limit = 100;
    /**
     * isLoadCompleted turns true after a short or empty page; isControlInAsynctask is true from
     * the moment a request is sent until its reply or error is handled.
     */
    private boolean isLoadCompleted = false, isControlInAsynctask = false;
    /**
     * Filters taken from the Intent extras; daterange comes from the extra named "type" and is
     * sent back under that same key.
     */
    String from_date,to_date,category,daterange;

    private View errorText;



    /*#########-------- Application Methods --------#########*/
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_earnings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.your_earnings);
        // Runs before the extras are read, but it only sets up views and the listener, and the
        // listener cannot load anything until rows exist, by which time the filters are set.
        onCreateLoad();

        Intent intent = getIntent();
        daterange = intent.getStringExtra("type");
        category = intent.getStringExtra("category");
        from_date = intent.getStringExtra("from_date");
        to_date = intent.getStringExtra("to_date");
        // First page request, with offset still 0 as reset in onCreateLoad.
        _getIncomeDetails();
    }


    /*#########-------- Custom Methods --------#########*/
    private void onCreateLoad() {

        errorText = findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);
        total = findViewById(R.id.totalBalTV);
        prefs = getSharedPreferences("inf_prefs_name", Context.MODE_PRIVATE);
        usernameValue = preferenceManager.getUsername();
        adminUserNameValue = mlmPreferenceManager.getAdminUserName();

        recyclerView = (RecyclerView) findViewById(R.id.income_recycler);
        adapter = new IncomeDetailsAdapter();
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setAdapter(adapter);

        // Resets paging so the first request asks for rows starting at 0.
        offset = 0;
        isLoadCompleted = false;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Does nothing on an empty list, where the first load is still pending or returned
                // no rows.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // Example: with 100 rows loaded, a fully visible position 99 triggers the next
                    // page; NO_POSITION comes back when no row is entirely on screen.
                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == adapter.getItemCount() - 1) {
                        if (!isLoadCompleted && !isControlInAsynctask) {
                            _getIncomeDetails();
                        }
                    }
                }
            }
        });
    }

    public void _getIncomeDetails() {
        // Starts from the shared base params and adds the paging and filter keys; an absent extra
        // leaves a null value in the map.
        final HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("limit", "" + limit);
        params.put("offset", "" + offset);
        params.put("type", daterange);
        params.put("category", category);
        params.put("from_date", from_date);
        params.put("to_date", to_date);
        showProgress();
        // Set before the request goes out so the scroll listener cannot start a second one while
        // this one is pending.
        isControlInAsynctask = true;
        new VolleyRequest(context, "https://mlm-app.example/backoffice/mobile/home/get_user_income_details", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(final JSONObject result) throws JSONException {

                // A false status goes to onVolleyError, which clears the in-flight flag and shows
                // the server's message while offset stays put.
                if (result.getBoolean("status")) {
                    hideProgress();
                    JSONObject mainObj = result.getJSONObject("data");

                    // The total is replaced on every successful page, so it shows the figure from
                    // the latest reply.
                    total.setText(getString(R.string.available_amount)+" :"+mlmPreferenceManager.getSelectedCurrency(mainObj.getString("total_commission_earned")));

                    JSONArray incomeDetailJsonArray = mainObj.getJSONArray("income_details");
                    if (incomeDetailJsonArray.length() > 0) {
                        // Example: a page of 40 rows is below limit 100, so no further page is
                        // requested; exactly 100 rows keeps loading open, and the following reply
                        // may then be empty.
                        if (incomeDetailJsonArray.length() < limit) {
                            isLoadCompleted = true;
                        }
                        for (int i = 0; i < incomeDetailJsonArray.length(); i++) {
                            slNo++;
                            String amount = incomeDetailJsonArray.getJSONObject(i).getString("amount");
                            String transaction_date = incomeDetailJsonArray.getJSONObject(i).getString("transaction_date");
                            String commission = incomeDetailJsonArray.getJSONObject(i).getString("commision");

                            adapter.dataList.add(new IncomeDetailItem(amount,transaction_date,commission));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        isLoadCompleted = true;
                        // The empty-state view appears only when the very first page is empty; an
                        // empty later page just stops paging and keeps the rows already listed.
                        if (offset == 0) {
                            recyclerView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Advances only after a good page, so offset goes 0, 100, 200 and so on, and a
                    // failed page is asked for again.
                    offset = offset + limit;
                    isControlInAsynctask = false;
                } else {
                    onVolleyError(false, result.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean serverError, String message) {
                isControlInAsynctask = false;
                hideProgress();
                // Shown both for transport errors and for replies with a false status.
                CustomAlert.createAlert(context, message);
            }
        });
    }


}
