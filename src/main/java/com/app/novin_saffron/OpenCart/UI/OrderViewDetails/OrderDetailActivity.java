/*
 * Shows the details of one order. onCreate binds the views, reads the "order_id" extra and calls
 * _getOrderDetails, which posts that id to the server and fills the screen from the JSON reply.
 * Product rows go into a RecyclerView through OrderDetailsAdapter. Totals and status history are
 * inflated by hand into two LinearLayouts, and the date, methods and addresses go into fixed
 * TextViews. A reply with status false, or a network error, opens a dialog whose retry button
 * sends the same request again.
 */
package com.app.novin_saffron.OpenCart.UI.OrderViewDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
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

public class OrderDetailActivity extends CoreActivity {

    private TextView orderIdTV;
    private LinearLayout totalPriceLL;
    private LinearLayout orderHistoryLL;
    private TextView datevalue;
    private TextView paymentMethodvalue;
    private TextView shippingMethodvalue;
    private TextView paymentAddressvalue;
    private TextView shippingAddressvalue;
    private RecyclerView orderRV;
    /**
     * Created once in initViews, then filled only by the response callback, which appends items
     * through addDetailItem.
     */
    private OrderDetailsAdapter adapter;

    /**
     * Set once in onCreate from the intent extra, then reused as the body's order_id on each
     * request, including retries.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_order_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow this enables reaches onOptionsItemSelected as android.R.id.home and is
        // turned into a back press there.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.order_details);

        Utilities.setCustomTitleFont(this, toolbar);

        // Must run before the request is sent, because the response callback writes into the views
        // and the adapter bound here.
        initViews();

        orderId = getIntent().getStringExtra("order_id");
        _getOrderDetails();

    }

    @Override
    public void initViews() {
        // The CoreActivity hook runs first, before this screen looks up its own views.
        super.initViews();

        orderIdTV = (TextView) findViewById(R.id.orderIdTV);
        totalPriceLL = (LinearLayout) findViewById(R.id.totalPriceLL);
        orderHistoryLL = (LinearLayout) findViewById(R.id.orderHistoryLL);
        datevalue = (TextView) findViewById(R.id.datevalue);
        paymentMethodvalue = (TextView) findViewById(R.id.paymentMethodvalue);
        shippingMethodvalue = (TextView) findViewById(R.id.shippingMethodvalue);
        paymentAddressvalue = (TextView) findViewById(R.id.paymentAddressvalue);
        shippingAddressvalue = (TextView) findViewById(R.id.shippingAddressvalue);
        orderRV = (RecyclerView) findViewById(R.id.orderRV);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The layout manager must be set for the RecyclerView to lay out and show any rows.
        orderRV.setLayoutManager(linearLayoutManager);

        adapter = new OrderDetailsAdapter(context);
        // The adapter starts empty; rows appear only after the server reply is parsed and
        // notifyDataSetChanged is called.
        orderRV.setAdapter(adapter);


        // Font spoting

        ((TextView) findViewById(R.id.orderDetailsTV)).setTypeface(MyApplication.fontRegular);
        ((TextView) findViewById(R.id.dateAddedTV)).setTypeface(MyApplication.fontLight);
        ((TextView) findViewById(R.id.paymentMethod)).setTypeface(MyApplication.fontLight);
        ((TextView) findViewById(R.id.shippingMethod)).setTypeface(MyApplication.fontLight);
        ((TextView) findViewById(R.id.paymentAddress)).setTypeface(MyApplication.fontLight);
        ((TextView) findViewById(R.id.shippingAddress)).setTypeface(MyApplication.fontLight);

        // Value fields use the regular font, while their labels above use the light one.
        datevalue.setTypeface(MyApplication.fontRegular);
        paymentMethodvalue.setTypeface(MyApplication.fontRegular);
        shippingMethodvalue.setTypeface(MyApplication.fontRegular);
        paymentAddressvalue.setTypeface(MyApplication.fontRegular);
        shippingAddressvalue.setTypeface(MyApplication.fontRegular);

        ((TextView) findViewById(R.id.orderHistoryTV)).setTypeface(MyApplication.fontRegular);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here. Every item, including home, is still passed
        // to super, so the return value always comes from the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * <h1> Get order details from server </h1>
     */
    private void _getOrderDetails() {
        // Request route data

        Map<String, String> orderRoute = new HashMap<>();
        // The route goes in as a query parameter through setGetParams, while the order id goes in
        // the POST body.
        orderRoute.put("route", "api/order/order_detail_history");

        // Request body data

        Map<String, String> orderBody = new HashMap<>();
        orderBody.put("order_id", orderId);

        // Progress is shown before the request, and each callback hides it as its first step.
        showProgress();
        new VolleyRequest(context, orderBody).setGetParams(orderRoute).setSession(preferenceManager).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject json) throws JSONException {

                hideProgress();
                // A reply with status false goes into the same error dialog as a network failure,
                // with the generic internal_error message.
                if (json.getBoolean("status")) {


                    // When status true the parsing process.........


                    orderIdTV.setText("ORDER ID : " + json.getString("order_id"));

                    JSONArray productsArray = json.getJSONArray("products");

                    for (int index = 0; index < productsArray.length(); index++) {

                        JSONObject item = productsArray.getJSONObject(index);

                        String productName = item.getString("name");
                        String productModel = item.getString("model");
                        // The "total" field comes as a string and is parsed to float; for example,
                        // "12.5000" becomes 12.5f, which the adapter later formats as currency.
                        float totalPrice = Float.parseFloat(item.getString("total"));
                        int quantity = item.getInt("quantity");

                        OrderDetailItem detailItem = new OrderDetailItem(productName, productModel, totalPrice, quantity);

                        // The order-level date_added and order_id are copied into each product's
                        // JSON. The adapter then has a single object to forward to the return
                        // screen.
                        item.put("date_added", json.getString("date_added"));
                        item.put("order_id", json.getString("order_id"));

                        detailItem.setJsonObject(item);
                        adapter.addDetailItem(detailItem);
                    }

                    // addDetailItem does not notify, so this one call after the loop redraws every
                    // product row at once.
                    adapter.notifyDataSetChanged();


                    JSONArray totalArray = json.getJSONArray("totals");

                    for (int index = 0; index < totalArray.length(); index++) {

                        JSONObject item = totalArray.getJSONObject(index);

                        // Each total entry is inflated on its own and appended, so totalPriceLL
                        // grows by one row per entry in "totals".
                        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_total_item, null, false);

                        TextView tittleTV = (TextView) view.findViewById(R.id.tittle);
                        TextView valueTV = (TextView) view.findViewById(R.id.value);

                        tittleTV.setTypeface(MyApplication.fontLight);
                        valueTV.setTypeface(MyApplication.fontRegular);

                        tittleTV.setText(item.getString("title") + " : ");
                        // The "text" field is parsed as a float before currency formatting, so it
                        // must hold a plain number string.
                        valueTV.setText(MyApplication.getCurrencyConvertedString(Float.parseFloat(item.getString("text"))));

                        totalPriceLL.addView(view);
                    }


                    JSONArray historyArray = json.getJSONArray("histories");

                    for (int index = 0; index < historyArray.length(); index++) {

                        JSONObject item = historyArray.getJSONObject(index);


                        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_order_history_item, null, false);


                        // Only the last history entry hides its connector dash. With 3 entries,
                        // indices 0 and 1 keep it and index 2 (length - 1) drops it.
                        if (index == historyArray.length() - 1)
                            view.findViewById(R.id.dash).setVisibility(View.GONE);

                        TextView date_addedTV = (TextView) view.findViewById(R.id.datevalue);
                        TextView statusTV = (TextView) view.findViewById(R.id.StatusvalueTV);
                        TextView commentTV = (TextView) view.findViewById(R.id.CommentvalueTV);

                        ((TextView) view.findViewById(R.id.dateAddedTV)).setTypeface(MyApplication.fontLight);
                        date_addedTV.setTypeface(MyApplication.fontRegular);
                        ((TextView) view.findViewById(R.id.StatusTV)).setTypeface(MyApplication.fontLight);
                        statusTV.setTypeface(MyApplication.fontRegular);
                        ((TextView) view.findViewById(R.id.CommentTV)).setTypeface(MyApplication.fontLight);
                        commentTV.setTypeface(MyApplication.fontRegular);

                        date_addedTV.setText(item.getString("date_added"));
                        statusTV.setText(item.getString("status"));
                        // The comment may contain HTML markup, so it is converted with
                        // Utilities.fromHtml rather than set as raw text.
                        commentTV.setText(Utilities.fromHtml(item.getString("comment")));

                        orderHistoryLL.addView(view);

                    }

