/*
 * Shows order-history rows in a RecyclerView through HistoryAdapter and opens OrderHistoryDetail
 * with the JSON of the tapped row. onViewCreated builds the adapter and registers the fragment as
 * its click listener. It then fills the adapter by parsing a JSON array string built in the
 * constructor. _getOrderHistory is a paged server load: it posts limit and offset, appends the
 * returned rows, moves offset forward, and updates isLoadCompleted and isControlInAsynctask. The
 * same HistoryItem parsing serves both paths.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderDetails.OrderHistory;

import android.content.Intent;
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

/**
 * A simple Fragment subclass.
 */
public class FragmentOrderHistory extends CoreFragment implements HistoryItemClickListener {

    private RecyclerView historyRcv;
    private HistoryAdapter historyAdapter;
    /**
     * Start index of the next page sent to the server; it grows by limit after every successful
     * response, including an empty one.
     */
    private int offset;
    /**
     * Page size, fixed at 100 by the constructor; a page shorter than this marks the end of the
     * data.
     */
    private final int limit;
    private TextView errorText;
    /**
     * Set once a page comes back shorter than limit or empty.
     */
    private boolean isLoadCompleted;
    /**
     * True while a request started by _getOrderHistory is in flight; both callbacks reset it.
     */
    private boolean isControlInAsynctask;
    /**
     * JSON array text parsed by loadDemoData into adapter rows.
     */
    private String demo;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so the
     * initial paging state is set here rather than passed in.
     */
    public FragmentOrderHistory() {
        offset = 0;
        limit = 100;
        isLoadCompleted = false;
        isControlInAsynctask = false;
        // Every object carries all nine keys that HistoryItem reads with getString; a missing key
        // would throw JSONException and end loadDemoData at that element.
        demo = "[\n" +
                "  {\n" +
                "    \"order_id\": \"1\",\n" +
                "    \"username\": \"deff\",\n" +
                "    \"customer\": \"freerf\",\n" +
                "    \"product\": \"efewfew\",\n" +
                "    \"price\": \"324\",\n" +
                "    \"quantity\": \"34\",\n" +
                "    \"total_price\": \"635\",\n" +
                "    \"shipping_method\": \"fefewf\",\n" +
                "    \"date\": \"14-05-2018\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"order_id\": \"1\",\n" +
                "    \"username\": \"deff\",\n" +
                "    \"customer\": \"freerf\",\n" +
                "    \"product\": \"efewfew\",\n" +
                "    \"price\": \"324\",\n" +
                "    \"quantity\": \"34\",\n" +
                "    \"total_price\": \"635\",\n" +
                "    \"shipping_method\": \"fefewf\",\n" +
                "    \"date\": \"14-05-2018\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"order_id\": \"1\",\n" +
                "    \"username\": \"deff\",\n" +
                "    \"customer\": \"freerf\",\n" +
                "    \"product\": \"efewfew\",\n" +
                "    \"price\": \"324\",\n" +
                "    \"quantity\": \"34\",\n" +
                "    \"total_price\": \"635\",\n" +
                "    \"shipping_method\": \"fefewf\",\n" +
                "    \"date\": \"14-05-2018\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"order_id\": \"1\",\n" +
                "    \"username\": \"deff\",\n" +
                "    \"customer\": \"freerf\",\n" +
                "    \"product\": \"efewfew\",\n" +
                "    \"price\": \"324\",\n" +
                "    \"quantity\": \"34\",\n" +
                "    \"total_price\": \"635\",\n" +
                "    \"shipping_method\": \"fefewf\",\n" +
                "    \"date\": \"14-05-2018\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"order_id\": \"1\",\n" +
                "    \"username\": \"deff\",\n" +
                "    \"customer\": \"freerf\",\n" +
                "    \"product\": \"efewfew\",\n" +
                "    \"price\": \"324\",\n" +
                "    \"quantity\": \"34\",\n" +
                "    \"total_price\": \"635\",\n" +
                "    \"shipping_method\": \"fefewf\",\n" +
                "    \"date\": \"14-05-2018\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"order_id\": \"1\",\n" +
                "    \"username\": \"deff\",\n" +
                "    \"customer\": \"freerf\",\n" +
                "    \"product\": \"efewfew\",\n" +
                "    \"price\": \"324\",\n" +
                "    \"quantity\": \"34\",\n" +
                "    \"total_price\": \"635\",\n" +
                "    \"shipping_method\": \"fefewf\",\n" +
                "    \"date\": \"14-05-2018\"\n" +
                "  }\n" +
                "]";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fragment_order_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before loadDemoData, since rows are added to it directly.
        historyAdapter = new HistoryAdapter(context);
        historyAdapter.setListener(this);

        historyRcv = (RecyclerView) view.findViewById(R.id.historyRcv);
        errorText = (TextView) view.findViewById(R.id.errorText);

        // errorText is made visible only when the first server page comes back empty.
        errorText.setTypeface(MyApplication.fontRegular);

        historyRcv.setLayoutManager(new LinearLayoutManager(context));
        historyRcv.setAdapter(historyAdapter);

        // Rows here come from the string field, not from _getOrderHistory.
        loadDemoData();
    }

    private void _getOrderHistory() {
        // The base parameters from mlmPreferenceManager get the paging pair added; the first call
        // sends limit=100, offset=0.
        HashMap<String, String> data = mlmPreferenceManager.getMLMBaseParams();
        data.put("limit", String.valueOf(limit));
        data.put("offset", String.valueOf(offset));

        // The progress indicator and in-flight flag are set before the POST; each callback undoes
        // both.
        showProgress();
        isControlInAsynctask = true;
        VolleyRequest volleyRequest = new VolleyRequest(context, "https://mlm-portal.example/backoffice/mobile/", data);
        volleyRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {

                // A false status is routed to onVolleyError with the server message, so it goes
                // down the same alert path as a network failure.
                if (response.getBoolean("status")){
                    hideProgress();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (jsonArray.length() > 0){

                        // A page of 40 rows (< 100) ends the loading. A full page of exactly 100
                        // does not, and the next call asks from offset 100.
                        if (jsonArray.length() < limit){
                            isLoadCompleted = true;
                        }

                        for (int i = 0; i < jsonArray.length(); i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            HistoryItem historyItem = new HistoryItem(jsonObject);
                            historyAdapter.addItem(historyItem);
                        }
                    } else {
                        // An empty response also ends loading. Only when it is the first page
                        // (offset 0) is the list swapped for the error text; later empty pages
                        // leave the rows already shown.
                        isLoadCompleted = true;
                        if (offset == 0){
                            historyRcv.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                    // The offset advances even after an empty page, so offsets step 0, 100, 200
                    // per successful call.
                    offset += limit;
                    isControlInAsynctask = false;
                } else {
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean isTimeOut, String errorMsg) {
                // Offset is not changed on error, so a repeat call asks for the same page again.
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context, errorMsg);
            }
        });

    }

    private void loadDemoData (){
        try {
            // The catch sits outside the loop, so one bad element stops the parsing while the rows
            // added before it stay in the adapter.
            JSONArray jsonArray = new JSONArray(demo);

            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                HistoryItem historyItem = new HistoryItem(jsonObject);
                historyAdapter.addItem(historyItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickHistoryItem(HistoryItem historyItem) {
        // The whole row object travels as a string extra under "json_order"; OrderHistoryDetail
        // has to parse it back.
        Intent intent = new Intent(context, OrderHistoryDetail.class);
        intent.putExtra("json_order", historyItem.getJsonObject().toString());
        startActivity(intent);
    }


}
