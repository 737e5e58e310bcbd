/*
 * Shows a product's reviews as a list that grows page by page from the "api/product/getreviews"
 * route as the user scrolls to its end. onCreate builds the list, reads the product id from the
 * intent, loads the first page, then attaches a scroll listener that asks for the next page when
 * the last row is fully visible. The listener and the request callbacks share two flags: one
 * blocks overlapping requests, the other stops paging for good. The offset moves forward by the
 * page size after each non-empty page.
 */
package com.app.novin_saffron.OpenCart.UI.ProductReview;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllReviewsActivity extends CoreActivity {


    private RecyclerView allReviewRV;
    private ProductReviewAdapter adapter;
    /**
     * Set to true just before a request is sent and cleared on success or error, so scrolling
     * cannot start a second request while one is pending.
     */
    private boolean isControlInAsync=false;
    /**
     * Once true, scrolling never fetches again; it is set by a short page, an empty page, a false
     * status or any error.
     */
    private boolean isDataFetchComplete=false;
    private String productId;
    /**
     * Sent as "start"; after two full pages of 5 it is 10.
     */
    private int offset=0;
    private final int limit=5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_all_reviews);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.all_reviews);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        // Must be set before the first fetch because _getAllReviews sends it as "product_id".
        productId=getIntent().getStringExtra("product_id");
        _getAllReviews();

        allReviewRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
                int pos=mLayoutManager.findLastCompletelyVisibleItemPosition();
                // NO_POSITION covers the case where no row is fully visible; with 5 rows loaded,
                // the fetch fires only when row index 4 is fully shown.
                if (pos != RecyclerView.NO_POSITION && pos == recyclerView.getAdapter().getItemCount() - 1) {
                    if(!isControlInAsync && !isDataFetchComplete)
                        _getAllReviews();
                }
            }
        });

    }

    @Override
    public void initViews() {
        super.initViews();
        allReviewRV=findViewById(R.id.allReviewRV);
        adapter=new ProductReviewAdapter(context);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        allReviewRV.setLayoutManager(linearLayoutManager);
        allReviewRV.setAdapter(adapter);
    }
    /**
     * Sends the current offset and limit, then appends each returned review to the adapter; paging
     * state is updated only in the callbacks.
     */
    public void _getAllReviews(){
        isControlInAsync=true;
        HashMap<String,String> params=new HashMap<>();
        params.put("product_id",productId);
        params.put("start",offset+"");
        params.put("limit",limit+"");
        showProgress();
        new VolleyRequest(context,params)
                .setRoute("api/product/getreviews")
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        hideProgress();
                        if (response.getBoolean("status")){
                            JSONObject reviewObject=response.getJSONObject("review");
                            JSONArray reviewData=reviewObject.getJSONArray("results");
                            if(reviewData.length()>0){
                                // A page shorter than the limit, e.g. 3 of 5, can only be the last
                                // one, so paging stops here.
                                if(reviewData.length()<limit)
                                    isDataFetchComplete=true;
                                for(int i=0;i<reviewData.length();i++){
                                    JSONObject data=reviewData.getJSONObject(i);
                                    // The rating arrives as a string; a non-numeric value throws
                                    // here.
                                    int rating=Integer.parseInt(data.getString("rating"));
                                    String userName=data.getString("author");
                                    String date=data.getString("date_added");
                                    String content=data.getString("text");
                                    String tittle="";
                                    // Maps the rating to a title: 1 or less is bad, 2 or 3 is
                                    // average, 4 or more is good.
                                    if(rating<2)
                                        tittle=getString(R.string.bad);
                                    else if(rating>3)
                                        tittle=getString(R.string.gud);
                                    else
                                        tittle=getString(R.string.average);
                                    ReviewItem reviewItem=new ReviewItem(tittle,content,date,userName,rating);
                                    adapter.addReview(reviewItem);
                                }
                                // addReview does not notify, so the whole batch is shown with one
                                // refresh here.
                                adapter.notifyDataSetChanged();
                                // Moves forward by the full limit even on a short page, which is
                                // harmless because that page already ended paging.
                                offset+=limit;
                                isControlInAsync=false;
                            }
                            else
                                onVolleyError(false,response.getString("message"));
                        }
                        else {
                            // A false status is handled like an error, so paging stops.
                            onVolleyError(false,response.getString("message"));
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean status, String message) {
                        isDataFetchComplete=true;
                        isControlInAsync=false;
                        hideProgress();
                    }
                });
    }

}
