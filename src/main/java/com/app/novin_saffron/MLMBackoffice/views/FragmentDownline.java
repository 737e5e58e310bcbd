/*
 * Fetches the downline with one POST request and shows it in a RecyclerView. Two parallel lists
 * carry the data: the adapter's rows and a separate list of levels. They are filled together in
 * one loop, so index n of one matches row n of the other. The subclassed adapter reads the level
 * list at bind time, so both lists must be complete before notifyDataSetChanged.
 */
package com.app.novin_saffron.MLMBackoffice.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.views.RefferalDetails.ReferralDetailItem;
import com.app.novin_saffron.MLMBackoffice.views.RefferalDetails.ReferralDetialsAdapter;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's whole downline as a tree: the member first, then each member under its sponsor,
 * one row each, indented by its level.
 */
public class FragmentDownline extends CoreFragment {

    /**
     * Depth of each row, kept index-aligned with the adapter's dataList so binding can look up a
     * row's level by its position.
     */
    private final List<Integer> levels = new ArrayList<>();
    private ReferralDetialsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downline, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView downlineRV = view.findViewById(R.id.downlineRV);
        downlineRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReferralDetialsAdapter() {
            @Override
            public void onBindViewHolder(VH holder, int position) {
                // The left padding is rebuilt from the right padding on every bind instead of
                // being added to the current left padding, so a recycled row does not pile up
                // indent. For example, right padding 16 and level 2 give a left padding of 16 + 96
                // = 112.
                super.onBindViewHolder(holder, position);
                // The row's own padding on the left, plus one step for each level below the member.
                holder.itemView.setPadding(holder.itemView.getPaddingRight() + 48 * levels.get(position), holder.itemView.getPaddingTop(),
                        holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
            }
        };
        downlineRV.setAdapter(adapter);
        // The fetch starts only after the adapter exists, because the response fills it.
        _getDownline();
    }

    private void _getDownline() {
        showProgress();
        new VolleyRequest(context, "https://mlm-portal.example/backoffice/mobile/member/get_downline_details", mlmPreferenceManager.getMLMBaseParams()).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONArray jsonArray = response.getJSONArray("data");
                    // A view made anew (back from another screen) starts with a new, empty adapter.
                    levels.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        levels.add(object.getInt("level"));
                        // Serial numbers start at 1, so row 0 shows "1". A position of L or l maps
                        // to the left label; any other value maps to the right label.
                        adapter.dataList.add(new ReferralDetailItem((i + 1) + "", object.getString("user_name"), object.getString("name"), object.getString("join_date"),
                                getString(object.getString("position").equalsIgnoreCase("L") ? R.string.left : R.string.right), object.getString("email"), object.getString("country")));
                    }
                    // Levels and rows are both complete before this refresh, so every bound
                    // position finds its level.
                    adapter.notifyDataSetChanged();
                } else {
                    // A false status goes through onVolleyError, which also hides the progress
                    // indicator.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String error) {
                hideProgress();
                CustomAlert.createAlert(context, error);
            }
        });
    }
}
