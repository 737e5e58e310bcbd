/*
 * Shows a paged list of binary leg rows fetched from the backoffice server, 100 rows per request.
 * onViewCreated wires the RecyclerView and its adapter, then requests the first page; a scroll
 * listener requests the next page when the last row becomes fully visible. Two flags shared by the
 * listener and the request callbacks gate loading: one blocks a second request while one is in
 * flight, the other stops paging once the server returns a short or empty page. Each good page
 * appends its rows to the adapter's list and moves the offset forward by the page size.
 */
package com.app.novin_saffron.MLMBackoffice.views.BinaryLegDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBinaryLeg extends CoreFragment {

    public RecyclerView binaryLegRV;
    public TextView pageTitleTV , errorTV;
    BinaryLegAdapter binaryLegAdapter;
    /**
     * Index of the first row to ask for next: 0, then 100, 200 and so on after each good page.
     */
    private int offset = 0 ;
    /**
     * Page size sent to the server; a page with fewer rows than this is taken as the last one.
     */
    private final int limit = 100 ;
    /**
     * Once true, the scroll listener stops asking for pages; set by a short or empty page and
     * never cleared in this class.
     */
    private boolean isLoadCompleted = false;
    /**
     * True from the moment a request is sent until its callback finishes; it keeps repeated scroll
     * events from sending the same page twice.
     */
    private boolean isControlInAsynctask = false ;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here rather than in onCreateView because the inflated layout is only
        // handed over once onCreateView returns.
        onLoadView(view);

    }

    @Nullable
     @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_binary_details, container, false);
    }


    private void onLoadView(View view) {
        binaryLegRV = view.findViewById(R.id.binaryLegRV);
        pageTitleTV = view.findViewById(R.id.titleTV);
        errorTV = view.findViewById(R.id.errorText);
        binaryLegAdapter = new BinaryLegAdapter();
        // Must be a LinearLayoutManager, since the scroll listener casts to it to find the last
        // fully visible row.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        binaryLegRV.setLayoutManager(mLayoutManager);
        binaryLegRV.setAdapter(binaryLegAdapter);
        pageTitleTV.setText(getString(R.string.binary_leg_details));
        pageTitleTV.setTypeface(MyApplication.fontLight);

        // Load the next page once the last item is fully visible
        binaryLegRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // With no rows yet, the last visible position would be NO_POSITION, which equals
                // the item count minus one (-1), so an empty list is skipped outright.
                if( recyclerView.getAdapter().getItemCount() != 0) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // Example: with 100 rows loaded, the last fully visible position 99 equals 100
                    // - 1, so the page at offset 100 is requested, provided no request is running
                    // and paging has not ended.
                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == binaryLegAdapter.getItemCount() - 1
                            && !isLoadCompleted && !isControlInAsynctask) {
                        _getBinaryLegDetails();
                    }
                }
            }
        });
        // First page, sent with offset 0 as soon as the view is ready.
        _getBinaryLegDetails();

    }

         /**
          * Builds the request from the base MLM params plus limit and offset, raises the in-flight
          * flag and posts; the result is handled in the listener below.
          */
         public void _getBinaryLegDetails() {

               HashMap<String,String> params = preferenceManager.getMLMBaseParams();
               params.put("limit", "" + limit);
               params.put("offset", "" + offset);
               showProgress();
               isControlInAsynctask = true ;
               new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/home/get_user_leg_details",params).POST(new VolleyListener() {

               @Override
                    public void onCompleteExecution(JSONObject object) throws JSONException {
                    // A false status goes through onVolleyError with the server's message, so both
                    // failure paths clear the in-flight flag, hide progress and show an alert.
                    Boolean status = object.getBoolean("status");
                        if (status) {
                            hideProgress();
                            JSONArray jsonArray = object.getJSONArray("data");
                            if (jsonArray.length()>0)
                            {
                                // Example: a page of 37 rows is under 100, so it is marked as the
                                // last page, and its rows are still added below.
                                if (jsonArray.length() < limit)
                                {
                                    isLoadCompleted = true ;
                                }

                                for(int i=0 ;i< jsonArray.length();i++){
                                    // Each of the seven keys is read with getString, which throws
                                    // JSONException out of this callback if a key is missing.
                                    JSONObject j_obj = jsonArray.getJSONObject(i);
                                    String fullname = j_obj.getString("user");
                                    String leftpoint = j_obj.getString("left");
                                    String rightpoint = j_obj.getString("right");
                                    String leftCarry = j_obj.getString("left_carry");
                                    String rightCarry = j_obj.getString("right_carry");
                                    String totalPair = j_obj.getString("total_leg");
                                    String amount = j_obj.getString("total_amount");

                                    // Only the amount is reformatted, through getSelectedCurrency;
                                    // the other values are shown as the server sent them.
                                    // Arguments follow the constructor's order: name, left and
                                    // right points, left and right carry, total pair, amount.
                                    binaryLegAdapter.dataList.add(new BinaryLegItem(fullname,leftpoint,rightpoint,leftCarry,rightCarry,totalPair ,preferenceManager.getSelectedCurrency(amount)));
                                }
                                binaryLegAdapter.notifyDataSetChanged();

                            } else {

                                // An empty page ends paging. Only when it is the very first page
                                // is the list swapped for the error text; a later empty page keeps
                                // the rows already shown.
                                isLoadCompleted = true ;
                                if (offset == 0) {

                                    binaryLegRV.setVisibility(View.GONE);
                                    errorTV.setVisibility(View.VISIBLE);
                                    binaryLegAdapter.notifyDataSetChanged();
                                }
                            }

                            // Advances only after a good page, so a failed page is asked for again.
                            offset = offset + limit ;
                            // Lets the scroll listener send the next request.
                            isControlInAsynctask = false;
                        } else {
                            String message = object.getString("message");
                            onVolleyError( false , message);

                        }
                    }
                            @Override
                            public void onVolleyError(Boolean errorStatus, String message) {
                                // Lowers the in-flight flag so a later scroll to the bottom can
                                // send another request; isLoadCompleted is left unchanged.
                                isControlInAsynctask = false ;
                                hideProgress();
                                CustomAlert.createAlert(context, message);
                            }

                });
           }
}
