/*
 * Shows a member's Facebook and Twitter entries read-only, lets the member edit them, and posts
 * them to the server. onCreate parses the JSON passed in the "userDetail" extra and keeps its
 * "details" object in a field, which the cancel button reuses to restore the original text. The
 * edit button reveals the update row and unlocks both fields. update() posts the typed values and,
 * on the expected success message, locks the fields again and hands the server's returned data
 * back to the caller as the activity result.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Profile;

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

import org.json.JSONException;
import org.json.JSONObject;

public class SocialProfileActivity extends CoreActivity {
    EditText facebookET,twitterET;
    /**
     * userDetails is the whole parsed extra and data is its "details" object; data is kept so the
     * cancel button can reload the original values from it.
     */
    JSONObject userDetails,data;
    Button editbutton,cancelbtn,updatebtn;
    String fb,twitter;
    LinearLayout upgradeLL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // initViews assigns the EditText fields, so it has to run before the setText calls below.
        initViews();

        Intent intent = getIntent();
        final String userDetail = intent.getStringExtra("userDetail");

        try {
            userDetails = new JSONObject(userDetail);
            data = userDetails.getJSONObject("details");

            // getString throws JSONException when a key is absent, so a missing "facebook" key
            // also leaves the Twitter field empty; the exception is only printed.
            facebookET.setText(data.getString("facebook"));
            twitterET.setText(data.getString("twitter"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews(){
        super.initViews();

        //init views
        facebookET = (EditText)findViewById(R.id.facebookProfileET);
        twitterET = (EditText)findViewById(R.id.twitterProfileET);
        editbutton = (Button)findViewById(R.id.editbutton);
        cancelbtn = (Button)findViewById(R.id.cancel);
        updatebtn = (Button)findViewById(R.id.update);
        upgradeLL = (LinearLayout) findViewById(R.id.updateLL);

        // Both fields start locked, and the edit button below is the only thing that unlocks them.
        disableEditText(facebookET);
        disableEditText(twitterET);
        //setListener
        editbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing mode shows the row holding cancel and update and hides the edit button;
                // cancel and a successful update reverse both.
                upgradeLL.setVisibility(View.VISIBLE);
                editbutton.setVisibility(View.GONE);

                enableEditText(facebookET);
                enableEditText(twitterET);
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upgradeLL.setVisibility(View.GONE);
                editbutton.setVisibility(View.VISIBLE);

                disableEditText(facebookET);
                disableEditText(twitterET);

                // Discards any typed changes by reloading the values kept in data from onCreate.
                try {
                    facebookET.setText(data.getString("facebook"));
                    twitterET.setText(data.getString("twitter"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        updatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update();
            }
        });

    }

    /**
     * Clearing focusability, enabled state, cursor and touch focus together keeps the field from
     * being focused or typed into by either keys or touch; enableEditText sets the same four flags
     * back to true.
     */
    public static void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setFocusableInTouchMode(false);
    }

    public static void enableEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setCursorVisible(true);
        editText.setFocusableInTouchMode(true);
    }

    public void update(){
        fb = facebookET.getText().toString();
        twitter = twitterET.getText().toString();

        // The base parameters come from the preference manager, and the two social values are
        // added on top, replacing any entry with the same key.
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("facebook",fb);
        params.put("twitter",twitter);
        showProgress();
        VolleyRequest volleyRequest = new VolleyRequest(context, "https://backoffice-host.example/backoffice/mobile/profile/update_social_info",params);
        volleyRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean status = response.getBoolean("status");
                if (status) {
                    final String message = response.getString("message");
                    hideProgress();
                    // Only this exact server message resets the screen and shows the alert; a true
                    // status with any other message just hides the progress indicator.
                    if (message.equals("Social profile updated successfully.")) {
                        upgradeLL.setVisibility(View.GONE);
                        editbutton.setVisibility(View.VISIBLE);

                        disableEditText(facebookET);
                        disableEditText(twitterET);

                        // This local data shadows the field and may be null, in which case the
                        // result intent keeps its incoming extras unchanged.
                        final JSONObject data = response.optJSONObject("data");
                        new CustomAlert(context)
                                .setMessage(message)
                                .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Reusing the launching intent returns its extras, with
                                        // "userDetail" replaced by the server's data when present,
                                        // so the caller receives RESULT_OK with the updated
                                        // details.
                                        Intent returningIntent = getIntent();
                                        if (data != null) {
                                            returningIntent.putExtra("userDetail", data.toString());
                                        }
                                        setResult(RESULT_OK, returningIntent);
                                        finish();
                                    }
                                })
                                .setCancelable(false);
                    }

                } else {
                    // Routes a false status through the same handler as network errors, so the
                    // server message appears in an alert.
                    onVolleyError(false, response.getString("message"));
                    hideProgress();
                }
            }

            @Override
            public void onVolleyError(Boolean isNetworkError, String error) {
                CustomAlert.createAlert(context, error);
                hideProgress();
            }
        });
    }
}
