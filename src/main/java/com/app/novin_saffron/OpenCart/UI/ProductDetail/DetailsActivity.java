/*
 * Shows one product's name, image, prices and HTML description from data passed in the launching
 * intent. The product JSON arrives as the "details" string extra and must hold a "product_info"
 * object, while prices arrive as separate float extras. onCreate parses the JSON, then initViews
 * finds the views, then setData fills them. A single description tab is added, with an empty
 * selection listener.
 */
package com.app.novin_saffron.OpenCart.UI.ProductDetail;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends CoreActivity {
    private ImageView productImageIV;
    private TextView productNameTV, priceNewTV, priceOldTV,detailsTV;
    private JSONObject detailsObj = new JSONObject();
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utility.setCustomTitleFont(this, toolbar);
        getSupportActionBar().setTitle("Product Details");

        // A malformed JSON string is only logged, and detailsObj stays empty.
        if (getIntent().hasExtra("details")) {
            try {
                detailsObj = new JSONObject(getIntent().getStringExtra("details"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // initViews must come first, because setData and the tab listener below both use fields
        // that are assigned there.
        initViews();
        setData();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Reads the name, image and description from product_info. If that object or any of these keys
     * is missing, the JSONException skips every later step, including the prices, and those views
     * keep their layout content. With no "details" extra, detailsObj is empty, so nothing is
     * filled.
     */
    private void setData() {

        try {
            JSONObject info = detailsObj.getJSONObject("product_info");
            productNameTV.setText(info.getString("name"));
            Picasso.get().load(Utilities.removeSpecialChar(info.getString("image")))
                    .error(R.drawable.demo_item)
                    .into(productImageIV);

            // Prices come from the intent, not the JSON; without a "price" extra both price views
            // keep their layout text.
            if (getIntent().hasExtra("price")) {
                priceNewTV.setText(MyApplication.getCurrencyConvertedString(getIntent().getFloatExtra("price", 0)));

                float old_price = getIntent().getFloatExtra("old_price", 0);
                // An old price of 0, or a missing "old_price" extra, clears the old price field
                // instead of showing a zero amount.
                if (old_price> 0) {
                    priceOldTV.setText(MyApplication.getCurrencyConvertedString(old_price));
                }
                else
                    priceOldTV.setText("");
            }

            String text=info.getString("description");
            Config.makeLog(text);
            detailsTV.setText(Utilities.fromHtml(text));

            // The description is parsed as HTML twice. The first pass turns entity-escaped markup
            // such as &lt;b&gt; into plain tag text, and parsing that text again renders the tags.
            String text1=detailsTV.getText().toString();
            Config.makeLog(text1);
            detailsTV.setText(Utilities.fromHtml(text1));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        productImageIV = findViewById(R.id.productImageIV);
        productNameTV = findViewById(R.id.productNameTV);
        priceNewTV = findViewById(R.id.priceNewTV);
        priceOldTV = findViewById(R.id.priceOldTV);
        detailsTV=findViewById(R.id.detailsTV);
        detailsTV.setTypeface(MyApplication.fontRegular);

        tabLayout=findViewById(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setText("Desicription"));


    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
