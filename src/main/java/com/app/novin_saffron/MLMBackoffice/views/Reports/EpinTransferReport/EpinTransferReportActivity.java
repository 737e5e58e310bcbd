/*
 * Shows a paged list of e-pin transfer records for the username and date range passed in the
 * launching Intent. initViews attaches an EpintransferAdapter and a scroll listener to the
 * RecyclerView, then getTransferReport posts the filter plus limit and offset, turns each returned
 * row into an EpinTransferReportItems and appends it to the adapter. The fields offset,
 * isLoadCompleted and isControlInAsynctask are shared by the scroll listener and the response
 * callback. Together they make sure a new page is requested only when no request is in flight and
 * no empty page has yet come back. An empty first page, or a failure before any row arrives, shows
 * errorText in place of the list.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.EpinTransferReport;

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

public class EpinTransferReportActivity extends CoreActivity {

    /**
     * Rows already requested. It grows by limit after every response handled in
     * onCompleteExecution, so the third request is sent with offset 30.
     */
    private int offset=0;
    /**
     * Page size sent to the server, and also the step by which offset advances.
     */
    private final int limit = 15;
    /**
     * isLoadCompleted becomes true once an empty data array arrives and stops all further paging.
     * isControlInAsynctask is true while a request is in flight, so the scroll listener cannot
     * start a second one. It is cleared only after a response with status true, so after a status
     * false or a failed request, scrolling requests no more pages.
     */
    private boolean isLoadCompleted=false, isControlInAsynctask=false;
    /**
     * Sample JSON array of rows, read only by loadDemoData.
     */
    private String demo = "[\n" +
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
    private TextView errorText;
    private TextView tittleTV;
    private TextView balanceTV;
    private RecyclerView transferreportRV;
    private EpintransferAdapter epintransferAdapter;

    /**
     * setSupportActionBar must run before getSupportActionBar, which otherwise has no
     * toolbar-backed action bar to return. initViews then starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epin_transfer_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Utilities.setCustomTitleFont(context, toolbar);

        getSupportActionBar().setTitle(getString(R.string.epintransferreport));
        initViews();
    }

    /**
     * Looks up the views, attaches the adapter and a vertical layout manager, registers the paging
     * scroll listener, and finally requests the first page at offset 0.
     */
    @Override
    public void initViews() {
        super.initViews();

        errorText = findViewById(R.id.errorText);
        // Hidden until a load ends with no rows to show.
        errorText.setVisibility(View.GONE);
        transferreportRV =(RecyclerView) findViewById(R.id.transferreportRV);
        balanceTV =(TextView) findViewById(R.id.balanceText);
        epintransferAdapter = new EpintransferAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        transferreportRV.setLayoutManager(linearLayoutManager);
        transferreportRV.setAdapter(epintransferAdapter);
        // Load the next page once the last item is fully visible
        transferreportRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With an empty list nothing is paged from scrolling, because the first page is
                // requested directly by initViews.
                if(recyclerView.getAdapter().getItemCount() != 0) {
                    // For example, with 15 rows loaded, a fully visible last position of 14 equals
                    // getItemCount() - 1 and triggers the request for offset 15.
                    int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // The value is -1 when no item is completely visible, and then nothing is
                    // requested.
                    if(lastVisibleItem != -1)
                        if(lastVisibleItem == epintransferAdapter.getItemCount()-1 && !isLoadCompleted) {
                            if(!isControlInAsynctask) {
                                getTransferReport();
                            }
                        }
                }
            }
        });
        // First page; later pages come only from the scroll listener.
        getTransferReport();
    }


    /**
     * Builds the POST parameters from the base parameters, the paging values and the Intent extras
     * username, from_date and to_date written by EpinTransferReportFragment. It then shows
     * progress, marks a request as in flight and sends the request.
     */
    private void getTransferReport() {
        HashMap<String, String> parms = mlmPreferenceManager.getMLMBaseParams();
        parms.put("limit", String.valueOf(limit));
        parms.put("offset", offset+"");
        parms.put("to_user_name", getIntent().getStringExtra("username"));
        parms.put("week_date1", getIntent().getStringExtra("from_date"));
        parms.put("week_date2", getIntent().getStringExtra("to_date"));
        showProgress();
        isControlInAsynctask=true;
        new VolleyRequest(context,"https://backoffice.example/backoffice/mobile/epin/epin_transfer_report_view",parms)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {

                        // On status true the rows are appended. On status false the server message
                        // goes through onVolleyError, which shows the error state and an alert.
                        if(response.getBoolean("status")) {
                            hideProgress();
                            JSONArray jsonArray = response.getJSONArray("data");
                            if(jsonArray.length() > 0) {

                                for(int i=0; i<jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    EpinTransferReportItems items = new EpinTransferReportItems(object);
                                    epintransferAdapter.addDataSet(items);
                                    // The adapter's addDataSet does not notify, so the list is
                                    // refreshed here after each append.
                                    epintransferAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page means the end of the data. If it is the very first
                                // page, there is nothing at all, so the error text replaces the
                                // list.
                                isLoadCompleted = true;
                                if(offset == 0) {
                                    errorText.setVisibility(View.VISIBLE);
                                    transferreportRV.setVisibility(View.GONE);
                                }
                            }

                            isControlInAsynctask=false;

                        } else {
                            onVolleyError(false, response.getString("message"));
                            hideProgress();
                        }

                        // Advances even for status false and for an empty page, because it runs
                        // after both branches.
                        offset=offset+limit;
                    }

                    @Override
                    public void onVolleyError(Boolean status, String message) {
                        hideProgress();
                        if(epintransferAdapter.getItemCount() == 0) {
                            errorText.setVisibility(View.VISIBLE);
                            transferreportRV.setVisibility(View.GONE);
                        }

                        CustomAlert.createAlert(context, message);

                    }
                });
    }

    /**
     * Parses demo and appends its rows the same way a server response is handled. A JSONException
     * is printed and stops the loop at that row.
     */
    private void loadDemoData() {
        try {
            JSONArray jsonArray = new JSONArray(demo);
            for(int i=0; i<jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                EpinTransferReportItems items = new EpinTransferReportItems(object);
                epintransferAdapter.addDataSet(items);
                epintransferAdapter.notifyDataSetChanged();
            }
            epintransferAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
