/*
 * Full search result page: reads the query from the "serach_key" extra, posts it once to the
 * product search route and shows the returned products in a two-column staggered grid through
 * SearchResultAdapter. An empty product array swaps the grid layout for an empty-list layout,
 * while a false status or a network error shows the message in an alert. A tapped product comes
 * back through onItemSelected, which opens the product detail screen with the product id and name.
 * Without the extra no request is made and the grid stays empty.
 */
package com.app.novin_saffron.OpenCart.UI.SearchResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.ProductDetail.ProductDetailActivity;
import com.app.novin_saffron.OpenCart.UI.ProductList.SortAlert.SortItem;
import com.app.novin_saffron.OpenCart.UI.ProductList.SortAlert.SortItemSelectListener;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity  extends CoreActivity implements SortItemSelectListener, SearchItemSelectListener {

    private RecyclerView productRV;
    private RecyclerView.LayoutManager layoutManager;
    private SearchResultAdapter adapter;
    private CharSequence serachKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_search_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar is non-null here because the toolbar was installed as the action bar just
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(this, toolbar);

        initViews();
        // The grid layout starts visible until the reply decides between products and the
        // empty-list layout.
        hideEmptyListLayout();

        if(getIntent().hasExtra("serach_key")) {
            serachKey = getIntent().getCharSequenceExtra("serach_key");
            // The query itself becomes the page title.
            getSupportActionBar().setTitle(serachKey);
            _getProductList();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        productRV = findViewById(R.id.productRV);
        TextView emptyListTV = findViewById(R.id.emptyListTV);
        emptyListTV.setTypeface(MyApplication.fontRegular);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        productRV.setLayoutManager(layoutManager);
        productRV.setNestedScrollingEnabled(true);
        adapter = new SearchResultAdapter(context, this);
        productRV.setAdapter(adapter);
    }


    private void _getProductList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("search", serachKey+"");
        showCompleteProgress();

        new VolleyRequest(context, map).setRoute("api/product/productsearch").POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject jsonObject) throws JSONException {
                if(jsonObject.getBoolean("status")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("products");
                    if(jsonArray.length() == 0) {
                        showEmptyListLayout();
                    } else {
                        hideEmptyListLayout();
                        setData(jsonArray);
                    }
                } else {
                    onVolleyError(false, jsonObject.getString("message"));
                }
                // Runs after both branches; on a false status onVolleyError has already hidden the
                // progress once.
                hideProgress();
            }

            @Override
            public void onVolleyError(Boolean status, String msg) {
                hideProgress();
                CustomAlert.createAlert(context, msg);
            }
        });
    }

    private void setData(JSONArray dataArray) throws JSONException {

        // Logs the raw product array before parsing.
        Config.makeLog(dataArray.toString());

        for(int i=0; i<dataArray.length(); i++) {
            JSONObject mainObj = dataArray.getJSONObject(i);
            String productId = mainObj.getString("product_id");
            String productName = mainObj.getString("name");
            String productImageUrl = mainObj.getString("thumb");

            // The special price is optional: optString returns "" for a missing key,
            // parseFloat("") throws, the exception is caught and specialPrice stays 0, which the
            // adapter reads as no special. A value of "12.5" gives 12.5.
            float specialPrice=0;
            try {
                specialPrice = Float.parseFloat(mainObj.optString("special"));
            } catch (NumberFormatException e) {
                if(e.getLocalizedMessage() != null) {
                    Config.makeLog(e.getLocalizedMessage());
                }
            }

            // Price and rating must be numeric strings; a NumberFormatException from either is not
            // caught in this method.
            float price = Float.parseFloat(mainObj.getString("price"));
            float rating = Float.parseFloat(mainObj.getString("rating"));

            SearchResultItem data = new SearchResultItem(productId, productName, productImageUrl, specialPrice, price, rating );
            adapter.addProduct(data);

        }

        // A single notify after the loop covers all appended products.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectSortItem(SortItem item) {

    }


    /**
     * The empty-list and product-list layouts are switched together, so exactly one of them is
     * visible.
     */
    public void showEmptyListLayout() {
        ConstraintLayout layout1 = findViewById(R.id.emptyListLayout);
        layout1.setVisibility(View.VISIBLE);

        ConstraintLayout layout2 = findViewById(R.id.productListLayout);
        layout2.setVisibility(View.GONE);
    }

    public void hideEmptyListLayout() {
        ConstraintLayout layout1 = findViewById(R.id.emptyListLayout);
        layout1.setVisibility(View.GONE);

        ConstraintLayout layout2 = findViewById(R.id.productListLayout);
        layout2.setVisibility(View.VISIBLE);
    }

    public void OnClickGoBack(View view) {
        openActivity(HomeActivity.class);
    }

    @Override
    public void onItemSelected(SearchResultItem searchResultItem) {
            Intent myIntent = new Intent(this, ProductDetailActivity.class);
            myIntent.putExtra("product_id", searchResultItem.getProductId());
            myIntent.putExtra("product_name", searchResultItem.getProductName());
            startActivity(myIntent);
    }
}
