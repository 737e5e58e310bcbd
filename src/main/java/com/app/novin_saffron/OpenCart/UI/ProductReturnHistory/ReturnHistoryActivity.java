/*
 * Shows the product returns fetched from the server as a list. onCreate sets up the toolbar and
 * calls initViews, which attaches an empty ReturnHistoryAdapter to the RecyclerView and then posts
 * to the return_history route. The response callback turns each entry of the data array into a
 * ReturnHistoryItem, appends it to the adapter and refreshes the list once, or shows an
 * empty-state layout when the array is empty. A rejected request and a transport error both end in
 * a toast.
 */
package com.app.novin_saffron.OpenCart.UI.ProductReturnHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnHistoryActivity extends CoreActivity {


    private RecyclerView returnRV;
    private View noDataLayout;
    private ReturnHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_return_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Return History");
        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(context, toolbar);

        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();

        returnRV = findViewById(R.id.returnRV);
        // The adapter is created empty and attached before the request starts, so rows appear only
        // after the response callback fills it.
        adapter = new ReturnHistoryAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        returnRV.setLayoutManager(layoutManager);
        returnRV.setAdapter(adapter);

        // Shown when the server returns an empty data array and hidden otherwise; its visibility
        // is only set on a successful response.
        noDataLayout = (ConstraintLayout) findViewById(R.id.emptyListLayout);
        TextView noDataTV = findViewById(R.id.emptyListTV);
        noDataTV.setTypeface(MyApplication.fontRegular);
        _getReturnHistory();
    }

    private void _getReturnHistory() {
        HashMap<String, String> data = new HashMap<>();

        // Each callback below begins with hideProgress, so the progress shown here is cleared on
        // success, rejection or error.
        showCompleteProgress();

        // The map is sent empty; nothing is added to it before the post.
        VolleyRequest request = new VolleyRequest(context, data);

        request.setRoute("api/order/return_history").setSession(preferenceManager).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                hideProgress();
                boolean status = response.getBoolean("status");
                if (status) {
                    JSONArray orderHistoryArray = response.getJSONArray("data");
                    if (orderHistoryArray.length() == 0)
                        noDataLayout.setVisibility(View.VISIBLE);
                    else
                        noDataLayout.setVisibility(View.GONE);

                    for (int i = 0; i < orderHistoryArray.length(); i++) {
                        JSONObject data = orderHistoryArray.getJSONObject(i);
                        // Every field is read with getString, so an entry lacking any of the five
                        // keys throws JSONException out of this callback, and no later rows are
                        // added or refreshed.
                        ReturnHistoryItem item = new ReturnHistoryItem(data.getString("return_id"), data.getString("order_id"),
                                data.getString("name"), data.getString("date_added"), data.getString("status"));
                        // The whole entry is kept so the details screen can be built from it
                        // without another request.
                        item.setJsonObject(data);
                        adapter.addItem(item);
                    }
                    // One full refresh after the loop instead of a notification per added row.
                    adapter.notifyDataSetChanged();
                } else {
                    // A false status reuses the error path, so a server rejection shows its
                    // message as a toast just like a transport error.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled as back, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public with a single View parameter, the shape a layout's onClick attribute needs; it opens
     * HomeActivity and finishes this screen so it is not returned to.
     */
    public void OnClickGoBack(View view) {
        Intent i = new Intent(context, HomeActivity.class);
        startActivity(i);
        finish();
    }
}
