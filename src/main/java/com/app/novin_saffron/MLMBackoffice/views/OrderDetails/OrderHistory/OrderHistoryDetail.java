/*
 * Shows one order's details from the JSON text in the intent extra "json_order": onCreate parses
 * it into a HistoryItem and then calls initViews, which fills the header text views from that item
 * and fills the product list below them. Each header line is built by getSpannable as a grey label
 * followed by a larger value. Products come from the embedded demoProductList string, through
 * loadDemoProductList, into OrderProductsAdapter. _getOrderHistory posts the order id and adds
 * each object of the server's "data" array to the same adapter. historyItem must be set before
 * initViews or _getOrderHistory runs.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderDetails.OrderHistory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryDetail extends CoreActivity {


    /**
     * A JSON array of two product objects with the four string keys OrderProductsItem reads;
     * loadDemoProductList parses it.
     */
    private String demoProductList = "[\n" +
            "  {\n" +
            "    \"model\": \"rergrgre\",\n" +
            "    \"quantity\": \"1\",\n" +
            "    \"price\": \"2\",\n" +
            "    \"total\": \"2\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"model\": \"rergrgre\",\n" +
            "    \"quantity\": \"1\",\n" +
            "    \"price\": \"2\",\n" +
            "    \"total\": \"2\"\n" +
            "  }" +
            "\n" +
            "]";
    private RecyclerView orderDetailsRcv;
    private OrderProductsAdapter orderProductsAdapter;
    private TextView orderIdTv;
    private TextView dateAddedTV;
    private TextView shippingMethodTV;
    private TextView paymentAddressTv;
    private TextView subTotalTv;
    private TextView subTotalValueTv;
    private TextView totalPriceTv;
    private TextView totalPriceValueTv;

    /**
     * Assigned only in onCreate, after the extra parses; initViews and _getOrderHistory both read
     * it and assume it is set.
     */
    private HistoryItem historyItem;
    private TextView orderProductsTitleTv;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(context, toolbar);
        String jsonOrder = getIntent().getStringExtra("json_order");
        try {
            // Text that is not a JSON object throws JSONException here, which leads to the error
            // alert instead of the detail screen.
            JSONObject jsonObject = new JSONObject(jsonOrder);
            historyItem = new HistoryItem(jsonObject);
        } catch (JSONException e) {
            CustomAlert.create(context)
                    .setMessage(getString(R.string.internal_error))
                    .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            // The alert's OK button leaves this screen, since there is no order to
                            // show.
                            OrderHistoryDetail.this.onBackPressed();
                        }
                    });
            // Returning skips initViews, which would otherwise read historyItem while it is still
            // null.
            return;
        }
        initViews();



    }


    @Override public void initViews() {
        super.initViews();
        orderIdTv = (TextView) findViewById(R.id.orderIdTv);

        dateAddedTV = (TextView) findViewById(R.id.dateAddedTV);

        shippingMethodTV = (TextView) findViewById(R.id.shippingMethodTV);

        paymentAddressTv = (TextView) findViewById(R.id.paymentAddressTv);
        orderProductsTitleTv = (TextView) findViewById(R.id.orderProductsTitleTv);
        subTotalTv = (TextView) findViewById(R.id.subTotalTv);
        subTotalValueTv = (TextView) findViewById(R.id.subTotalValueTv);
        totalPriceTv = (TextView) findViewById(R.id.totalPriceTv);
        totalPriceValueTv = (TextView) findViewById(R.id.totalPriceValueTv);



        // The adapter is attached before loadDemoProductList runs at the end of this method, so
        // each added item reaches the list.
        orderProductsAdapter = new OrderProductsAdapter(context);
        orderDetailsRcv = (RecyclerView) findViewById(R.id.orderDetailsRcv);
        orderDetailsRcv.setLayoutManager(new LinearLayoutManager(context));
        orderDetailsRcv.setAdapter(orderProductsAdapter);

        Utilities.setFonts(MyApplication.fontRegular,
                subTotalTv,
                subTotalValueTv,
                totalPriceTv,
                totalPriceValueTv);
        Utilities.setFonts(MyApplication.fontRegular,
                orderIdTv,
                dateAddedTV,
                shippingMethodTV,
                paymentAddressTv,
                orderProductsTitleTv);


        // Each value gets a leading space to separate it from its label; getSpannable styles the
        // label and the value separately.
        orderIdTv.setText((getSpannable(getString(R.string.order_id),
                " " + historyItem.getOrder())));
        dateAddedTV.setText((getSpannable(getString(R.string.date_added),
                " " + historyItem.getDate())));

        shippingMethodTV.setText(getSpannable(getString(R.string.shipping_method) + ":",
                " " + historyItem.getShippingMethod()));

        paymentAddressTv.setText(getSpannable(getString(R.string.payment_address) + ":",
                " ddd"));

        subTotalValueTv.setText(historyItem.getPrice());
        totalPriceValueTv.setText(historyItem.getTotalPrice());

        loadDemoProductList();

    }

    /**
     * Returns header+content with the header in grey and the content at 1.2 times size. For a
     * header of length 8 and content " 42", the grey span covers 0 to 8 and the size span covers 8
     * to 11. The exclusive flags keep both spans from spreading to text inserted at their edges.
     */
    private Spannable getSpannable(String header, String content) {
        Spannable spannable = new SpannableString(header + content);
        spannable
                .setSpan(
                        new RelativeSizeSpan(1.2f), header.length(), (header + content).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.GRAY), 0, header.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only a header equal to the order_id string, ignoring case, also gets its value coloured
        // blue.
        if (header.equalsIgnoreCase(getString(R.string.order_id))) {
            spannable.setSpan(new ForegroundColorSpan(Color.BLUE), header.length(), (header +
                    content).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;

    }

    private void loadDemoProductList() {
        try {
            // Each array element becomes one OrderProductsItem; a JSONException stops the loop,
            // keeps the items already added, and is only printed.
            JSONArray jsonArray = new JSONArray(demoProductList);
            for (int i = 0; i < jsonArray.length(); i++) {
                OrderProductsItem item = new OrderProductsItem(jsonArray.getJSONObject(i));
                orderProductsAdapter.addItem(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Loads the products of this order from the server
    private void _getOrderHistory() {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        // The order id comes from the parsed historyItem and is added to the base parameters from
        // mlmPreferenceManager.
        params.put("order_id", historyItem.getOrder());

        showProgress();
        VolleyRequest volleyRequest = new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/", params);
        volleyRequest.POST(new VolleyListener() {
            @Override public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean status = response.getBoolean("status");
                if (status) {
                    // Progress is hidden here only on success; a false status goes through
                    // onVolleyError, which hides it instead.
                    hideProgress();
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        OrderProductsItem item = new OrderProductsItem(jsonObject);
                        // addItem refreshes the whole list on each call, so n products cause n
                        // refreshes.
                        orderProductsAdapter.addItem(item);
                    }
                } else {
                    String msg = response.getString("message");
                    // A false status reuses the error path with the server's own "message" text.
                    onVolleyError(false, msg);
                }

            }

            @Override public void onVolleyError(Boolean status, String message) {
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });

    }
}
