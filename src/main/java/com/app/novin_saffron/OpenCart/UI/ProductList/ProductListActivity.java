/*
 * Shows products in a scrolling list, either from a JSON array passed in the intent or from the
 * server in pages of 50. onCreate picks one of three sources: serialised data, registration mode
 * (which uses the packages route and disables sort and filter), or a category given by
 * category_id. For server data, a scroll listener calls _getProductList when the last item is
 * fully visible. isControlInAsync blocks overlapping requests, and isDataFetchComplete stops
 * paging after a short page or an error. Each response goes through setData into the adapter, then
 * offset advances by limit. Picking a sort clears the list and starts again from offset 0.
 */
package com.app.novin_saffron.OpenCart.UI.ProductList;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.AddToCart.CartActivity;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.ProductDetail.ProductDetailActivity;
import com.app.novin_saffron.OpenCart.UI.ProductList.SortAlert.SortAlert;
import com.app.novin_saffron.OpenCart.UI.ProductList.SortAlert.SortItem;
import com.app.novin_saffron.OpenCart.UI.ProductList.SortAlert.SortItemSelectListener;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row taps and add-to-cart clicks from the adapter's view holders, and sort choices from
 * SortAlert.
 */
public class ProductListActivity extends CoreActivity implements ProductItemSelectListener, SortItemSelectListener {
    private TextView viewTypeTV, sortTV, filterTV;
    private AppCompatImageView viewTypeIconIV;
    private RecyclerView productRV;
    private View filterLL, sortLL;

    private ViewType viewType = ViewType.LIST;
    private ProductListAdapter adapter;
    private List<ProductItem> dataList;
    private RecyclerView.LayoutManager layoutManager;
    private String categoryId = "";

    /**
     * True from the moment a request is sent until its success or error callback runs; while set,
     * scrolling starts no new fetch.
     */
    private boolean isControlInAsync = false;
    /**
     * Set once a page shorter than limit arrives or a request fails; only a new sort selection
     * resets it.
     */
    private boolean isDataFetchComplete = false;

    /**
     * Sent unchanged as the "sort" parameter, and replaced by the id of the chosen SortItem.
     */
    private String sort = "p.priceString";

    private String order = "ASC";
    /**
     * Index of the first product for the next request; it grows by limit after each successful
     * response, giving 0, 50, 100 and so on.
     */
    private int offset = 0;

    private final int limit = 50;
    private boolean isFromRegistration = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_product_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(this, toolbar);

        initViews();

        initAppBarCartInfo();

        hideEmptyListLayout();

        // Registration mode changes the fetch route, the title, what add-to-cart does, and the
        // extras passed to the next screens.
        isFromRegistration = getIntent().getBooleanExtra("is_from_registration", false);

        // if data is supplied as a serialised JSON array, load it directly
        if (getIntent().hasExtra("serialised_data")) {
            try {
                setTitle(getIntent().getStringExtra("title"));
                // A serialised list gets no scroll listener, so it is shown as given and no
                // further pages are requested.
                setData(new JSONArray(getIntent().getStringExtra("serialised_data")));
                if (getIntent().hasExtra("disable_hide_sort_and_filter"))
                    disableSortLayout();
            } catch (JSONException e) {
                e.printStackTrace();
                // If parsing fails there is nothing to show, so the screen closes after the toast.
                Toast.makeText(context, "Error Occurred! Err102", Toast.LENGTH_SHORT).show();
                finish();
            }

        } else {
            if (isFromRegistration) {
                getSupportActionBar().setTitle(getString(R.string.title_activity_registration_product_select));
                disableFilterLayout();
                disableSortLayout();
                //load from API
                _getProductList();
                setOnScrollListener();
                // Returns early, so initCartManager below is not called on this path.
                return;

            } else {
                // Without category_id, the empty string is sent as the category.
                if (getIntent().hasExtra("category_id"))
                    categoryId = getIntent().getStringExtra("category_id");
                if (getIntent().hasExtra("title"))
                    setTitle(getIntent().getStringExtra("title"));

                //load from API
                _getProductList();
                setOnScrollListener();
            }
        }

