/*
 * Shows the member's pending withdrawal requests as a scrolling list of text rows. When the view
 * is built, a list adapter is attached and a POST with the stored base parameters is sent. On
 * success, each request arrives as a JSON array of fields, is flattened into one string and is
 * appended to the adapter's list. A failed call, or a response whose status is false, hides the
 * progress indicator, pops the back stack to leave this screen and shows the error message in an
 * alert.
 */
package com.app.novin_saffron.MLMBackoffice.views.Payout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPayoutStatus extends CoreFragment {

    RecyclerView recyclerView;
    PayoutStatusAdapter adapter;
    public static FragmentPayoutStatus newInstance(String param1, String param2) {
        FragmentPayoutStatus fragment = new FragmentPayoutStatus();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payout_status, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewMain);
        adapter = new PayoutStatusAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The request goes out on each view creation, so rows arrive later, after the empty list
        // is already on screen.
        _getPayoutStatusDetails();

        return view;
    }

    /**
     * Posts the base parameters from the preference manager and fills the adapter from
     * data.pending_requests; the progress indicator stays up until one of the two callbacks runs.
     */
    public void _getPayoutStatusDetails() {
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/member/my_withdrawal_request", params)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        // A false status goes through the same error callback, with the server's
                        // message as the error text.
                        if (response.getBoolean("status")) {
                            hideProgress();
                            JSONArray array = response.getJSONObject("data").getJSONArray("pending_requests");
                            for (int i = 0; i < array.length(); i++) {
                                // Each pending request is itself an array, and join puts two
                                // spaces between its values but writes string values in JSON
                                // quoted form, so the quotes are stripped afterwards; for example
                                // ["2000","Pending"] becomes 2000  Pending.
                                adapter.dataList.add(array.getJSONArray(i).join("  ").replace("\"", ""));
                            }
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            onVolleyError(false, response.getString("message"));
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean offlineMode, String error) {
                        hideProgress();
                        // The callback can run after the fragment has been detached; then there is
                        // no activity to pop and no alert is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        // The screen is closed before the alert appears, so the user sees the
                        // message over the previous screen.
                        getActivity().getSupportFragmentManager().popBackStack();
                        CustomAlert.createAlert(context, error);
                    }
                });

    }
}
