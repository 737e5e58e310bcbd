/*
 * Screen that lists the addresses passed in as JSON text under the "addressJsonarray" extra and
 * lets the user pick one. Continue finishes with RESULT_OK and the chosen index as the "position"
 * extra, and the caller resolves that index against its own copy of the same array.
 */
package com.app.novin_saffron.NewOpenCart.checkout.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.R;

import org.json.JSONArray;
import org.json.JSONException;

public class EditAddressActivity extends CoreActivity {

    private RecyclerView existingAddressRV;
    private ChooseAddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        initViews();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Choose Address");
    }

    @Override
    public void initViews() {
        super.initViews();
        existingAddressRV = findViewById(R.id.existingaddressRV);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        existingAddressRV.setLayoutManager(layoutManager);
        setAdapter();
    }

    private void setAdapter() {
        // Stays an empty array if the extra does not parse, so the list then shows no rows rather
        // than the screen failing.
        JSONArray addressArray = new JSONArray();
        try {
            addressArray = new JSONArray(getIntent().getStringExtra("addressJsonarray"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new ChooseAddressAdapter(context);
        adapter.addList(addressArray);
        existingAddressRV.setAdapter(adapter);
    }

    public void onClickContinue(View view) {
        // Returns index 0 when the user never tapped a row, because that is the adapter's starting
        // selection.
        setResult(RESULT_OK, new Intent().putExtra("position", adapter.getSelectedPosition()));
        finish();
    }


}
