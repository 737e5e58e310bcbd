/*
 * Builds the detail screen for one order. onCreate parses the "json_order" extra into a
 * HistoryItem before initViews runs, because initViews reads that item for every header line. When
 * parsing fails, onCreate returns early and only builds an alert whose OK button goes back.
 * initViews sets up two lists: product rows from the "products" array, and total rows from the
 * HistoryItem's "order_total" array. Each header line is a two-part Spannable made of a gray label
 * and a larger value.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderHistory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.app.novin_saffron.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one order passed in as a JSON string under the "json_order" extra. The extra is parsed
 * twice: once into HistoryItem, and again in loadProductList to read its "products" array.
 */
public class OrderHistoryDetail extends CoreActivity {

    private TextView    orderIdTv,dateAddedTV,paymentAddressTv,shippingMethodTV,orderProductsTitleTv, shippingAddressTv,
            subTotalTv, subTotalValueTv, totalPriceTv,totalPriceValueTv;

    /**
     * Set in onCreate. initViews runs only after it was built successfully.
     */
    private HistoryItem historyItem;
    /**
     * The first list holds the product rows and the second holds the order-total rows.
     */
    private RecyclerView orderDetailsRcv,ordertotalDetails;
    private OrderProductsAdapter orderProductsAdapter;
    private OrderTotalAdapter orderTotalAdapter;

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
            "  }\n" +
            "]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Valid only after setSupportActionBar above, which installs the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(context, toolbar);

        String jsonstringOrder = getIntent().getStringExtra("json_order");
        try {
            JSONObject jsonObject = new JSONObject(jsonstringOrder);
            // Throws JSONException if any required key of the order is missing, and that leads to
            // the catch below.
            historyItem = new HistoryItem(jsonObject);
        } catch (JSONException e) {
            CustomAlert.create(context).setMessage(getString(R.string.internal_error))
                    .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
            // Skips initViews, which would otherwise read the unset historyItem.
            return;
        }

        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        orderIdTv = (TextView) findViewById(R.id.orderIdTv);
        dateAddedTV = (TextView) findViewById(R.id.dateAddedTV);
        shippingMethodTV = (TextView) findViewById(R.id.shippingMethodTV);
        paymentAddressTv = (TextView) findViewById(R.id.paymentAddressTv);
        orderProductsTitleTv = (TextView) findViewById(R.id.orderProductsTitleTv);
        shippingAddressTv = (TextView) findViewById(R.id.shippingaddressTv);
        // Both adapters are attached to their RecyclerViews before loadProductList and
        // getOrderTotalDetails fill them, so each addItem notification reaches a live list.
        orderProductsAdapter    = new OrderProductsAdapter(context);
        orderDetailsRcv         = (RecyclerView) findViewById(R.id.orderDetailsRcv);
        orderDetailsRcv.setLayoutManager(new LinearLayoutManager(context));
        orderDetailsRcv.setAdapter(orderProductsAdapter);
        orderTotalAdapter    = new OrderTotalAdapter(context);
        ordertotalDetails         = (RecyclerView) findViewById(R.id.ordertotalDetails);
        ordertotalDetails.setLayoutManager(new LinearLayoutManager(context));
        ordertotalDetails.setAdapter(orderTotalAdapter);


        Utilities.setFonts(MyApplication.fontRegular,subTotalTv,subTotalValueTv,totalPriceTv,totalPriceValueTv);

        // Applies the regular font to the header lines. Their label and value parts differ only
        // through the spans set in getSpannable.
        Utilities.setFonts(MyApplication.fontRegular, orderIdTv,dateAddedTV,shippingMethodTV,paymentAddressTv,
                orderProductsTitleTv);

        // The order id label is passed without a colon. getSpannable matches this exact string to
        // color the value blue.
        orderIdTv.setText(getSpannable(getString(R.string.order_id), " "+historyItem.getOrder()));

        dateAddedTV.setText(getSpannable(getString(R.string.date_added), " "+historyItem.getDate()));

        // A colon is added to this label and the ones below, which also keeps them from matching
        // the order id check.
        shippingMethodTV.setText(getSpannable(getString(R.string.shipping_method)+":", " "+historyItem.getShippingMethod()));

        paymentAddressTv.setText(getSpannable(getString(R.string.payment_address)+":", " "+historyItem.getPaymentAddress()));

        shippingAddressTv.setText(getSpannable(getString(R.string.shipping_address)+":", " "+historyItem.getShippingaddress()));


        // Products are loaded from the extra string and totals from historyItem. The two loads do
        // not depend on each other.
        loadProductList();
        getOrderTotalDetails();

    }

    /**
     * Adds one total row per entry of "order_total", in array order.
     */
    private void getOrderTotalDetails() {
        JSONArray jsonArray=historyItem.getPriceDetails();
        int length=jsonArray.length();

        for (int i=0;i<length;i++){
            OrderTotalItems orderTotalItem=null;
            try {
                orderTotalItem=new OrderTotalItems(jsonArray.getJSONObject(i));
            } catch (JSONException e) {
                // A malformed entry only gets a printed stack trace, and the loop goes on to the
                // next index.
                e.printStackTrace();
            }
            orderTotalAdapter.addItem(orderTotalItem);
        }

    }

    /**
     * Example: for s1 "Order" (5 chars) and s2 " 12" (3 chars), the message is 8 chars. [0,5) is
     * gray and [5,8) is drawn at 1.2× size.
     */
    private Spannable getSpannable(String s1, String s2) {
        String message    = s1 + s2;
        Spannable spannable = new SpannableString(message);
        spannable.setSpan(new RelativeSizeSpan(1.2f), s1.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The comparison ignores case and uses the exact order_id string, so only the order id
        // value is also colored blue.
        if(s1.equalsIgnoreCase(getString(R.string.order_id))){
            spannable.setSpan(new ForegroundColorSpan(Color.BLUE), s1.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Parses the extra a second time. A JSONException is printed and ends the loop, and products
     * added before the failing one stay in the list.
     */
    private void loadProductList(){

        String jsonstringOrder = getIntent().getStringExtra("json_order");
        try {
            JSONObject jsonObject = new JSONObject(jsonstringOrder);
            JSONArray array=new JSONArray();
            array=jsonObject.getJSONArray("products");
            for (int i=0;i<array.length();i++){
                OrderProductsItem orderProductsItem;
                orderProductsItem=new OrderProductsItem(array.getJSONObject(i));
                orderProductsAdapter.addItem(orderProductsItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