        disableFilterLayout();
        initCartManager();
    }

    public void setOnScrollListener() {
        productRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stays 0 if the layout manager is neither of the two checked types.
                int lastVisibleItemPosition = 0;
                // Checks the field, which onClickViewType keeps in step with the manager set on
                // the RecyclerView.
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // A staggered grid reports one last position per span, two here, so
                    // getLastVisibleItem takes the largest.
                    int[] lastPos = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPositions(null);
                    lastVisibleItemPosition = getLastVisibleItem(lastPos);
                } else if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                }

                // Fires only when the adapter's final item is completely visible; NO_POSITION (-1,
                // no fully visible item) is excluded. With 50 items loaded and item 49 fully
                // shown, the next fetch uses offset 50.
                if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {

                    if (!isControlInAsync && !isDataFetchComplete) {
                        _getProductList();
                    }
                }
            }
        });
    }

    /**
     * Returns the largest entry, for example 8 for [7, 8]; an empty array gives 0.
     */
    public int getLastVisibleItem(int[] lastPositionArray) {
        int maxSize = 0;
        for (int i = 0; i < lastPositionArray.length; i++) {
            if (i == 0) {
                maxSize = lastPositionArray[i];
            } else if (lastPositionArray[i] > maxSize) {
                maxSize = lastPositionArray[i];
            }
        }
        return maxSize;
    }

    @Override
    public void initViews() {
        super.initViews();
        productRV = findViewById(R.id.productRV);
        viewTypeTV = findViewById(R.id.viewTypeTV);
        sortTV = findViewById(R.id.sortTV);
        filterTV = findViewById(R.id.filterTV);
        viewTypeIconIV = findViewById(R.id.viewTypeIconIV);
        filterLL = findViewById(R.id.filterLL);
        sortLL = findViewById(R.id.sortLL);

        viewTypeTV.setTypeface(MyApplication.fontRegular);
        sortTV.setTypeface(MyApplication.fontRegular);
        filterTV.setTypeface(MyApplication.fontRegular);
        ((TextView) findViewById(R.id.emptyListTV)).setTypeface(MyApplication.fontRegular);

        // Starts as a linear list to match the LIST default of viewType.
        layoutManager = new LinearLayoutManager(context);
        productRV.setLayoutManager(layoutManager);

        dataList = new ArrayList<>();
        productRV.setNestedScrollingEnabled(true);
        // Products live inside the adapter, and setData appends to it.
        adapter = new ProductListAdapter(context, ViewType.LIST, this);
        productRV.setAdapter(adapter);
    }

    /**
     * Toggles between list and grid; the label and icon show the mode a further tap will switch
     * to. The adapter picks its layout in onCreateViewHolder, so the new view type is set before
     * the adapter is re-attached and notified.
     */
    public void onClickViewType(View view) {
        if (viewType == ViewType.LIST) {
            viewType = ViewType.GRID;
            viewTypeTV.setText(R.string.list);
            viewTypeIconIV.setImageResource(R.drawable.ic_list_24);

            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            productRV.setLayoutManager(layoutManager);
            adapter.addViewType(viewType);
            productRV.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            viewType = ViewType.LIST;
            viewTypeTV.setText(R.string.grid);
            viewTypeIconIV.setImageResource(R.drawable.ic_grid_24);

            layoutManager = new LinearLayoutManager(context);
            adapter.addViewType(viewType);
            productRV.setLayoutManager(layoutManager);
            productRV.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Opens the sort dialog preselected with the current sort and order; the choice comes back
     * through onSelectSortItem.
     */
    public void OnClickSort(View view) {
        SortAlert.create(this)
                .setSelection(sort, order)
                .setListener(this);
    }

    @Override
    public void onClickAddToCart(ProductItem productItem) {
        // In registration mode the cart is emptied so it holds only this product, and CartActivity
        // opens with its id. Otherwise the item is appended and the cart badge is refreshed.
        if (isFromRegistration) {
            cartManager.clear();
            cartManager.addToCart(productItem.createCartItem());

            Intent i = new Intent(context, CartActivity.class);
            i.putExtra("is_from_registration", true);
            i.putExtra("product_id", productItem.getProductID());
            startActivity(i);
        } else {
            cartManager.addToCart(productItem.createCartItem());
            initCartNotification();
        }
    }

    @Override
    public void onItemSelected(ProductItem productItem) {
        Intent in = new Intent(this, ProductDetailActivity.class);
        in.putExtra("product_id", productItem.getProductID());
        in.putExtra("product_name", productItem.getName());
        if (isFromRegistration) {
            in.putExtra("is_from_registration", true);
        }
        startActivity(in);
    }

    private void setData(JSONArray jsonArray) throws JSONException {
        Config.makeLog(jsonArray.toString());

        // A page shorter than limit means the server has no more: 30 of 50 marks the list
        // complete. A full page of exactly 50 leaves paging open, so the next fetch may come back
        // empty.
        if (jsonArray.length() < limit) {
            isDataFetchComplete = true;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);

            //Checking if the objects have the key "product_id"
            if (object.has("product_id")) {


                // getString throws JSONException if name, image, special or price is missing,
                // which stops the rest of the page; model uses optString and falls back to empty.
                String mProductId = object.getString("product_id");
                String mName = object.getString("name");
                String mImage = object.getString("image");
                String mModel = object.optString("model");
                String mSpecial = object.getString("special");
                String mprice = object.getString("price");

                // Reward and quantity fall back to 0 when missing or not an integer.
                int mReward = 0;
                try {
                    mReward = object.getInt("reward");
                } catch (JSONException ignored) {
                }

                int mQuantity = 0;
                try {
                    mQuantity = object.getInt("quantity");
                } catch (JSONException e) {
                    Config.makeLog(e.getLocalizedMessage());
                }


                // Each item gets the stored VAT percentage together with the mode "exclude_tax".
                float vatpercent = preferenceManager.getVat();
                Float mprice2 = Float.parseFloat(object.getString("price"));


                ProductItem item = new ProductItem(mProductId, mName, mImage, mSpecial, mprice, "", 0.0F, false, 0, mReward, mModel)
                        .setQuantity(mQuantity).setTax("exclude_tax", vatpercent);

                adapter.addProduct(item);
            }
        }

        // Notifies once, after the whole page has been added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectSortItem(SortItem sortItem) {
        sort = sortItem.getId();
        order = sortItem.getOrder();

        // Clearing before resetting means the first page in the new order replaces the old rows
        // instead of being appended to them.
        adapter.clearList();
        // reload from the first page with the new sort order
        offset = 0;
        isDataFetchComplete = false;
        _getProductList();
    }

    /**
     * Sends the current sort, order, limit and offset as the POST body, with the route as a query
     * parameter. The busy flag is set before sending.
     */
    private void _getProductList() {
        HashMap<String, String> params = new HashMap<>();
        if (isFromRegistration)
            params.put("route", "api/loading/packages");
        else
            params.put("route", "api/product/getCategoryProducts");

        HashMap<String, String> data = new HashMap<>();
        data.put("filter", "");
        data.put("category_id", categoryId);
        data.put("sort", sort + "");
        data.put("order", order + "");
        data.put("limit", limit + "");
        data.put("offset", offset + "");
        data.put("db_prefix", mlmPreferenceManager.getdbprefix());
        showCompleteProgress();
        isControlInAsync = true;
        new VolleyRequest(context, data)
                .setGetParams(params)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        // Cleared first, so a later page can still be requested even if processing
                        // below throws.
                        isControlInAsync = false;
                        if (response.getBoolean("status")) {
                            JSONArray array = response.getJSONArray("products");
                            // Empty only when the first page has no products; an empty later page keeps those shown.
                            if (array.length() == 0 && offset == 0) {
                                showEmptyListLayout();
                            } else {
                                hideEmptyListLayout();
                            }
                            if (response.length() > 0) {

                                setData(array);

                                // Advances only after setData succeeds, for example from 0 to 50.
                                ProductListActivity.this.offset += limit;
                            } else {
                                onVolleyError(false, response.getString("message"));
                            }
                        } else {
                            // A false status is handled like a network error: an alert is shown
                            // and paging stops.
                            onVolleyError(false, response.getString("message"));
                        }

                        hideProgress();
                    }

                    @Override
                    public void onVolleyError(Boolean isConnectionError, String message) {
                        hideProgress();
                        CustomAlert.createAlert(ProductListActivity.this.context, message);

                        // After any error, scrolling loads nothing more until a new sort is
                        // chosen.
                        isDataFetchComplete = true;
                        isControlInAsync = false;
                    }
                });
    }

    /**
     * Swaps visibility between the empty-state layout and the product list layout.
     */
    public void showEmptyListLayout() {
        ((ConstraintLayout) findViewById(R.id.emptyListLayout)).setVisibility(View.VISIBLE);
        ((ConstraintLayout) findViewById(R.id.productListLayout)).setVisibility(View.GONE);
    }

    public void hideEmptyListLayout() {
        ((ConstraintLayout) findViewById(R.id.emptyListLayout)).setVisibility(View.GONE);
        ((ConstraintLayout) findViewById(R.id.productListLayout)).setVisibility(View.VISIBLE);
    }

    /**
     * The back control opens HomeActivity through openActivity instead of finishing this screen.
     */
    public void OnClickGoBack(View view) {
        openActivity(HomeActivity.class);
    }

    /**
     * Dims the sort text and icon and removes the container's click listener.
     */
    private void disableSortLayout() {
        sortTV.setEnabled(false);
        sortLL.setOnClickListener(null);
        ((AppCompatImageView) findViewById(R.id.sortIV)).setEnabled(false);
    }

    /**
     * The same as disableSortLayout but for the filter; onCreate reaches this on every path.
     */
    private void disableFilterLayout() {
        filterTV.setEnabled(false);
        filterLL.setOnClickListener(null);
        ((AppCompatImageView) findViewById(R.id.filterIV)).setEnabled(false);
    }
}
