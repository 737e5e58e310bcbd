/*
 * Screen for requesting a password reset by e-mail. onClickContinue, a View click handler, first
 * validates the trimmed address into the email field. Only a valid address is then posted to the
 * api/login/forgottenpassword route. A true status shows the server message in a non-cancellable
 * alert whose OK closes the screen, while a false status or a network error shows a short toast.
 */
package com.app.novin_saffron.OpenCart.UI.Login;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class ForgetPasswordActivity extends CoreActivity {

    private TextInputLayout eMailTL;
    private EditText eMailET;

    /**
     * validation sets this and the request reads it. It starts empty so it is never null.
     */
    private String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_forget_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar ran just above, so
        // swapping these lines would throw.
        getSupportActionBar().setTitle(R.string.forgot_your_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(context, toolbar);
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        eMailTL = findViewById(R.id.eMailTL);
        eMailET = findViewById(R.id.eMailET);

        // The layout, the field and the label, hint and button views all get
        // MyApplication.fontRegular.
        eMailTL.setTypeface(MyApplication.fontRegular);
        eMailET.setTypeface(MyApplication.fontRegular);
        ((TextView)findViewById(R.id.yourEmailTV)).setTypeface(MyApplication.fontRegular);
        ((TextView)findViewById(R.id.bottomText)).setTypeface(MyApplication.fontRegular);
        ((Button)findViewById(R.id.continueBT)).setTypeface(MyApplication.fontRegular);
    }

    private boolean validation() {
        boolean isValid = false;
        // Trimmed, so leading or trailing spaces neither fail the check nor reach the server.
        email = eMailET.getText().toString().trim();
        if (!Utilities.isValidEmail(email)) {
            // Enabling the error shows the message under the field. Disabling it on a valid
            // address removes an earlier error.
            eMailTL.setErrorEnabled(true);
            eMailTL.setError(getString(R.string.mail_error_message));
        } else {
            eMailTL.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    public void onClickContinue(View view) {
        // The request is sent only after a successful check, so email always holds the value just
        // validated.
        if (validation()) {
            _getForgottenPassword();
        }
    }

    private void _getForgottenPassword() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("email", email);
        // Progress shows before the call, and each listener method hides it as its first step.
        showProgress();
        new VolleyRequest(context, hashMap).setRoute("api/login/forgottenpassword").POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject jsonObject) throws JSONException {
                hideProgress();
                // A missing status key makes getBoolean throw JSONException, and progress is
                // already hidden by then.
                if (jsonObject.getBoolean("status")) {
                    final CustomAlert customAlert = new CustomAlert(context);
                    // Not cancellable, so the screen closes only through OK, which dismisses the
                    // dialog and then finishes the activity.
                    customAlert.setCancelable(false).setMessage(jsonObject.getString("message")).setOkButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customAlert.dismiss();
                            finish();
                        }
                    }).show();
                } else {
                    // A false status is always reported as an unknown e-mail, whatever text the
                    // server sent.
                    Toast.makeText(context, R.string.warning_email_not_found, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onVolleyError(Boolean isNotConnected, String message) {
                hideProgress();
                // Every error gets the same generic message; isNotConnected and message are not
                // used.
                Toast.makeText(context, R.string.internal_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
    =============================================================================
    Toolbar Button Click Event
    =============================================================================
    */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up arrow behaves like Back, and the superclass is still called
            // afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
