/*
 * A wallet ledger screen that loads its rows from the server one page at a time. onViewCreated
 * runs onCreateLoad, which sets up the list, resets the paging state and asks for the first page.
 * After that, a scroll listener asks for the next page once the last row is fully visible. Each
 * reply appends rows to WalletDetailsAdapter.dataList and updates a running balance that is kept
 * in the fragment across pages. The fields offset, balance, isLoadCompleted and
 * isControlInAsynctask are shared by the scroll listener and the reply handler, and they decide
 * whether another request is sent.
 */
package com.app.novin_saffron.MLMBackoffice.views.walletDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class FragmentWalletDetail extends CoreFragment {

    private String usernameValue;
    private String adminUserNameValue;
    private int slNo = 0;
    /**
     * Row index of the next page sent to the server. It starts at 0 and grows by limit after each
     * reply whose status is true.
     */
    private int offset = 0;
    /**
     * This is the page size sent to the server. The response handler compares row counts with it
     * and advances the offset by it.
     */
    private final int limit = 100;
    /**
     * Set to true once an empty page or a page shorter than limit arrives. After that the scroll
     * listener sends no more requests.
     */
    private boolean isLoadCompleted = false;
    /**
     * True while a page request is pending. It stops repeated scroll events from sending the same
     * offset twice before the reply comes back.
     */
    private boolean isControlInAsynctask = false;
    public RecyclerView walletRV;
    private WalletDetailsAdapter walletDetailAdapter;
    private View errorText;
    private TextView titleTV,totalBalTV;
    /**
     * Running balance over every row received so far, in the order the rows arrive, starting from
     * 0. The balance column of each row is taken from this value, not from the server.
     */
    private double balance;

    public FragmentWalletDetail() {
    }

    public static FragmentWalletDetail newInstance(String param1, String param2) {
        FragmentWalletDetail fragment = new FragmentWalletDetail();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lookups by view id need the layout returned by onCreateView, so setup waits until this
        // callback.
        onCreateLoad(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet_detail, container, false);
    }

    /**
     * offset, balance and isLoadCompleted are reset here, so a recreated view starts again from
     * the first page with a zero balance.
     */
    private void onCreateLoad(View view) {
        usernameValue = preferenceManager.getUsername();
        adminUserNameValue = preferenceManager.getAdminUserName();
        walletRV = (RecyclerView) view.findViewById(R.id.wallet_recyclerView);
        errorText = view.findViewById(R.id.errorText);

        titleTV = view.findViewById(R.id.titleTV);
        totalBalTV = view.findViewById(R.id.totalBalTV);

        titleTV.setText(R.string.ewallet_detail);

        errorText.setVisibility(View.GONE);
        walletDetailAdapter = new WalletDetailsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        walletRV.setLayoutManager(layoutManager);
        walletRV.setAdapter(walletDetailAdapter);
        offset = 0;
        balance = 0;
        isLoadCompleted = false;

        titleTV.setTypeface(MyApplication.fontLight);
        totalBalTV.setTypeface(MyApplication.fontLight);

        walletRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the list is empty there is no last row to reach, so scrolling does nothing.
                // Only the first request or an earlier page can fill it.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

                    /*
                     * lastVisibleItemPosition == -1 means no item is
                     * completely visible yet; otherwise load the next page
                     * once the last item is reached
                     */
                    if (lastVisibleItemPosition != -1
                            && lastVisibleItemPosition == walletDetailAdapter.getItemCount() - 1) {
                        if (!isLoadCompleted) {
                            if (!isControlInAsynctask) {
                                _getWalletDetails();
                            }
                        }
                    }
                }
            }
        });
        setFontStyle(view);
        // The first page is requested straight away, without waiting for a scroll.
        _getWalletDetails();
    }

    private void setFontStyle(View view) {
        TextView text = view.findViewById(R.id.errorText);
        text.setTypeface(MyApplication.fontBold);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Sends limit and offset on top of the base MLM parameters and raises the in-flight flag
     * before posting. For example, the second call sends limit=100 and offset=100. The flag is
     * cleared again in onVolleyError, or on the success path after the rows are added.
     */
    public void _getWalletDetails() {
        HashMap<String, String> params;
        params = preferenceManager.getMLMBaseParams();
        params.put("limit", String.valueOf(limit));
        params.put("offset", offset + "");

        showProgress();
        isControlInAsynctask = true;
        VolleyRequest mVolleyRequest = new VolleyRequest(
                context,
                "https://backoffice.example/backoffice/mobile/home/get_user_ewallet_details",
                params);
        mVolleyRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject jsonObject) throws JSONException {
                // A false status goes to onVolleyError with the server's message. That clears the
                // in-flight flag and shows an alert, but it leaves offset unchanged.
                if (jsonObject.getBoolean("status")) {
                    hideProgress();
                    // The header shows the server's bal_amount in the selected currency. This is a
                    // separate value from the balance worked out from the rows.
                    totalBalTV.setText(context.getString(R.string.available_amount) +" : "+ preferenceManager.getSelectedCurrency(jsonObject.getString("bal_amount")));

                    JSONArray walletItems = jsonObject.getJSONArray("data");
                    if (walletItems.length() > 0) {
                        // A page with fewer than limit rows is taken as the last one. For example, a
                        // page of 37 rows ends paging after it is shown.
                        if (walletItems.length() < limit)
                            isLoadCompleted = true;

                        for (int index = 0; index < walletItems.length(); index++) {
                            slNo++;
                            JSONObject items = walletItems.getJSONObject(index);

                            final String date = items.getString("date_added");
                            final String description = items.getString("description");
                            final String amount = items.getString("amount");
                            final String trnsFee = items.getString("transaction_fee");
                            final String type = items.getString("type");

                            // Rows whose type is "credit" (in any case) add to the balance, and
                            // every other type subtracts. Double.parseDouble throws
                            // NumberFormatException on a non-numeric amount.
                            if (type.equalsIgnoreCase("credit")){
                                balance += Double.parseDouble(amount);

                                // The constructor takes debit before credit, so a credit row puts
                                // "-" in the debit column and its amount in the credit column. The
                                // balance column shows the total after this row. For example,
                                // credit 50 and then debit 20 give balances of 50 and 30.
                                walletDetailAdapter.dataList.add(new WalletDetailItem(date, description,trnsFee, "-"
                                        , preferenceManager.getSelectedCurrency(amount)
                                        , preferenceManager.getSelectedCurrency(balance+"")));
                            }else {
                                balance -= Double.parseDouble(amount);

                                walletDetailAdapter.dataList.add(new WalletDetailItem(date, description,trnsFee, preferenceManager.getSelectedCurrency(amount), "-",preferenceManager.getSelectedCurrency(balance+"")));
                            }
                        }
                        // The whole list is redrawn after the page is appended.
                        walletDetailAdapter.notifyDataSetChanged();
                    } else {
                        isLoadCompleted = true;
                        // An empty first page swaps the list for the error text. An empty later
                        // page only stops paging and keeps the rows already shown.
                        if (offset == 0) {

                            errorText.setVisibility(View.VISIBLE);
                            walletRV.setVisibility(View.GONE);

                        }
                    }
                    // Advances only after a good page, so the offset goes 0, 100, 200 across calls
                    // and a failed page is asked for again.
                    offset += limit;
                    // Clearing the flag lets the scroll listener request the next page.
                    isControlInAsynctask = false;
                } else {
                    onVolleyError(false, jsonObject.getString("message"));
                    hideProgress();
                }
            }

            @Override
            public void onVolleyError(Boolean error, String message) {
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context, message);

            }
        });
    }
}
