/*
 * Displays read-only sponsor and placement details for the member, taken from the JSON in the
 * "userDetail" extra and from values held in the preference manager. initViews binds the six
 * fields, and onCreate makes each one non-focusable before filling it.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorInfoActivity extends CoreActivity {
    EditText placementUsernameET, sponsorUsernameET, positionET, usernameET, packageValidityET, packageET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sponsor_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initViews();

        Intent intent = getIntent();
        final String userDetail = intent.getStringExtra("userDetail");
        // Turning off focus keeps these fields from being selected for typing, so the screen only
        // displays values.
        placementUsernameET.setFocusable(false);
        sponsorUsernameET.setFocusable(false);
        positionET.setFocusable(false);
        packageET.setFocusable(false);
        packageValidityET.setFocusable(false);
        usernameET.setFocusable(false);

        try {
            final JSONObject userDetails = new JSONObject(userDetail);
            final JSONObject data = userDetails.getJSONObject("details");
            // The placement field is filled from the "father_name" key of the "details" object.
            placementUsernameET.setText(data.getString("father_name"));
            sponsorUsernameET.setText(mlmPreferenceManager.getAdminUserName());
            // Only the exact code "L" shows Left; any other value, including an empty one, shows
            // Right.
            if (data.getString("position").equals("L")) {
                positionET.setText("Left");
            } else {
                positionET.setText("Right");
            }

            // product_name is read from the top level of the extra, while the other JSON values
            // come from its "details" object.
            packageET.setText(userDetails.getString("product_name"));
            packageValidityET.setText(data.getString("product_validity"));
            usernameET.setText(mlmPreferenceManager.getUsername());
        } catch (JSONException e) {
            // A missing key stops the filling at that point, and fields set before it keep their
            // text.
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        //init views
        placementUsernameET = (EditText) findViewById(R.id.usernameET);
        usernameET = (EditText) findViewById(R.id.unameET);
        sponsorUsernameET = (EditText) findViewById(R.id.sponsornameET);
        positionET = (EditText) findViewById(R.id.positionET);
        packageET = (EditText) findViewById(R.id.packageET);
        packageValidityET = (EditText) findViewById(R.id.packageValidityET);
    }
}
