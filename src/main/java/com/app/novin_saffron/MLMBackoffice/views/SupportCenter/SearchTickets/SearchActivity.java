/*
 * Runs a single ticket search filtered by category, priority and status ids passed in through the
 * launching intent, and lists the matches. onCreate sets up the toolbar and calls initViews, which
 * reads the filters, builds the list and sends the search request. The response callbacks then
 * fill the adapter or show the empty-state text.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.SearchTickets;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

public class SearchActivity extends CoreActivity {

    private RecyclerView serachItems;
    private SearchTicketsAdapter searchTicketsAdapter;

    private TextView balanceTV, errorText, tittleTV;
    private int offset = 0;
    private final int limit = 50;
    private boolean isLoadCompleted = false;
    private boolean isControlInAsynctask = false;

    private String categoryid = "",priorityid = "",statusid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(context, toolbar);
        getSupportActionBar().setTitle(getString(R.string.searchTickets));

        initViews();

    }

    @Override
    public void initViews() {
        super.initViews();

        // The filter ids from extras CATID, PRIID and STAID replace the empty defaults; the
        // request builder calls equals on each of them, so all three extras must be present.
        categoryid = getIntent().getStringExtra("CATID");
        priorityid = getIntent().getStringExtra("PRIID");
        statusid= getIntent().getStringExtra("STAID");

        errorText = (TextView) findViewById(R.id.errorText);
        serachItems = (RecyclerView) findViewById(R.id.transferreportRV);
        balanceTV = (TextView) findViewById(R.id.balanceText);

        searchTicketsAdapter = new SearchTicketsAdapter(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        serachItems.setLayoutManager(mLayoutManager);
        serachItems.setAdapter(searchTicketsAdapter);

        // The search is sent once here; nothing in this activity pages or reloads it.
        _getSearchtickets();

        tittleTV =findViewById(R.id.titleTV);
        tittleTV.setText(getString(R.string.searchTickets));

    }

    private void _getSearchtickets() {

        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        // The placeholder select_category is sent as an empty category_id, and any other value,
        // for example 7, is passed through unchanged; priority and status follow the same rule.
        if (categoryid.equals("select_category")){
            params.put("category_id", "");
        }
        else {
            params.put("category_id", categoryid);
        }

        if (priorityid.equals("select_priority")){
            params.put("priority_id","");
        }
        else {
            params.put("priority_id", priorityid);
        }

        if (statusid.equals("select_status")){
            params.put("status_id", "");
        }
        else {
            params.put("status_id", statusid);

        }
        showProgress();
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/member/serach_ticket", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject object) throws JSONException {
                if (object.getBoolean("status")) {
                    hideProgress();
                    JSONArray jsonArray = object.getJSONArray("searched_tickets");
                    if (jsonArray.length() > 0) {

                        // Each branch sets both visibilities, so the screen shows either the list
                        // or the empty text.
                        errorText.setVisibility(View.GONE);
                        serachItems.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            SearchTicketsItems transfer_report_items = new SearchTicketsItems(jsonObject);
                            // addDataSet does not refresh the view by itself, so a
                            // notifyDataSetChanged call must follow; here one runs after each item
                            // and again after the loop.
                            searchTicketsAdapter.addDataSet(transfer_report_items);
                            searchTicketsAdapter.notifyDataSetChanged();
                        }
                        searchTicketsAdapter.notifyDataSetChanged();
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                        serachItems.setVisibility(View.GONE);

                    }
                } else {
                    // A status of false only hides the progress indicator; no message and no empty
                    // text are shown, and the list keeps whatever it held.
                    hideProgress();
                }

            }
            @Override
            public void onVolleyError(Boolean isVolleyError, String message) {
                // A request error shows its message in an alert once the progress indicator is
                // hidden.
                hideProgress();
                CustomAlert.createAlert(context, message);
            }

        });
    }
}
