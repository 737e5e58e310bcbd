/*
 * Lists the user's e-pins page by page. onViewCreated connects a RecyclerView to a MyEpinAdapter
 * and asks for the first page, and a scroll listener asks for the next page once the last row is
 * fully in view. Each request posts the base MLM parameters plus limit and offset, adds the
 * returned rows to the adapter and moves offset on by limit. Two flags coordinate the requests:
 * isControlInAsynctask blocks a second request while one is running, and isLoadCompleted stops all
 * further requests once a short or empty page arrives. An empty first page replaces the list with
 * the error text.
 */
package com.app.novin_saffron.MLMBackoffice.views.EPin.MyEpin;

import android.content.Context;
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

public class MyEpinFragment extends CoreFragment {
    private RecyclerView historyRcv;
    private MyEpinAdapter myEpinAdapter;
    private TextView errorText;
    /**
     * Row index of the next page to request; it is reset in onAttach, moved on after each
     * successful page and set from the adapter's size in onResume.
     */
    private int offset = 0;
    /**
     * Page size sent to the server, and also the test for the last page: any page with fewer rows
     * than this ends paging.
     */
    private final int limit = 50;
    /**
     * Once set, isLoadCompleted is never cleared in this class, so paging stops for the life of
     * the fragment; isControlInAsynctask stays true from the start of a request until its success
     * or error.
     */
    private boolean isLoadCompleted = false, isControlInAsynctask = false;


    private TextView tittleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_epin, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myEpinAdapter = new MyEpinAdapter(context);
        historyRcv = (RecyclerView) view.findViewById(R.id.epinRV);
        errorText = (TextView) view.findViewById(R.id.errorText);
        errorText.setTypeface(MyApplication.fontRegular);
        historyRcv.setLayoutManager(new LinearLayoutManager(context));
        historyRcv.setAdapter(myEpinAdapter);
        // Load the next page once the last item is fully visible
        historyRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Nothing is requested from scrolling while the list is empty; the first page
                // comes from the direct call during setup.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // This returns -1 when no row is fully visible, and the next check rules that
                    // case out.
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Example: with 50 rows loaded, bringing position 49 fully into view requests
                    // offset 50, unless the last page was already seen or a request is still
                    // running.
                    if (lastVisibleItemPosition != -1 && lastVisibleItemPosition == myEpinAdapter.getItemCount() - 1 && !isLoadCompleted && !isControlInAsynctask) {
                        _getMyEpin();
                    }
                }
            }
        });
        // Requests the first page right away; the scroll listener only handles later pages.
        _getMyEpin();
        tittleTv= (TextView) view.findViewById(R.id.titleTV);
        tittleTv.setText("My E-Pin");
    }

    private void _getMyEpin() {
        // The paging keys are added to the base parameters from mlmPreferenceManager, and both
        // values are sent as strings.
        HashMap params = mlmPreferenceManager.getMLMBaseParams();
        params.put("limit", String.valueOf(limit));
        params.put("offset", "" + offset);
        showProgress();
        // Set before the request is sent, so a scroll event that arrives while it runs cannot
        // start another one.
        isControlInAsynctask = true;
        // Shows the list again in case an earlier empty first page had hidden it behind the error
        // text.
        historyRcv.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        new VolleyRequest(context, "https://backoffice-host.example/backoffice/mobile/epin/get_my_epin", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // A false status goes to the same error handler as a network failure, carrying the
                // server's message.
                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (jsonArray.length() > 0) {
                        // A partial page means the server has no more rows: a page of 50 keeps
                        // paging on, while a page of 20 ends it after those rows are added.
                        if (jsonArray.length() < limit) isLoadCompleted = true;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // The server keys map in order to the MyEpinItems constructor: pin,
                            // pin_amount, pin_balance_amount, status, pin_uploded_date,
                            // pin_expiry_date. getString throws JSONException if any key is
                            // missing.
                            myEpinAdapter.addItem(new MyEpinItems(
                                    jsonObject.getString("pin"),
                                    jsonObject.getString("pin_amount"),
                                    jsonObject.getString("pin_balance_amount"),
                                    jsonObject.getString("status"),
                                    jsonObject.getString("pin_uploded_date"),
                                    jsonObject.getString("pin_expiry_date")));
                        }
                    } else {
                        isLoadCompleted = true;
                        // The error text replaces the list only when nothing was ever loaded; an
                        // empty later page leaves the loaded rows showing.
                        if (offset == 0) {
                            historyRcv.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                    isControlInAsynctask = false;
                    // Offset grows by limit, not by the number of rows received, so after two
                    // pages of 50 the next request asks for offset 100.
                    offset += limit;
                } else {
                    // Offset is not moved on here, so the next attempt asks for the same page
                    // again.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean isShowingData, String error) {
                // Clearing the flag lets the scroll listener try again; isLoadCompleted is left as
                // it was.
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context, error);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset follows the rows already in the adapter, which stay.
        offset = myEpinAdapter.getItemCount();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onViewCreated, so the first request made there starts at offset 0.
        offset = 0;

    }

    String demo = "[\n" +
            "  {\n" +
            "    \"order_id\": \"DEMO TEST\",\n" +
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
            "    \"order_id\": \"DEMO TEST2\",\n" +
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
            "    \"order_id\": \"DEMO TEST3\",\n" +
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
            "    \"order_id\": \"DEMO TEST4\",\n" +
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
            "    \"order_id\": \"DEMO TEST5\",\n" +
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
            "    \"order_id\": \"DEMO TEST6\",\n" +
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

    private void loadDemoData() {
        try {
            JSONArray jsonArray = new JSONArray(demo);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                myEpinAdapter.addItem(new MyEpinItems(
                        jsonObject.getString("order_id"),
                        jsonObject.getString("order_id"),
                        jsonObject.getString("order_id"),
                        jsonObject.getString("order_id"),
                        jsonObject.getString("order_id"),
                        jsonObject.getString("order_id")));
            }
            myEpinAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
