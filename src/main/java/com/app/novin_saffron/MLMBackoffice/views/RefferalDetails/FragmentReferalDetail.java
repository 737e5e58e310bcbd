/*
 * Shows the signed-in member's referrals as a paged list, fetched from the backoffice over Volley
 * and drawn through ReferralDetialsAdapter. onViewCreated calls onCreateLoad, which resets the
 * paging state, wires up the list and requests the first page. A scroll listener requests each
 * later page once the last row is fully visible. The fields offset, slNo, isLoadCompleted and
 * isControlInAsynctask are shared by that listener and the response callbacks. A new request
 * starts only when no other request is in flight and the server has not yet returned a short or
 * empty page.
 */
package com.app.novin_saffron.MLMBackoffice.views.RefferalDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentReferalDetail extends CoreFragment {
    private ReferralDetialsAdapter referralDetialsAdapter;
    private RecyclerView referralRV;
    /**
     * Offset of the next page to request; it grows by limit after each successful response
     * handled in onCompleteExecution.
     */
    private int offset = 0;
    /**
     * Page size sent as the "limit" parameter; a response with fewer rows than this marks the list
     * as complete.
     */
    private final int limit = 100;
    private View errorText;
    private String usernameValue, adminUserNameValue;
    /**
     * isLoadCompleted stops further paging once a short or empty page arrives.
     * isControlInAsynctask is true from the moment a request is sent until its success or error
     * callback runs, so the scroll listener cannot start a second, overlapping request.
     */
    private boolean isLoadCompleted = false, isControlInAsynctask = false;
    /**
     * Running serial number across all pages, so numbering continues after the first page; for
     * example, the first row of the second page gets 101.
     */
    private int slNo = 0;
    private TextView titleTV;

    public FragmentReferalDetail() {
        // Required empty public constructor
    }

    public static FragmentReferalDetail newInstance(String param1, String param2) {
        FragmentReferalDetail fragment = new FragmentReferalDetail();


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onCreateView has already inflated the layout, so the views looked up in onCreateLoad
        // exist by now.
        onCreateLoad(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fragment_referal_detail, container, false);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Looks up the views, attaches a fresh adapter, resets the paging fields and then requests the
     * first page. The reset makes a recreated view start again from offset 0 instead of wherever
     * the fields were left.
     */
    private void onCreateLoad(View view) {
        errorText = view.findViewById(R.id.errorText);
        titleTV = (TextView) view.findViewById(R.id.titleTV);

        titleTV.setText(R.string.referral_detail);

        titleTV.setTypeface(MyApplication.fontLight);
        errorText.setVisibility(View.GONE);
        referralRV = (RecyclerView) view.findViewById(R.id.referal_recycler);
        referralDetialsAdapter = new ReferralDetialsAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        referralRV.setLayoutManager(linearLayoutManager);
        referralRV.setAdapter(referralDetialsAdapter);
        titleTV.setTypeface(MyApplication.fontLight);

        offset = 0;
        isLoadCompleted = false;
        slNo = 0;
        getActivity().getSharedPreferences("inf_prefs_name", getActivity().MODE_PRIVATE);
        usernameValue = preferenceManager.getUsername();
        adminUserNameValue = preferenceManager.getAdminUserName();
        // Load the next page once the last item is fully visible
        referralRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                           @Override
                                           public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                               super.onScrollStateChanged(recyclerView, newState);
                                               // The count check skips an empty list.
                                               // findLastCompletelyVisibleItemPosition returns
                                               // NO_POSITION when no row is fully shown, and the
                                               // next condition rejects that.
                                               if (recyclerView.getAdapter().getItemCount() != 0) {
                                                   LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                                                   int lastVisibleItemPosition = llm.findLastCompletelyVisibleItemPosition();
                                                   // Example: with 100 rows loaded, reaching index 99
                                                   // while the list is neither complete nor busy
                                                   // requests the page at offset 100. This check runs
                                                   // on scroll-state changes, so it fires when a drag
                                                   // or fling starts or stops, not on every pixel
                                                   // scrolled.
                                                   if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == referralDetialsAdapter.getItemCount() - 1 && !isLoadCompleted && !isControlInAsynctask) {
                                                       _getRefferralDetails();
                                                   }
                                               }
                                           }
                                       }

        );
        // First page request, using the offset of 0 set just above.
        _getRefferralDetails();
    }

    /**
     * Posts the base member parameters plus limit and offset as strings, shows progress and marks
     * a request as in flight. The callbacks clear that mark, append rows to the adapter's list and
     * advance offset.
     */
    public void _getRefferralDetails() {


        HashMap mlmParams = preferenceManager.getMLMBaseParams();
        mlmParams.put("limit", limit + "");
        mlmParams.put("offset", "" + offset);


        showProgress();
        isControlInAsynctask = true;

        VolleyRequest volleyRequest = new VolleyRequest(context, "https://mlm-portal.example/backoffice/mobile/member/get_refferal_details", mlmParams);
        volleyRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // Cleared before the status is read, so a later scroll can page again whether this
                // response succeeded or not.
                isControlInAsynctask = false;
                JSONObject jsonObject;
                String[] arrayDate;
                if (response.getBoolean("status")) {
                    hideProgress();

                    JSONArray jsonArray = response.getJSONArray("data");


                    if (jsonArray.length() > 0) {
                        // Example: 250 referrals arrive as pages of 100, 100 and 50; the 50-row
                        // page sets isLoadCompleted and no fourth request follows.
                        if (jsonArray.length() < limit) {
                            isLoadCompleted = true;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            slNo = slNo + 1;
                            jsonObject = jsonArray.getJSONObject(i);
                            String username = jsonObject.getString("user_name");
                            String fullName = jsonObject.getString("name");
                            String joinDate = jsonObject.getString("join_date");
                            String mail = jsonObject.getString("email");
                            String country = jsonObject.getString("country");

                            // Splits the server's join timestamp into a display date and a display
                            // time for the row.
                            arrayDate = seperateDateTime(joinDate);

                            Constants.makeLog(arrayDate[0] + arrayDate[1]);
                            ReferralDetailItem referralDetailItem;
                            // Rows go straight into the adapter's public list, and the adapter is
                            // refreshed once after the loop rather than per row.
                            referralDetialsAdapter.dataList.add(referralDetailItem = new ReferralDetailItem(slNo + "", username, fullName, arrayDate[0], arrayDate[1], mail, country));


                        }
                        referralDetialsAdapter.notifyDataSetChanged();

                    } else {
                        // An empty page also ends paging; with exactly 200 referrals, the third
                        // request comes back empty and lands here.
                        isLoadCompleted = true;
                        // Only an empty first page means there are no referrals at all, so the
                        // error text replaces the list. An empty later page leaves the rows
                        // already shown.
                        if (offset == 0) {
                            errorText.setVisibility(View.VISIBLE);
                            referralRV.setVisibility(View.GONE);
                        }
                    }
                    // Offset moves forward by one full page after every successful response,
                    // including short and empty ones.
                    offset = offset + limit;
                } else {
                    // A false status goes through the same error path as a network failure: the
                    // server message is shown in an alert and the in-flight flag is cleared.
                    onVolleyError(false, response.getString("message"));
                    hideProgress();
                }
            }

            @Override
            public void onVolleyError(Boolean status, String error) {
                isControlInAsynctask = false;
                CustomAlert.createAlert(context, error);
                hideProgress();
            }
        });
    }

    /**
     * Parses joinDate with the input pattern and returns a two-element array. Index 0 holds the
     * day, short month name and year; index 1 holds the 12-hour time with an AM/PM marker. Both
     * use the device's default locale and time zone. If parsing fails, the stack trace is printed
     * and both entries stay null.
     */
    private String[] seperateDateTime(String joinDate) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "d MMM yyyy";
        String outputTimePattern = "h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        SimpleDateFormat outputTimeFormat = new SimpleDateFormat(outputTimePattern);

        Date date = null;
        String str[] = new String[2];

        try {
            date = inputFormat.parse(joinDate);
            str[0] = outputFormat.format(date);
            str[1] = outputTimeFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }
}
