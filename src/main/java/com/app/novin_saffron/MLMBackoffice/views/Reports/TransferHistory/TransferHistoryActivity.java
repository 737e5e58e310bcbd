/*
 * Shows a paged transfer report. It reads type, from_date and to_date from the launching intent,
 * sets the title from type, and requests pages of limit rows starting at offset. The first page is
 * requested from initViews. Later pages are requested when scrolling stops with the last row fully
 * visible, unless a request is still pending (isControlInAsynctask) or a short or empty page has
 * already ended the list (isLoadCompleted). Each reply whose status is true advances offset by
 * limit.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.TransferHistory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferHistoryActivity extends CoreActivity {

    /**
     * errorText is shown only when the very first page comes back empty.
     */
    private TextView  errorText,balanceTV;
    private RecyclerView reportRv;
    private TransferHistoryAdapter reportAdapter;

    /**
     * Index of the first row of the next page, for example 0, then 50, then 100.
     */
    private int offset = 0;
    private final int limit = 50;
    /**
     * Set once a page returns fewer than limit rows or none; after that, scrolling starts no
     * further loads.
     */
    private boolean isLoadCompleted = false;
    /**
     * True while a request is pending, and cleared in both callbacks, so scrolling does not start
     * a duplicate request.
     */
    private boolean isControlInAsynctask = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(context, toolbar);

        // Only "weekly" gets the weekly title; every other type gets the daily title.
        if (getIntent().getStringExtra("type").equals("weekly")){
            getSupportActionBar().setTitle(getString(R.string.weeekly));
        }
        else{
            getSupportActionBar().setTitle(getString(R.string.daily));
        }





        initViews();
    }


    @Override
    public void initViews() {
        super.initViews();
        errorText = findViewById(R.id.errorText);
        reportRv = findViewById(R.id.ReportRV);
        balanceTV = findViewById(R.id.balanceText);


        reportAdapter = new TransferHistoryAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        reportRv.setLayoutManager(layoutManager);
        reportRv.setAdapter(reportAdapter);

        // Load the next page once the last item is fully visible
        reportRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no items there is nothing to scroll to; the first page comes from the
                // direct call in initViews.
                if (recyclerView.getAdapter().getItemCount()!=0) {
                    LinearLayoutManager llManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // findLastCompletelyVisibleItemPosition returns -1 when no row is fully
                    // visible.
                    int positon = llManager.findLastCompletelyVisibleItemPosition();
                    if (positon!=-1){
                        if (positon == reportAdapter.getItemCount()-1){
                            if (!isLoadCompleted && !isControlInAsynctask){
                                getTransferReports();
                            }
                        }
                    }
                }

            }
        });
        // Requests the first page at offset 0 without waiting for a scroll.
        getTransferReports();

    }
    /**
     * Merges the intent's extras with limit and offset into the base parameters and posts them.
     * Appending "" turns to_date into a string value.
     */
    private void getTransferReports(){

        HashMap<String,String  > baseParams = mlmPreferenceManager.getMLMBaseParams();
        baseParams.put("from_date",getIntent().getStringExtra("from_date"));
        baseParams.put("to_date",getIntent().getStringExtra("to_date")+"");
        baseParams.put("type",getIntent().getStringExtra("type"));
        baseParams.put("limit",limit+"");
        baseParams.put("offset",offset+"");
        // Set before the request is sent so that a scroll during the fetch cannot start a second
        // one.
        isControlInAsynctask = true;
        showProgress();
        VolleyRequest volleyRequest = new VolleyRequest(context,"https://mlm-backoffice.example/backoffice/mobile/ewallet/my_transfer_details",baseParams);
        volleyRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                isControlInAsynctask = false;
                if (response.getBoolean("status")){
                    hideProgress();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (jsonArray.length() >0){
                        errorText.setVisibility(View.GONE);
                        // For example, a request for 50 rows that returns 37 is the last page. A
                        // full page of 50 allows one more request, which may return none.
                        if (jsonArray.length()< limit){
                            isLoadCompleted = true;
                        }
                        for (int i = 0; i <jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String transaction_id = object.getString("transaction_id");
                            String type = object.getString("amount_type");
                            String last_walletBalance = object.getString("total_amount");
                            String details = object.getString("transaction_note");
                            String amount = object.getString("trans_fee");
                            String date = object.getString("date");

                            // The constructor takes values in a different order from the order
                            // they are read: id, total amount, fee, note, type, then date.
                            reportAdapter.addItem(new TransferHistoryItems(transaction_id,last_walletBalance,amount,details,type,date));
                        }
                    }else{

                        // An empty page ends loading; the empty-state text appears only if nothing
                        // was loaded at all.
                        isLoadCompleted = true;
                        if (offset ==0){
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else {
                    // Returning here skips the offset advance, so the next scroll to the bottom
                    // asks for the same page again.
                    onVolleyError(false,response.getString("message"));
                    hideProgress();
                    return;
                }
                // This runs only after a parsed response whose status was true.
                offset = offset+limit;
            }

            @Override
            public void onVolleyError(Boolean status, String error) {
                // A transport error clears the pending flag and leaves offset unchanged, so the
                // same page can be retried.
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context,error);
            }
        });
    }
}
