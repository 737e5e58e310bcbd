/*
 * Screen for setting a new account password. The user types it twice, and validation checks the
 * length and the match, showing errors on the text layouts. Only when both checks pass is the
 * password posted to the change-password route with the stored session. A progress indicator
 * covers the request. Success shows a non-cancelable alert that finishes the screen on OK, while
 * server rejections and network errors both end in a toast with the message. The password fields
 * hold what validation read, and the submit step sends that value, so validation must run first.
 */
package com.app.novin_saffron.OpenCart.UI.Account.ChangePassword;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends CoreActivity {
    private TextInputLayout passwordTL, confirmPasswordTL;
    private EditText passwordET, confirmPasswordET;
    /**
     * Filled by validation() and read by _submitPassword(), so a submit is only meaningful right
     * after a successful validation call.
     */
    private String password, confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_reset_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.reset_password));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(context, toolbar);

        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        passwordTL = findViewById(R.id.passwordTL);
        confirmPasswordTL = findViewById(R.id.confirmPasswordTL);
        passwordET = findViewById(R.id.passwordET);
        confirmPasswordET = findViewById(R.id.confirmPasswordET);

        passwordTL.setTypeface(MyApplication.fontRegular);
        confirmPasswordTL.setTypeface(MyApplication.fontRegular);
        passwordET.setTypeface(MyApplication.fontRegular);
        confirmPasswordET.setTypeface(MyApplication.fontRegular);
        ((Button) findViewById(R.id.reserBT)).setTypeface(MyApplication.fontRegular);
    }

    /**
     * Sends the request only when both field checks pass; otherwise the error text set by
     * validation stays visible and nothing is sent.
     */
    public void onClickResetPassword(View view) {
        if (validation()) {
            _submitPassword();
        }

    }

    /**
     * Runs both checks every time instead of stopping at the first failure, so both fields can
     * show errors together. Example: "abc12" (5 chars) with confirm "abc123" fails both; "abc123"
     * typed twice passes both and clears any earlier errors.
     */
    private boolean validation() {
        password = passwordET.getText().toString();
        confirmPassword = confirmPasswordET.getText().toString();
        boolean isValid = true;
        if (password.length() < 6) {
            passwordTL.setErrorEnabled(true);
            passwordTL.setError(getString(R.string.password_error_message));
            isValid = false;
        } else {
            passwordTL.setErrorEnabled(false);
        }
        if (!confirmPassword.equals(password)) {
            confirmPasswordTL.setErrorEnabled(true);
            confirmPasswordTL.setError(getString(R.string.passwords_dont_match));
            isValid = false;
        } else {
            confirmPasswordTL.setErrorEnabled(false);
        }
        return isValid;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like Back, and the call still falls through to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts only the new password, with the session from preferenceManager attached through
     * setSession.
     */
    private void _submitPassword() {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("password", password);

        showProgress();
        new VolleyRequest(context, postParams)
                .setRoute("api/login/changepassword")
                .setSession(preferenceManager)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        // A false status is routed into onVolleyError with the server's message,
                        // so progress is hidden and a toast shown on both failure paths;
                        // hideProgress is called here only for success.
                        if (response.getBoolean("status")) {
                            hideProgress();
                            // Marked not cancelable, so OK, which dismisses the alert and finishes
                            // this activity, is the way out of it.
                            CustomAlert customAlert = new CustomAlert(context);
                            customAlert.setMessage(getString(R.string.your_password_updated_successfully))
                                    .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            customAlert.dismiss();
                                            finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        } else {
                            onVolleyError(false, response.getString("message"));
                        }

                    }

                    @Override
                    public void onVolleyError(Boolean retryable, String message) {
                        hideProgress();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
