/*
 * Builds a ticket search form with three dropdowns for category, priority and status, all filled
 * from one server response, and on submit opens SearchActivity with the chosen ids. onViewCreated
 * hands the inflated view to onCreatedLoad. That method binds the views, starts the _getData
 * request and attaches one selection listener per spinner. When the response arrives,
 * setCategoryItems, setPriorityItems and setStatusItems each build a new adapter whose first item
 * is a placeholder. The listeners copy the selected item's id into categoryid, priorityid and
 * statusid, and onClick reads those three fields to decide whether to launch the search.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.SearchTickets;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.CustomSpinner.SimpleSpinnerAdapter;
import com.app.novin_saffron.Others.CustomSpinner.SpinnerItem;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTicketsFragment extends CoreFragment implements View.OnClickListener{
    TextView categoryTv, priorityTv, statusTv,tittleTv;
    Spinner category_value_sp, priority_value_sp, status_value_sp;
    Button submit;
    /**
     * All three adapters stay null until the server response is handled, and each set*Items call
     * replaces its adapter with a new one.
     */
    SimpleSpinnerAdapter catSpinnerAdapter;
    SimpleSpinnerAdapter priSpinnerAdapter;
    SimpleSpinnerAdapter staSpinnerAdapter;
    /**
     * The ids start as empty strings and are overwritten by the spinner listeners. Once the lists
     * are loaded, position 0 yields the placeholder ids "select_category", "select_priority" and
     * "select_status".
     */
    private String categoryid="",priorityid="",statusid="";

    public SearchTicketsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_search_tickets, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreatedLoad(view);
    }

    private void onCreatedLoad(View v) {

        category_value_sp = v.findViewById(R.id.category_value_sp);
        priority_value_sp = v.findViewById(R.id.priority_value_sp);
        status_value_sp = v.findViewById(R.id.status_value_sp);

        categoryTv = (TextView) v.findViewById(R.id.category_tv);
        categoryTv.setTypeface(MyApplication.fontRegular);
        priorityTv = (TextView) v.findViewById(R.id.priority_tv);
        priorityTv.setTypeface(MyApplication.fontRegular);

        statusTv = (TextView) v.findViewById(R.id.status_tv);
        statusTv.setTypeface(MyApplication.fontRegular);

        submit  = (Button) v.findViewById(R.id.submit_bt);
        submit.setOnClickListener(SearchTicketsFragment.this);

        tittleTv = (TextView) v.findViewById(R.id.titleTV);

        tittleTv.setText("Search Tickets");

        // Fetches the three option lists. Until the response is handled, the spinners have no
        // adapter and the id fields stay empty.
        _getData();
        category_value_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the selected position to that item's id. Position 0 is the placeholder, so
                // with two categories loaded, position 2 gives the second row's cat_id.
                categoryid= catSpinnerAdapter.getId(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        priority_value_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                priorityid = priSpinnerAdapter.getId(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        status_value_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                statusid = staSpinnerAdapter.getId(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The search is refused only when all three spinners sit on their placeholders. Choosing
        // just a priority passes, and the other two extras then carry their placeholder ids.
        // Before the lists load, the fields are "", which matches no placeholder, so the activity
        // is started with three empty extras.
        if(categoryid.equals("select_category")&& priorityid.equals("select_priority") &&statusid.equals("select_status")){
            Toast.makeText(context, "Please provide a input.", Toast.LENGTH_SHORT).show();
        }else{
            // Resets the form to the placeholders so it starts over when the user comes back.
            category_value_sp.setSelection(0);
            priority_value_sp.setSelection(0);
            status_value_sp.setSelection(0);
            Intent searchIntent = new Intent(getContext(), SearchActivity.class);
            searchIntent.putExtra("CATID",categoryid);
            searchIntent.putExtra("PRIID",priorityid);
            searchIntent.putExtra("STAID",statusid);
            startActivity(searchIntent);
        }
    }


    private void _getData() {
        String url = "https://shop.example/backoffice/mobile/member/serach_data";
        // Starts from the shared base parameters of preferenceManager; no search-specific
        // parameters are added.
        HashMap<String, String> requestParams = preferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context,url,requestParams).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject jsonObject) throws JSONException {
                // Progress is hidden first so it goes away on both the data branch and the empty
                // branch.
                hideProgress();
                // An empty object means no lists at all. A non-empty one must carry all three
                // arrays, because getJSONArray throws JSONException on a missing key and that ends
                // the callback early. For example, if "priority" is absent, categories are filled
                // but priority and status are not.
                if(jsonObject.length()>0)
                {
                    setCategoryItems(jsonObject.getJSONArray("category"));
                    setPriorityItems(jsonObject.getJSONArray("priority"));
                    setStatusItems(jsonObject.getJSONArray("status_data"));
                }
                else
                    Toast.makeText(context, "No data fetched.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                // Request failures show the listener's message in a dialog and leave the spinners
                // as they were.
                CustomAlert.createAlert(context,message);
            }
        });
    }

    private void setCategoryItems(JSONArray jsonArray) {
        catSpinnerAdapter = new SimpleSpinnerAdapter(getContext());

        // The placeholder always takes position 0, and its id is the exact string onClick compares
        // against, so the two must stay in step.
        catSpinnerAdapter.addItem(new SpinnerItem("Select Category","select_category"));

        for (int i = 0; i < jsonArray.length(); i++) {
            // Each row is parsed on its own. A row missing cat_name or cat_id is skipped with a
            // stack trace and the remaining rows are still added, since both getString calls run
            // before addItem.
            try {
                JSONObject country = jsonArray.getJSONObject(i);
                catSpinnerAdapter.addItem(new SpinnerItem(country.getString("cat_name"),country.getString("cat_id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        category_value_sp.setAdapter(catSpinnerAdapter);
    }
    private void setPriorityItems(JSONArray jsonArray) {
        priSpinnerAdapter = new SimpleSpinnerAdapter(getContext());
        priSpinnerAdapter.addItem(new SpinnerItem("Select Priority","select_priority"));
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject country = jsonArray.getJSONObject(i);
                // Priority rows use the "priority" key for the label and "id" for the value.
                priSpinnerAdapter.addItem(new SpinnerItem(country.getString("priority"),country.getString("id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        priority_value_sp.setAdapter(priSpinnerAdapter);
    }
    private void setStatusItems(JSONArray jsonArray) {
        staSpinnerAdapter = new SimpleSpinnerAdapter(getContext());
        staSpinnerAdapter.addItem(new SpinnerItem("Select Status","select_status"));
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject country = jsonArray.getJSONObject(i);
                // Status rows come from the "status_data" array and use "status" for the label and
                // "status_id" for the value.
                staSpinnerAdapter.addItem(new SpinnerItem(country.getString("status"),country.getString("status_id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        status_value_sp.setAdapter(staSpinnerAdapter);
    }

}
