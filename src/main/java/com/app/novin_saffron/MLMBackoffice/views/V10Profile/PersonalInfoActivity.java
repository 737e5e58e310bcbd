/*
 * Shows the member's personal details from the "userDetail" JSON extra and lets the member edit
 * them and send them to the server. The fields start disabled. Edit enables all of them and shows
 * the update/cancel row, and cancel disables them again. Update calls validate() and then
 * update(): validate() checks the input and copies it into the string fields that update() posts,
 * so the two must run in that order. On success the response data goes back to the caller as the
 * result and the screen closes.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends CoreActivity {
    /**
     * One text field per profile value; the matching strings below hold the values that validate()
     * captures for the request.
     */
    EditText fnameET, lnameET, dobET, genderET,address1ET,mobileET,emailET,ifscET;
    Button editbutton,cancelbtn,updatebtn;
    String fname, lname, dob, gender,address1,mobile,email,ifsc;
    LinearLayout upgradeLL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_personal_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The views must be found before the parse below fills them.
        initViews();
        String details  = getIntent().getStringExtra("userDetail");
        JSONObject userDetails  = null;
        try {
            // Keys are read in order and getString throws on a missing key, so a partial object
            // fills fields only up to the first missing one. For example, without "gender" the
            // name and date of birth are set, but gender, address, mobile, email and ifsc are not.
            userDetails = new JSONObject(details);
            JSONObject data         = userDetails.getJSONObject("details");
            fnameET.setText(data.getString("name"));
            lnameET.setText(data.getString("user_detail_second_name"));
            dobET.setText(data.getString("dob"));
            genderET.setText(data.getString("gender"));
            address1ET.setText(data.getString("address"));
            mobileET.setText(data.getString("mobile"));
            emailET.setText(data.getString("email"));
            ifscET.setText(data.getString("ifsc"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        fnameET             = (EditText)findViewById(R.id.fnameET);
        lnameET             = (EditText)findViewById(R.id.lnameET);
        dobET               = (EditText)findViewById(R.id.dobET);
        genderET            = (EditText)findViewById(R.id.genderET);
        editbutton          = (Button) findViewById(R.id.editbutton);
        cancelbtn           = (Button) findViewById(R.id.cancel);
        updatebtn           = (Button) findViewById(R.id.update);
        upgradeLL           = (LinearLayout)findViewById(R.id.updateLL);
        address1ET          = (EditText)findViewById(R.id.address1ET);
        mobileET            = (EditText)findViewById(R.id.mobileET);
        emailET             = (EditText)findViewById(R.id.emailET);
        ifscET              = (EditText)findViewById(R.id.ifscET);

        // Only enabled is toggled, here and in editEnable; focus and cursor state are left as they
        // are.
        fnameET.setEnabled(false);
        lnameET.setEnabled(false);
        dobET.setEnabled(false);
        genderET.setEnabled(false);
        address1ET.setEnabled(false);
        mobileET.setEnabled(false);
        emailET.setEnabled(false);
        ifscET.setEnabled(false);
        editbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editEnable(true);
                upgradeLL.setVisibility(View.VISIBLE);
                editbutton.setVisibility(View.GONE);
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only locks the fields; any text typed while editing stays on screen
                // because nothing re-reads the extra.
                upgradeLL.setVisibility(View.GONE);
                editbutton.setVisibility(View.VISIBLE);

                editEnable(false);
            }
        });
        updatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                        if (validate()) {
                            update();
                        }

            }
        });
    }
    /**
     * Sets the same enabled state on all eight fields, so any field added to the form needs a line
     * here too.
     */
    public void editEnable(Boolean enabled)
    {
        fnameET.setEnabled(enabled);
        lnameET.setEnabled(enabled);
        dobET.setEnabled(enabled);
        genderET.setEnabled(enabled);
        address1ET.setEnabled(enabled);
        mobileET.setEnabled(enabled);
        emailET.setEnabled(enabled);
        ifscET.setEnabled(enabled);
    }
    /**
     * The checks run in a fixed order; the first failure sets an error on its field, focuses that
     * field and returns false. Fields that pass have their error cleared. Last name and gender are
     * copied but not checked, and only ifsc is trimmed.
     */
    public boolean validate(){
        fname       = fnameET.getText().toString();
        lname       = lnameET.getText().toString();
        dob         = dobET.getText().toString();
        gender      = genderET.getText().toString();
        address1    = address1ET.getText().toString();
        mobile      = mobileET.getText().toString();
        email       = emailET.getText().toString();
        ifsc        = ifscET.getText().toString().trim();
        if (fname.length() == 0) {
            fnameET.setError("Please enter first name");
            fnameET.requestFocus();
            return false;
        }
        fnameET.setError(null);
       if(dob.length()==0)
       {
           dobET.setError("Please enter date of birth");
           dobET.requestFocus();
           return false;
       }
       dobET.setError(null);
        // An empty address gets the "enter address" message, and one or two characters get the
        // minimum-length message instead: "ab" fails and "abc" passes.
        if ((address1.length()==0)||(address1.equals("")))
        {
            address1ET.setError("Please enter address");
            address1ET.requestFocus();
            return false;
        }
        if(address1.length() < 3)
        {
            address1ET.setError("Minimum 3 characters");
            address1ET.requestFocus();
            return false;
        }
        address1ET.setError(null);

        String expression = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        if (!email.matches( expression)) {
            emailET.setError(getString(R.string.u_must_enter_email));
            emailET.requestFocus();
            return false;
        }
        emailET.setError(null);
        String patternString = "^[0-9]+$";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher   = pattern.matcher(mobile);
        // For all-digit input, fewer than 10 characters is rejected: "12345" fails and
        // "0123456789" passes.
        if(matcher.matches()) {
            if(mobileET.equals("") || mobileET.length() ==0 || mobileET.length() < 10)
            {

                mobileET.setError("Please enter a valid mobile number");
                mobileET.requestFocus();
                return false;

            }
            mobileET.setError(null);
        }
        // IFSC is optional. Empty passes; otherwise it needs at least 3 characters after trimming,
        // so " ab " trims to "ab" and fails.
        if(ifsc.length() > 0)
        {
            if(ifsc.length() < 3)
            {
                ifscET.setError("Minimum 3 characters");
                ifscET.requestFocus();
                return false;
            }
            ifscET.setError(null);
        }
        return true;
    }
    /**
     * Posts the captured values under the server's field names, along with the base member
     * parameters. It reads the strings rather than the fields, so it depends on validate() having
     * just run.
     */
    public void update() {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("first_name", fname);
        params.put("last_name", lname);
        params.put("gender", gender);
        params.put("dob", dob);
        params.put("address", address1);
        params.put("mobile", mobile);
        params.put("email", email);
        params.put("ifsc", ifsc);

        showProgress();
        String url = "https://app-host.example/backoffice/mobile/profile/update_personal_info";
        new VolleyRequest(context, url, params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status"))
                {
                    hideProgress();
                    // Declared final so the OK handler can read it; it is null when the response
                    // has no "data" object, and then the original extra is returned unchanged.
                    final JSONObject data = response.optJSONObject("data");
                    // Unlike the payment screen, the fields stay enabled behind the alert; the
                    // screen closes once OK is pressed.
                    new CustomAlert(context).setMessage(response.optString("message"))
                            .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent resultIntent = getIntent();
                                    if (data != null) {
                                        resultIntent.putExtra("userDetail",data.toString());
                                    }
                                    setResult(Activity.RESULT_OK, resultIntent);
                                    finish();
                                }
                            })
                            .setCancelable(false);
                }
                else
                {
                    // A false status is shown through the same alert path as request errors, and
                    // progress is hidden in both cases.
                    onVolleyError(false, response.getString("message"));
                    hideProgress();
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                CustomAlert.createAlert(context,message);
                hideProgress();
            }
        });
    }
}
