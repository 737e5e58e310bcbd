/*
 * Login screen that checks that username and password are not empty and then posts them. The route
 * goes as a GET parameter and the credentials go in the POST body. On success it stores the user
 * details, login data and first address, refreshes the push token and sends user_logged_broadcast.
 * It then opens either the account screen or home and finishes. Fields can be prefilled from
 * registration extras, and the sign-up prompt ends in a clickable span.
 */
package com.app.novin_saffron.OpenCart.UI.Login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Account.MyAccountActivity;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.ProductList.ProductListActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.FCMTokenUpdater;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends CoreActivity {

    private AppCompatEditText usernameET, passwordET;
    private TextView forgotPasswordTV, dontHaveAnAccountTV;
    private Button loginBT;
    private TextInputLayout usernameTL, passwordTL;

    /**
     * Trimmed copies of the inputs, written by validateLogin and read by _loginValidate.
     */
    private String username, password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();

    }

    @Override
    public void initViews() {
        super.initViews();
        usernameET = findViewById(R.id.userNameET);
        passwordET = findViewById(R.id.passswordET);
        loginBT = findViewById(R.id.loginBT);
        forgotPasswordTV = findViewById(R.id.forgotpwdTV);
        dontHaveAnAccountTV = findViewById(R.id.dontHavAccTV);
        usernameTL = findViewById(R.id.usernameTL);
        passwordTL = findViewById(R.id.passwordTL);

        Utilities.setFonts(MyApplication.fontRegular, usernameTL, passwordTL);
        Utilities.setFonts(MyApplication.fontRegular, usernameET, passwordET);
        Utilities.setFonts(MyApplication.fontRegular, forgotPasswordTV, dontHaveAnAccountTV);
        loginBT.setTypeface(MyApplication.fontSemiBold);

        // The fields are prefilled from the username and password extras only when
        // is_from_register is true.
        if (getIntent().getBooleanExtra("is_from_register", false)) {
            String username = "" + getIntent().getStringExtra("username");
            String password = "" + getIntent().getStringExtra("password");
            usernameET.setText(username);
            passwordET.setText(password);
        }

        setSpannableString();
    }

    private void setSpannableString()
    {
        String s = getString(R.string.dont_you_have_an_acount);
        String s1 = getString(R.string.sign_up);
        s = s+s1;
        SpannableString ss = new SpannableString(s);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // A tap opens ProductListActivity with is_from_registration set to true.
                Intent intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("is_from_registration", true);
                startActivity(intent);
            }
        };
        // The span covers s1 inside the joined string. For a 20-character prompt and a 7-character
        // sign-up word, indexOf(s1) is 20 and the span runs from 20 to 27. indexOf finds the first
        // match, so s1 must not also appear inside the prompt.
        ss.setSpan(clickableSpan, s.indexOf(s1), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
        // The same range is coloured black and enlarged to 1.1 times the base size, so the link
        // stands out from the prompt.
        ss.setSpan(foregroundColorSpan, s.indexOf(s1), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
        ss.setSpan(relativeSizeSpan, s.indexOf(s1), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dontHaveAnAccountTV.setText(ss);
        // Without a LinkMovementMethod the TextView does not pass taps to a ClickableSpan, and the
        // sign-up link would do nothing.
        dontHaveAnAccountTV.setMovementMethod(new LinkMovementMethod());
    }

    public void onClickLogin(View view) {
        if (validateLogin()) {
            _loginValidate();
        }
    }

    public void onClickForgotPwd(View view) {
        openActivity(ForgetPasswordActivity.class);
    }

    private boolean validateLogin() {
        // isValid starts true and each empty field clears it. Both fields are checked either way,
        // so both errors can show at once.
        boolean isValid = true;

        username = usernameET.getText().toString().trim();
        password = passwordET.getText().toString().trim();

        // Only emptiness is checked here; whether the credentials are correct is decided by the
        // server response.
        if (username.length() == 0) {
            isValid = false;
            usernameTL.setErrorEnabled(true);
            usernameTL.setError(getString(R.string.username_is_empty));
        } else {
            usernameTL.setErrorEnabled(false);
        }
        if (password.length() == 0) {
            isValid = false;
            passwordTL.setErrorEnabled(true);
            passwordTL.setError(getString(R.string.password_is_empty));
        } else {
            passwordTL.setErrorEnabled(false);
        }

        return isValid;
    }

    private void openHome() {
        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        // Only this path sets is_reload_required; the account-screen path in the login callback
        // passes no extra.
        intent.putExtra("is_reload_required", true);
        startActivity(intent);
    }

    private void _loginValidate() {

        HashMap<String, String> hashMap = new HashMap<>();
        // The route travels as a GET parameter through setGetParams, while email and password go
        // in the POST body built below.
        hashMap.put("route", "api/login/mobile_login");

        HashMap<String, String> postParams = new HashMap<>();
        // The username field is sent under the email key.
        postParams.put("email", username);
        postParams.put("password", password);

        showProgress();
        new VolleyRequest(context, postParams).setGetParams(hashMap).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject jsonObject) throws JSONException {

                // On success hideProgress runs here; on a false status the onVolleyError call
                // below hides it instead.
                if (jsonObject.getBoolean("status")) {
                    hideProgress();
                    preferenceManager.setUserDetails(jsonObject);
                    // Login data combines user_name, inf_token and db_prefix from the response
                    // with the admin username held in preferences. Any missing key throws
                    // JSONException.
                    mlmPreferenceManager.addLoginData(jsonObject.getString("user_name"), preferenceManager.getAdminUsername(),
                            jsonObject.getString("inf_token"), jsonObject.getString("db_prefix"));
                    FCMTokenUpdater.update(context, null);

                    // Only the first address is stored, and only when the array is non-empty; an
                    // absent or empty array leaves the stored address unchanged.
                    if (jsonObject.has("address")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("address");
                        if (jsonArray.length() > 0) {
                            preferenceManager.setAddress(jsonArray.getJSONObject(0));
                        }
                    }
                    // Sent after all preferences are written, so any receiver sees the new login
                    // state.
                    sendBroadcast(new Intent("user_logged_broadcast"));
                    // hasExtra is checked before getStringExtra. An open_from of home, in any
                    // letter case, leads to the account screen, and anything else leads to home.
                    if(getIntent().hasExtra("open_from") && getIntent().getStringExtra("open_from").equalsIgnoreCase("home")){
                        openActivity(MyAccountActivity.class);
                    }
                    else {
                        openHome();
                    }

                    // The login screen leaves the back stack whichever screen was opened.
                    finish();
                } else {
                    // A false status reuses the error path with the server's error text, which
                    // hides progress and shows an alert.
                    onVolleyError(false, jsonObject.getString("error"));
                }
            }

            @Override
            public void onVolleyError(Boolean isNotConnected, String message) {
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });

    }

}