                    // The order-level fields are filled last, after the three arrays have been
                    // parsed.
                    datevalue.setText(json.getString("date_added"));
                    paymentMethodvalue.setText(json.getString("payment_method"));
                    shippingMethodvalue.setText(json.getString("shipping_method"));
                    // The addresses come as HTML, with markup such as line breaks, and are
                    // converted the same way as the history comments.
                    paymentAddressvalue.setText(Utilities.fromHtml(json.getString("payment_address")));
                    shippingAddressvalue.setText(Utilities.fromHtml(json.getString("shipping_address")));


                } else {
                    // Sends the failure through the same handler as a network error, so both cases
                    // show one retry dialog.
                    onVolleyError(false, getString(R.string.internal_error));
                }

            }

            @Override
            public void onVolleyError(Boolean status, String error) {

                hideProgress();

                final CustomAlert customAlert = new CustomAlert(context);
                // The dialog cannot be dismissed by tapping outside it, so the user must choose
                // retry or cancel; cancel has a null listener and only closes it.
                customAlert.setCancelable(false);
                customAlert.setMessage(error).setOkButton(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customAlert.dismiss();
                        // Retry closes the dialog and sends the request again with the stored
                        // orderId, showing progress again.
                        _getOrderDetails();
                    }
                }).setCancelButton(getString(R.string.cancel), null).show();

            }
        });


    }
}
