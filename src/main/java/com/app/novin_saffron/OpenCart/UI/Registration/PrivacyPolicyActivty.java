/*
 * Shows a policy text in one styled text view under a toolbar titled with the privacy policy
 * string. When the intent carries "policy_content", that HTML is rendered through
 * Utilities.fromHtml and the title is replaced by the "tittle" extra. The toolbar's up arrow acts
 * as the back button.
 */
package com.app.novin_saffron.OpenCart.UI.Registration;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

public class PrivacyPolicyActivty extends CoreActivity {

    private TextView policyContentTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_privacy_policy_activty);
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.privacy_policy);
        Utilities.setCustomTitleFont(context,toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();

        // Without this extra, the text view keeps whatever the layout gives it and the default
        // title stays.
        if(getIntent().hasExtra("policy_content")){
            policyContentTV.setText(Utilities.fromHtml(getIntent().getStringExtra("policy_content")));
            getSupportActionBar().setTitle(getIntent().getStringExtra("tittle"));
        }

    }



    @Override
    public void initViews() {
        super.initViews();
        policyContentTV=findViewById(R.id.policyContentTV);
        policyContentTV.setTypeface(MyApplication.fontRegular);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handles the up arrow as a back press, then still passes the item on to the superclass.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
