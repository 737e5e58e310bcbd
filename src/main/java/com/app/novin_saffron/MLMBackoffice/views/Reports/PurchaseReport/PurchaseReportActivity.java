/*
 * Shows the purchase report for the date range passed in the "from_date" and "to_date" extras,
 * loading it page by page from the server. Each request sends the base MLM params plus limit,
 * offset and the range, and appends the returned rows to PurchaseAdapter. A scroll listener
 * requests the next page when the last row is fully visible. The offset, loading and completion
 * flags and the running total are shared between the listener and the response callback.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.PurchaseReport;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseReportActivity extends CoreActivity {

    private RecyclerView purchaseRV;
    private PurchaseAdapter purchaseAdapter;
    private TextView errorText,balanceTV;

    /**
     * Row index for the next request; it advances by limit after each status-true response.
     */
    private int offset=0;

    private final int limit=50;

    /**
     * isLoadCompleted stops paging once a short or empty page arrives; isControlInAsynctask is
     * true while a request is outstanding, so scrolling cannot start a second one.
     */
    private boolean isLoadCompleted=false,isControlInAsynctask=false;

    /**
     * Sum of every loaded row's amount across all pages, shown in balanceTV.
     */
    Double totalPrice=0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(context, toolbar);
        getSupportActionBar().setTitle(getString(R.string.purchase_report));

        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        errorText=findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);

        purchaseRV=findViewById(R.id.purchaseRcV);
        balanceTV=findViewById(R.id.balanceText);
        purchaseAdapter=new PurchaseAdapter(this);

        purchaseRV.setLayoutManager(new LinearLayoutManager(this));
        purchaseRV.setAdapter(purchaseAdapter);

        purchaseRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // An empty list has nothing to scroll to the end of, so no further page is
                // requested.
                if (recyclerView.getAdapter().getItemCount() == 0) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Returns -1 when no row is fully on screen, which the next check treats as not at
                // the end.
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition != -1 && lastVisibleItemPosition == purchaseAdapter.getItemCount() - 1
                        && !isLoadCompleted && !isControlInAsynctask) {

                    _getPurchaseReport();
                }
            }
        });

    _getPurchaseReport();
    }


    private void _getPurchaseReport(){
        /**
         * get member purchase details
         */
        final HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("limit",limit+"");
        params.put("offset",offset+"");
        // These extras are set by FragmentPurchaseReport's submit handler as yyyy-MM-dd strings.
        params.put("from_date",getIntent().getStringExtra("from_date"));
        params.put("to_date",getIntent().getStringExtra("to_date"));

        showProgress();
        // Set before the request goes out, so a scroll event arriving while it is pending sees the
        // flag and skips a duplicate load.
        isControlInAsynctask = true;

        new VolleyRequest(context, "https://backoffice.example/backoffice/mobile/Member/get_repurchase_report", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                isControlInAsynctask = false;

                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (jsonArray.length() > 0) {

                        // A page shorter than limit is taken as the last one; a full page of
                        // exactly 50 rows lets one more request run, which may come back empty.
                        if (jsonArray.length() < limit)
                            isLoadCompleted = true;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PurchaseItem purchaseItem = new PurchaseItem(jsonObject);
                            // Each amount string is parsed as a Double and added to the total, so
                            // the label shows the sum over every page loaded so far.
                            totalPrice = totalPrice + Double.valueOf(purchaseItem.getTotalAmount());
                            purchaseAdapter.addItem(purchaseItem);

                        }
                        balanceTV.setText(getResources().getString(R.string.total_amount) + " : " + mlmPreferenceManager.getSelectedCurrency("" + totalPrice));
                    } else {
                        isLoadCompleted = true;
                        // Only an empty first page marks errorText visible and builds the "no
                        // reports" alert; an empty later page just ends paging.
                        if (offset == 0) {
                            errorText.setVisibility(View.VISIBLE);
                            CustomAlert.create(context).setMessage(getString(R.string.no_reports_found)).setOkButton(getString(R.string.go_back), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            }).setCancelable(false);
                        }
                    }
                } else {
                    // Routes the server's message through the same handler as a network error,
                    // which clears the loading flag and alerts.
                    onVolleyError(false, response.getString("message"));
                    hideProgress();
                    return;
                }
                // Runs only after a parsed response whose status was true.
                offset = offset + limit;
            }

            @Override
            public void onVolleyError(Boolean isRetry, final String message) {
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }
}
