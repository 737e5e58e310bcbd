/*
 * Lists the member's orders page by page, limit rows at a time. onViewCreated sets up the list and
 * asks for the first page, and a scroll listener asks for the next page when the last row is fully
 * visible. Each successful response appends HistoryItems, advances offset by limit, and marks
 * loading complete once a page is short or empty; an empty first page hides the list and shows
 * errorText instead. The scroll listener and the request callbacks share isLoadCompleted and
 * isControlInAsynctask to stop extra requests. Tapping a row opens OrderHistoryDetail with that
 * order's JSON.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderHistory;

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

public class FragmentOrderHistory extends CoreFragment implements HistoryItemClickListener {

    private TextView tittleTv;
    private RecyclerView historyRcv;
    private HistoryAdapter historyAdapter;
    private TextView errorText;

    // Paging offset; advanced by limit after each successful response.
    private int offset = 0;

    /**
     * Sent as the page size, used as the step for offset, and used as the length below which a
     * page counts as the last.
     */
    private final int limit = 100;
    /**
     * Set once a page comes back short or empty; nothing in this class sets it back to false, so
     * scrolling stops requesting after that.
     */
    private boolean isLoadCompleted = false;

    // Set while a request is running so that scrolling does not start another one.
    private boolean isControlInAsynctask = false;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_order_history, container, false);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        historyAdapter = new HistoryAdapter(context);
        // Row taps arrive in onClickHistoryItem below.
        historyAdapter.setListener(this);
        historyRcv = (RecyclerView) view.findViewById(R.id.historyRcv);
        errorText = (TextView) view.findViewById(R.id.errorText);
        errorText.setTypeface(MyApplication.fontRegular);
        historyRcv.setLayoutManager(new LinearLayoutManager(context));
        historyRcv.setAdapter(historyAdapter);
        historyRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An empty list never triggers paging by scrolling; the first page is requested
                // directly at the end of onViewCreated.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    // Returns -1 when no row is fully on screen, which the check below rejects.
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findLastCompletelyVisibleItemPosition();
                    // With 100 rows loaded the last index is 99; once row 99 is fully visible, the
                    // next request is sent with offset 100.
                    if (lastVisibleItemPosition != -1 &&
                            (lastVisibleItemPosition == historyAdapter.getItemCount() - 1)) {
                        // No request is sent once the last page has arrived or while one is still
                        // running.
                        if (!isLoadCompleted && !isControlInAsynctask)
                            _getOrderHistory();
                    }

                }
            }
        });
        _getOrderHistory();
        tittleTv = (TextView) view.findViewById(R.id.titleTV);
        tittleTv.setText("Order History");
    }

    @Override public void onResume() {
        super.onResume();
        // offset goes back to 0 when nothing is listed, such as after an empty first page has
        // already moved it to 100.
        if (historyAdapter.getItemCount() == 0) offset = 0;
    }

    private void _getOrderHistory() {

        // Paging values are added to the base parameters from mlmPreferenceManager.
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("limit", String.valueOf(limit));
        // With limit 100, the third request in a row sends offset 200, since offset grows by limit
        // after each successful response.
        params.put("offset", String.valueOf(offset));

        showProgress();
        // Set before posting so scroll events during the request are ignored; both the success
        // path and onVolleyError clear it.
        isControlInAsynctask = true;
        VolleyRequest volleyRequest = new VolleyRequest(context,
                "https://mlm-backoffice.example/backoffice/mobile/member/order_history", params);
        volleyRequest.POST(new VolleyListener() {
            @Override public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean status = response.getBoolean("status");
                if (status) {
                    // Progress is hidden here only for a true status; a false status hides it
                    // through onVolleyError.
                    hideProgress();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (jsonArray.length() > 0) {
                        // a page shorter than the limit is the last one
                        if (jsonArray.length() < limit) {
                            isLoadCompleted = true;
                        }
                        // Rows are appended in the server's order after those already shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HistoryItem item = new HistoryItem(jsonObject);
                            historyAdapter.addItem(item);
                        }
                    } else {
                        // no more orders
                        isLoadCompleted = true;
                        // Only an empty first page shows errorText; an empty later page leaves the
                        // rows already listed in place.
                        if (offset == 0) {
                            historyRcv.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                        }

                    }
                    // Advanced only when status is true. A JSONException thrown by the parsing
                    // above skips this line.
                    offset += limit;
                    // Clearing the flag lets the next scroll to the bottom request the following
                    // page.
                    isControlInAsynctask = false;

                } else {
                    String msg = response.getString("message");
                    // A false status goes to the error path with the server's message; offset
                    // stays the same, so a later scroll asks for the same page again.
                    onVolleyError(false, msg);
                }
            }

            @Override public void onVolleyError(Boolean status, String message) {
                // offset and isLoadCompleted stay unchanged on error, so the failed page is
                // requested again on the next scroll to the bottom.
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context, message);

            }
        });

    }

    /**
     * A JSON array of six sample order objects, each with the same nine string keys; loadDemoData
     * parses it into the adapter.
     */
    private String demo =
            "[\n" +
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


    /**
     * The whole order object is passed as text under "json_order", the key OrderHistoryDetail
     * reads, so the detail screen rebuilds the HistoryItem without another request.
     */
    @Override public void onClickHistoryItem(HistoryItem item) {
        Intent intent = new Intent(context, OrderHistoryDetail.class);
        intent.putExtra("json_order", item.getJsonObject().toString());
        startActivity(intent);
    }


    private void loadDemoData() {
        try {
            // Each object becomes a HistoryItem added to the adapter; a JSONException stops the
            // loop, keeps earlier items, and is only printed.
            JSONArray jsonArray = new JSONArray(demo);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                HistoryItem item = new HistoryItem(jsonObject);
                historyAdapter.addItem(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
