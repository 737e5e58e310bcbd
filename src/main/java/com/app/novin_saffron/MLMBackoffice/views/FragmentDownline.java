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

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDownline extends CoreFragment {

    private ReferralDetialsAdapter adapter;
    private View errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downline, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorText = view.findViewById(R.id.errorText);
        RecyclerView downlineRV = view.findViewById(R.id.downlineRV);
        downlineRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReferralDetialsAdapter();
        downlineRV.setAdapter(adapter);
        _getDownline();
    }

    private void _getDownline() {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("limit", "100");
        params.put("offset", "0");
        showProgress();
        new VolleyRequest(context, "https://mlm-portal.example/backoffice/mobile/member/get_refferal_details", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        adapter.dataList.add(new ReferralDetailItem((i + 1) + "", object.getString("user_name"), object.getString("name"),
                                object.getString("join_date"), "", object.getString("email"), object.getString("country")));
                    }
                    adapter.notifyDataSetChanged();
                    errorText.setVisibility(jsonArray.length() == 0 ? View.VISIBLE : View.GONE);
                } else {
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
