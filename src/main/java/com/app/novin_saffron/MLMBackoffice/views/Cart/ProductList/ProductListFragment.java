/*
 * Loads the product catalogue page by page from the server, shows it in a list, and offers a
 * button that opens the cart screen. The first page is requested when the view is built. After
 * that, a scroll listener asks for the next page whenever the last row is fully visible, using
 * offset, isLoadCompleted and isInVolley to decide. Each response becomes ProductItem rows
 * appended to ProductAdapter, and offset then moves forward by limit. On every resume the
 * adapter's cart is rebuilt, so the rows reflect changes made on the cart screen.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.ProductList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.views.Cart.CartList.CartListActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListFragment extends CoreFragment {

    /**
     * Captured in onAttach, which runs before the view is created, so loadView and the request
     * callbacks can use it.
     */
    private Context context;
    private RecyclerView productListRV;
    private ProductAdapter adapter;

    private TextView nodataTV;
    private Button gotoCartBT;

    /**
     * Row index of the next page to request. It grows by limit after each handled response, giving
     * 0, then 50, then 100.
     */
    private int offset = 0;
    private final int limit = 50;

    /**
     * isLoadCompleted stops further paging once a short or empty page arrives. isInVolley blocks a
     * second request while one is still in flight.
     */
    private boolean isLoadCompleted = false, isInVolley = false;

    public ProductListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment on the back stack keeps its fields while its view is rebuilt, and loadView
        // creates an empty adapter, so paging restarts from the first page here.
        offset = 0;  isLoadCompleted = false;  isInVolley = false;
        View v = inflater.inflate(R.layout.fragment_product_list, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        loadView(itemView);
    }

    private void loadView(View itemView) {
        productListRV = itemView.findViewById(R.id.productListRV);
        nodataTV = itemView.findViewById(R.id.nodataTV);
        gotoCartBT = itemView.findViewById(R.id.gotoCartBT);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        productListRV.setLayoutManager(linearLayoutManager);
        adapter = new ProductAdapter(context);
        productListRV.setAdapter(adapter);

        gotoCartBT.setOnClickListener(onClickGotoCartListener);
        gotoCartBT.setTypeface(MyApplication.fontRegular);

        productListRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only scroll-state transitions are handled, so a page request is checked when
                // scrolling starts or settles rather than on every scrolled pixel.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // The next page is requested only when the last adapter row is completely
                    // visible, no short page has been seen, and no request is pending.
                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == adapter.getItemCount() - 1) {
                        if (!isLoadCompleted) {
                            if (!isInVolley) _getProductList();
                        }
                    }
                }
            }
        });

        _getProductList();
    }

    private void _getProductList() {
        // Base parameters from the preference manager plus offset and limit as strings; the second
        // page sends offset "50" and limit "50".
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        params.put("offset", offset + "");
        params.put("limit", limit + "");

        // Set before sending, so scroll events during the request cannot start a duplicate one.
        isInVolley = true;
        showProgress();
        new VolleyRequest(context, "https://api.example/backoffice/mobile/Member/get_package_details", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject jsonObject) throws JSONException {
                hideProgress();
                boolean jsonResult = jsonObject.getBoolean("status");
                if (jsonResult) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data.length() > 0) {
                        // Check page count limit
                        if (data.length() < limit) {
                            isLoadCompleted = true;
                        }

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject product = data.getJSONObject(i);
                            String productId = product.getString("product_id");
                            String imagePath = product.getString("prod_img");
                            String productName = product.getString("product_name");
                            // Both numbers arrive as strings, and a non-numeric value makes
                            // Float.parseFloat throw NumberFormatException.
                            float productValue = Float.parseFloat(product.getString("product_value"));
                            float pairValue = Float.parseFloat(product.getString("pair_value"));

                            ProductItem productItem = new ProductItem(productId, productName, productValue, pairValue,imagePath);
                            adapter.addItem(productItem);
                            nodataTV.setVisibility(View.GONE);
                        }
                    } else {
                        isLoadCompleted = true;
                        // An empty first page means there are no products at all, so the list is
                        // replaced by the no-data message. An empty later page just ends paging.
                        if (offset == 0) {
                            productListRV.setVisibility(View.GONE);
                            nodataTV.setVisibility(View.VISIBLE);
                        }
                    }
                    isInVolley = false;
                } else {
                    // A false status goes through the error callback, which hides progress, clears
                    // isInVolley and shows the server message as a toast.
                    this.onVolleyError(false, jsonObject.getString("message"));
                }
                offset = offset + limit;
            }

            @Override
            public void onVolleyError(Boolean isError, String error) {
                hideProgress();
                isInVolley = false;
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists by now because onViewCreated runs before onResume. Rebuilding its
        // cart picks up changes made on the cart screen.
        adapter.restartCart();
    }

    private View.OnClickListener onClickGotoCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, CartListActivity.class);
            context.startActivity(intent);
        }
    };
}
