/*
 * Shows the full detail of one return from the JSON string passed in the "return_details" extra.
 * onCreate sets up the toolbar and calls initViews, which binds and styles the fixed labels and
 * then calls setData. setData parses the extra into the details field and fills the header lines
 * and reason fields; setProductInfo and setReturnHistory then inflate one row per entry of the
 * "products" and "histories" arrays into their LinearLayouts. Nothing is fetched from the network;
 * everything comes from the extra.
 */
package com.app.novin_saffron.OpenCart.UI.ProductReturnHistory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnInfoActivity extends CoreActivity {

    private TextView actionValueTV, returnCommentsValueTV, orderIdTV, returnIdTV, dateAddedTV, orderDateTV, reasonValueTV, openedValueTV;
    /**
     * Starts as an empty object so that if parsing fails in setData the opt lookups below still
     * work and every field shows blank.
     */
    private JSONObject details = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_return_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Return Information");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(context, toolbar);

        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();

        orderIdTV = findViewById(R.id.orderIdTV);
        returnIdTV = findViewById(R.id.returnIdTV);
        dateAddedTV = findViewById(R.id.dateAddedTV);
        orderDateTV = findViewById(R.id.orderDateTV);
        reasonValueTV = findViewById(R.id.reasonValueTV);
        openedValueTV = findViewById(R.id.openedValueTV);
        actionValueTV = findViewById(R.id.actionValueTV);
        returnCommentsValueTV = findViewById(R.id.returnCommentsValueTV);

        orderIdTV.setTypeface(MyApplication.fontRegular);
        returnIdTV.setTypeface(MyApplication.fontRegular);
        dateAddedTV.setTypeface(MyApplication.fontRegular);
        orderDateTV.setTypeface(MyApplication.fontRegular);
        reasonValueTV.setTypeface(MyApplication.fontRegular);
        openedValueTV.setTypeface(MyApplication.fontRegular);
        actionValueTV.setTypeface(MyApplication.fontRegular);
        returnCommentsValueTV.setTypeface(MyApplication.fontRegular);

        TextView reasonTV = findViewById(R.id.reasonTV);
        TextView openedTV = findViewById(R.id.openedTV);
        TextView actionTV = findViewById(R.id.actionTV);
        TextView returnCommentsTV = findViewById(R.id.returnCommentsTV);

        reasonTV.setTypeface(MyApplication.fontRegular);
        openedTV.setTypeface(MyApplication.fontRegular);
        actionTV.setTypeface(MyApplication.fontRegular);
        returnCommentsTV.setTypeface(MyApplication.fontRegular);


        TextView productInfoHeading = findViewById(R.id.ProductInfoHeading);
        TextView ReturnReasonHeading = findViewById(R.id.ReturnReasonHeading);
        TextView returnHistoryHeading = findViewById(R.id.returnHistoryHeading);

        productInfoHeading.setTypeface(MyApplication.fontSemiBold);
        ReturnReasonHeading.setTypeface(MyApplication.fontSemiBold);
        returnHistoryHeading.setTypeface(MyApplication.fontSemiBold);

        setData();
    }

    private void setData() {
        try {
            // A JSONException is only printed; details then keeps its earlier value, empty on
            // first use, and the screen renders with blank values.
            details = new JSONObject(getIntent().getStringExtra("return_details"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each header line pairs a fixed label with a value; setSpannableString colours just the
        // value black.
        String message = "Return id : ";
        // optString yields an empty string for a missing key, so an absent field shows only its
        // label.
        returnIdTV.setText(setSpannableString(message, details.optString("return_id")));

        message = "Order id : ";
        orderIdTV.setText(setSpannableString(message, details.optString("order_id")));

        message = "Date added : ";
        dateAddedTV.setText(setSpannableString(message, details.optString("date_added")));

        message = "Order Date : ";
        orderDateTV.setText(setSpannableString(message, details.optString("date_ordered")));

        // These are set as plain text, with no label prefix.
        reasonValueTV.setText(details.optString("reason"));
        openedValueTV.setText(details.optString("opened"));
        actionValueTV.setText(details.optString("action"));

        returnCommentsValueTV.setText(details.optString("comment"));

        // Both builders read the details field, so they must run after it is parsed above.
        setProductInfo();
        setReturnHistory();


    }

    private void setProductInfo() {

        JSONObject productInfo = null;

        LinearLayout productInfoList = (LinearLayout) findViewById(R.id.ProductInfoLayout);
        View productInfoView;
        // optJSONArray returns null when "products" is missing or not an array, which the loop
        // condition checks, so no rows are added.
        JSONArray productInfoArray = details.optJSONArray("products");
        for (int i = 0; productInfoArray != null && i < productInfoArray.length(); i++) {
            // Inflated with the list as parent for layout params but not attached; it is added
            // below only if every field read succeeds.
            productInfoView = LayoutInflater.from(context).inflate(R.layout.opencart_layout_return_info_history, productInfoList, false);
            try {
                productInfo = productInfoArray.getJSONObject(i);

                TextView productNameTV = productInfoView.findViewById(R.id.productNameTV);
                TextView productModelValueTV = productInfoView.findViewById(R.id.productModelTV);
                TextView quantityTV = productInfoView.findViewById(R.id.quantityTV);

                productNameTV.setTypeface(MyApplication.fontRegular);
                productModelValueTV.setTypeface(MyApplication.fontRegular);
                quantityTV.setTypeface(MyApplication.fontRegular);

                // getString throws for a missing name, model or quantity; the catch then skips
                // addView, so that product is dropped while the loop goes on with the next.
                productNameTV.setText(productInfo.getString("name"));
                productModelValueTV.setText(productInfo.getString("model"));
                quantityTV.setText(productInfo.getString("quantity"));


                productInfoList.addView(productInfoView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setReturnHistory() {

        JSONObject returnHistory = null;
        // Same null handling as products: a missing or non-array "histories" leaves the section
        // empty.
        JSONArray returnHistoryArray = details.optJSONArray("histories");

        LinearLayout returnHistoryLayout = findViewById(R.id.returnHistoryLayout);
        View returnHistoryView;
        for (int i = 0; returnHistoryArray != null && i < returnHistoryArray.length(); i++) {
            returnHistoryView = LayoutInflater.from(context).inflate(R.layout.opencart_layout_return_product_info_item, returnHistoryLayout, false);
            try {
                returnHistory = returnHistoryArray.getJSONObject(i);

                TextView dateAddedTV = returnHistoryView.findViewById(R.id.dateAddedTV);
                TextView statusTV = returnHistoryView.findViewById(R.id.statusTV);
                TextView commentsValueTV = returnHistoryView.findViewById(R.id.commentsValueTV);

                dateAddedTV.setTypeface(MyApplication.fontRegular);
                statusTV.setTypeface(MyApplication.fontRegular);
                commentsValueTV.setTypeface(MyApplication.fontRegular);

                TextView commentsTV = returnHistoryView.findViewById(R.id.commentsTV);
                commentsTV.setTypeface(MyApplication.fontRegular);


                // As with products, an entry missing date_added, status or comment is skipped
                // without stopping the loop.
                dateAddedTV.setText(returnHistory.getString("date_added"));
                statusTV.setText(returnHistory.getString("status"));
                commentsValueTV.setText(returnHistory.getString("comment"));

                returnHistoryLayout.addView(returnHistoryView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Joins label and value and colours from the first occurrence of the value to the end; for
     * "Order id : " and "57" the text is "Order id : 57" and the span covers indices 11 to 13.
     */
    private SpannableString setSpannableString(String string1, String string2) {
        String message = string1 + string2;
        SpannableString returnIdSpannable = new SpannableString(message);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
        // edge; this text is not edited afterwards.
        returnIdSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), message.indexOf(string2),
                message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return returnIdSpannable;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // As on the list screen, the toolbar's up arrow acts as back and the call still falls
        // through to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
