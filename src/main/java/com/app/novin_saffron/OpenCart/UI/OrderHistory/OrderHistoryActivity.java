/*
 * Shows the order history as a paged list, fetching ten orders at a time from
 * "api/order/order_history" with limit and offset parameters. onCreate builds the list, attaches a
 * scroll listener and loads the first page, and the listener asks for the next page once the last
 * row is fully visible. Two flags control paging: isControlInAsync blocks overlapping requests
 * while one is running, and isDataFetchComplete stops paging after a short page or while an error
 * alert is up. Each non-empty page is appended to the adapter and moves offset forward by limit.
 */
package com.app.novin_saffron.OpenCart.UI.OrderHistory;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryActivity extends CoreActivity {

    private RecyclerView orderHistoryRV;
    private OrderHistoryAdapter adapter;
    /**
     * isControlInAsync is set at each request start and cleared after a non-empty page or an
     * error; an empty page leaves it set, which also stops further scroll requests.
     */
    private boolean isControlInAsync = false,isDataFetchComplete = false;
    /**
     * Counts orders already requested; after two full pages it is 20, so the third request asks
     * for offset 20.
     */
    private int offset = 0;
    private final int limit = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_order_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.order_history);
        Utilities.setCustomTitleFont(OrderHistoryActivity.this,toolbar);

        initViews();

        orderHistoryRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = ((LinearLayoutManager)recyclerView.getLayoutManager());
                int lastVisiblePosition = manager.findLastCompletelyVisibleItemPosition();
                 // The NO_POSITION check matters for an empty list, where getItemCount() - 1 is
                 // -1, the same value as NO_POSITION.
                 if(lastVisiblePosition!= RecyclerView.NO_POSITION && lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1){
                     if(!isControlInAsync && !isDataFetchComplete){
                         _getOrderHistory();
                     }
                 }
            }
        });

        // Loads the first page directly, because the scroll listener only fires once the list can
        // be scrolled.
        _getOrderHistory();
    }

    @Override
    public void initViews(){
        super.initViews();

        orderHistoryRV =(RecyclerView) findViewById(R.id.orderHistoryRV);
        adapter = new OrderHistoryAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        orderHistoryRV.setLayoutManager(manager);
        orderHistoryRV.setAdapter(adapter);

        ((TextView) findViewById(R.id.nodataTV)).setTypeface(MyApplication.fontRegular);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    private void _getOrderHistory(){
        // Set before the request so a scroll during the call cannot start a second, overlapping
        // fetch.
        isControlInAsync = true;
        Map params = new HashMap<String,String>();
        // Values are sent as strings, so limit and offset are turned into text here.
        params.put("limit",""+limit);
        params.put("offset",""+offset);

        showProgress();
         new VolleyRequest(context,params)
                 .setRoute("api/order/order_history")
                 .setSession(preferenceManager)
                 .POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                hideProgress();
                  if(result.getBoolean("status")){
                       JSONArray orderHistoryArray = result.getJSONObject("order_history").getJSONArray("orders");
                        if(orderHistoryArray.length()>0){

                           // A short page, such as 7 orders when limit is 10, marks the end; a
                           // full page of exactly 10 leaves paging open, so the next request may
                           // come back empty.
                           if(orderHistoryArray.length() < limit){
                               isDataFetchComplete = true;
                           }

                          for(int i =0; i < orderHistoryArray.length();i++){
                              JSONObject orderHistoryObj = orderHistoryArray.getJSONObject(i);

                               String orderId = orderHistoryObj.getString("order_id");
                               String customerName = orderHistoryObj.getString("name");
                               String dateAdded = orderHistoryObj.getString("date_added");

                               int noOfProducts = orderHistoryObj.getInt("products");

                               // The total arrives as a string and is parsed here; a non-numeric
                               // value throws NumberFormatException, which this callback does not
                               // catch.
                               float total = Float.parseFloat(orderHistoryObj.getString("total"));
                               String status = orderHistoryObj.getString("status");

                               OrderHistoryItem item = new OrderHistoryItem(orderId,customerName,dateAdded,noOfProducts,total,status);
                               adapter.addItem(item);
                          }
                          // Notifies once after the whole page is added instead of once per row.
                          adapter.notifyDataSetChanged();
                          offset+=limit;
                          isControlInAsync = false;
                        }else{
                          // An empty page leaves offset unchanged. Only an empty first page shows
                          // the no-data text; an empty later page keeps the orders shown.
                          if (offset == 0) {
                              TextView nodataTV = (TextView) findViewById(R.id.nodataTV);
                              nodataTV.setVisibility(View.VISIBLE);
                          }
                        }
                  }else{
                      // A false status reuses the error path, so the server's message appears in
                      // the same retry alert.
                      onVolleyError(false,result.getString("message"));
                  }
            }

            @Override
            public void onVolleyError(Boolean isTimeout, String errorMessage) {
                hideProgress();
                // While the alert is up, scrolling triggers no requests. The OK handler asks for the
                // same offset again and lets scrolling page on after it.
                isDataFetchComplete = true;
                CustomAlert customAlert = new CustomAlert(context);
                customAlert.setCancelable(false);
                customAlert.setMessage(errorMessage)
                           .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   isDataFetchComplete = false;
                                   _getOrderHistory();
                               }
                           });
                // Cleared so the OK handler's retry and later scrolling are not blocked as if a
                // request were still running.
                isControlInAsync = false;
            }
        });

    }




}
