/*
 * Search-as-you-type screen: every edit to the search box clears the suggestion list and, when the
 * edit inserted text, posts the text to the product search route and fills SearchAdapter with the
 * returned products. Only one request runs at a time: isAcyncTask guards it and searchKey holds
 * the latest text, so a reply for text that has since changed is dropped and the latest text is
 * searched instead. Pressing Enter passes the current text to SearchResultActivity under the
 * "serach_key" extra. The close button clears the text first and finishes the screen only when the
 * box is already empty.
 */
package com.app.novin_saffron.OpenCart.UI.SearchProduct;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.SearchResult.SearchResultActivity;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductActivity extends CoreActivity {

    private EditText searchET;
    private RecyclerView searchResultRV;
    private SearchAdapter adapter;
    /**
     * True from sending a search request until its reply or error is handled; while true, edits
     * only update searchKey.
     */
    private boolean isAcyncTask = false;
    /**
     * Latest text in the box, compared with each reply's request text to detect a stale reply.
     */
    private CharSequence searchKey = "";
    private TextView nodataTV;
    private AppCompatImageView closeBT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_search_product);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();

        searchET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent key) {
                // The listener sees both the down and the up event of a key, so acting only on
                // down starts the result screen once per press.
                if(key.getAction() != KeyEvent.ACTION_DOWN)
                    return false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER :
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        // SearchResultActivity reads this with getCharSequenceExtra under the same
                        // "serach_key" spelling.
                        intent.putExtra("serach_key", searchKey);
                        startActivity(intent);
                    return true;
                    default :
                        return false;
                }
            }
        });

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing before deciding whether to search keeps old rows from sitting beside a
                // new query.
                adapter.clearDataList();
                searchKey = s;
                // count is the number of characters this edit inserted. A request starts when an
                // edit adds text and no request is pending.
                if(count > 0 && isAcyncTask == false) {
                    _getSearchResult(s);
                } else {
                    // Deletions (count 0) and edits made while a request is pending land here. A
                    // pending case is caught up later: typing "s" then "a" quickly sends "s",
                    // stores "sa" in searchKey, and the stale "s" reply then triggers a search for
                    // "sa".
                    nodataTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        closeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box means there is nothing to clear, so the button leaves the screen;
                // otherwise setText("") fires onTextChanged with count 0, which clears the list
                // again and hides the no-data message.
                if(searchET.getText().toString().length() == 0) {
                    finish();
                } else {
                    adapter.clearDataList();
                    adapter.notifyDataSetChanged();
                    searchET.setText("");
                }
            }
        });
    }


    @Override
    public void initViews() {
        super.initViews();
        searchET = findViewById(R.id.searchET);
        searchResultRV = findViewById(R.id.searchResultRV);
        nodataTV = findViewById(R.id.nodataTV);
        closeBT = findViewById(R.id.closeBT);

        searchET.setTypeface(MyApplication.fontRegular);
        nodataTV.setTypeface(MyApplication.fontRegular);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        searchResultRV.setLayoutManager(layoutManager);

        // The adapter is created here, so initViews must run before the key and text listeners can
        // fire.
        adapter = new SearchAdapter(context);
        searchResultRV.setAdapter(adapter);
    }

    private void _getSearchResult(CharSequence keyword) {
        isAcyncTask = true;
        // A String snapshot of the text as sent, so later changes to searchKey cannot alter what
        // this reply is compared against.
        final String requestKey = keyword + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("search", keyword+"");
        showProgress();
        new VolleyRequest(context, params).setRoute("api/product/productsearch").POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject jsonObject) throws JSONException {
                hideProgress();
                // The text changed while this request was pending, so its products are dropped
                // and the current text is searched instead.
                if (!requestKey.equals(searchKey.toString())) {
                    isAcyncTask = false;
                    // If the box was emptied while waiting, no new request is made and the list
                    // stays empty.
                    if (searchKey.length() > 0) {
                        _getSearchResult(searchKey);
                    }
                    return;
                }
                // A false status is routed to onVolleyError, which shows the server message as a
                // toast and clears the busy flag.
                if(jsonObject.getBoolean("status")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("products");
                    if (jsonArray.length() == 0) {
                        nodataTV.setVisibility(View.VISIBLE);
                    } else {
                        nodataTV.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject product = jsonArray.getJSONObject(i);
                            String productId = product.getString("product_id");
                            String productName = product.getString("name");
                            String productImageUrl = product.getString("thumb");
                            String categoryName = product.getString("category");

                            SearchItem searchItem = new SearchItem(productId, productName, productImageUrl, categoryName);
                            adapter.addSearchItem(searchItem);
                        }
                    }
                    // One notify after the loop covers every added row.
                    adapter.notifyDataSetChanged();
                } else {
                    onVolleyError(false, jsonObject.getString("message"));
                }
                isAcyncTask = false;
            }

            @Override
            public void onVolleyError(Boolean status, String msg) {
                // Resetting the flag lets the next edit start a request; the failed text is not
                // retried on its own.
                isAcyncTask = false;
                hideProgress();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
