/*
 * Profile screen that fetches the logged-in user's details from the server right after its views
 * are set up. It fills the name, username, gender, phone, email, birthday and a circular photo. A
 * toolbar menu leads to the password reset screen. A back-office button, hidden for privileged
 * users, opens the back office. Failed or rejected requests show a dialog whose Retry repeats the
 * fetch and whose Cancel closes the screen.
 */
package com.app.novin_saffron.OpenCart.UI.Account;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Account.ChangePassword.ResetPasswordActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.MLMBackoffice.utilities.CircleTransform;
import com.app.novin_saffron.Others.UserTypes;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends CoreActivity {
    private ImageView userImageIV;
    /**
     * All filled from the getUserDetails response in _getDetails.
     */
    private TextView nameTV, usernameTV, genderTV, numberTV, mailTV, bdayTV;
    private Button viewBackOfficeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_my_account);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        initViews();
        _getDetails();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_account, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the change-password item is handled here; other items, including the up arrow, go
        // to super.
        if (item.getItemId() == R.id.action_change_password) {
            openActivity(ResetPasswordActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        super.initViews();
        userImageIV = findViewById(R.id.userImageIV);
        nameTV = findViewById(R.id.nameTV);
        usernameTV = findViewById(R.id.usernameTV);
        genderTV = findViewById(R.id.genderTV);
        bdayTV = findViewById(R.id.bdayTV);
        numberTV = findViewById(R.id.numberTV);
        mailTV = findViewById(R.id.mailTV);
        viewBackOfficeButton = findViewById(R.id.viewBackOfficeButton);

        nameTV.setTypeface(MyApplication.fontSemiBold);
        viewBackOfficeButton.setTypeface(MyApplication.fontRegular);
        ((TextView)findViewById(R.id.titleTV)).setTypeface(MyApplication.fontRegular);
        Utilities.setFonts(MyApplication.fontLight, usernameTV,genderTV,bdayTV,numberTV,mailTV);

        // Privileged users don't see the back-office button; every other user type keeps the
        // visibility set in the layout.
        if (preferenceManager.getLoggedUserType() == UserTypes.PRIVILEGED) {
            viewBackOfficeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handler for the back-office button; the navigation itself lives in openBackoffice().
     */
    public void onClickViewBackoffice(View view) {
        openBackoffice();
    }

    /**
     * Called from onCreate and again from the Retry button, so each retry shows the progress
     * indicator anew and re-posts the request. No body parameters are sent, only the session from
     * preferenceManager.
     */
    private void _getDetails() {
        showProgress();
        new VolleyRequest(context)
                .setRoute("api/login/getUserDetails")
                .setSession(preferenceManager)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        if (response.getBoolean("status")) {
                            hideProgress();
                            // Each read uses org.json getString, which throws JSONException when
                            // the key is absent. All seven reads happen before any setText, so a
                            // single missing key leaves every view unfilled.
                            String username = response.getString("user_name");
                            String name = response.getString("full_name");
                            String gender = response.getString("gender");
                            String number = response.getString("mobile");
                            String mail = response.getString("email");
                            String bday = response.getString("dob");
                            String image = response.getString("photo");

                            usernameTV.setText(username);
                            nameTV.setText(name);
                            genderTV.setText(gender);
                            numberTV.setText(number);
                            mailTV.setText(mail);
                            bdayTV.setText(bday);

                            // The photo URL loads asynchronously and is cropped to a circle.
                            // user_img shows while it loads and stays in place if loading fails.
                            Picasso.get()
                                    .load(image)
                                    .transform(new CircleTransform())
                                    .placeholder(R.drawable.user_img)
                                    .error(R.drawable.user_img)
                                    .into(userImageIV);
                        } else {
                            // A false status reuses the error path, so the user gets the same
                            // retry dialog carrying the server's message.
                            onVolleyError(false, response.getString("message"));
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean retryable, String message) {
                        hideProgress();
                        // Retry re-runs the whole fetch; Cancel finishes the activity.
                        CustomAlert.create(context)
                                .setMessage(message)
                                .setOkButton(getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        _getDetails();
                                    }
                                })
                                .setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).show();
                    }
                });
    }
}
