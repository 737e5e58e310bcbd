/*
 * Shows an e-wallet payment screen where the logged-in username is prefilled and locked and the
 * member types a transaction password. Pressing the check button trims both inputs and runs
 * validateFields. Then, only when the launching intent's "methods" extra equals "package", the
 * button posts a package-upgrade request built from the stored base params, the product and
 * payment method extras and the password. The request's result ends the activity with RESULT_OK,
 * either after an alert's OK button on success or at once with the server message as an extra on
 * failure.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EwalletPaymentActivity extends CoreActivity
{

    private EditText usernameED,passwordED;
    /**
     * Filled by the click handler before validateFields and the request read them, so they hold
     * the trimmed text of the last click.
     */
    private String usernameValue,passwordValue;
    private Button checkBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ewallet_payment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.ewallet));

        usernameED=findViewById(R.id.username);
        // The username comes from stored preferences and is locked, so only the password can be
        // typed.
        usernameED.setEnabled(false);
        usernameED.setText(mlmPreferenceManager.getUsername());
        passwordED=findViewById(R.id.password);
        checkBtn=findViewById(R.id.check_btn);

        usernameED.setTypeface(MyApplication.fontLight);
        passwordED.setTypeface(MyApplication.fontLight);
        ((TextView) findViewById(R.id.password_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) findViewById(R.id.username_tv)).setTypeface(MyApplication.fontRegular);



        checkBtn.setOnClickListener(checkOnClickListener);





    }

    private View.OnClickListener checkOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Trimming happens here, so a password of "   " becomes "" and fails validation as
            // empty.
            usernameValue=usernameED.getText().toString().trim();
            passwordValue=passwordED.getText().toString().trim();
            if(validateFields()){
                // hasExtra is checked first so getStringExtra cannot return null here; any other
                // "methods" value passes validation but sends no request.
                if(getIntent().hasExtra("methods")&&getIntent().getStringExtra("methods").equals("package")) {
                    String productId=getIntent().getStringExtra("product_id");
                    String payment_method=getIntent().getStringExtra("payment_method");
                    _submitPackageUpgradationEwallet(productId,payment_method);
                }
                Constants.makeLog("text......");





            }

        }
    };

    private void _submitPackageUpgradationEwallet(String productId,String payment_method) {
        // Starts from the shared base params and adds three fields, with the password taken from
        // passwordValue set in the click handler.
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("product_id", productId);
        params.put("payment_method",payment_method);
        params.put("transaction_password",passwordValue);


        // The progress indicator shown here is hidden on success in the status branch and
        // otherwise through onVolleyError.
        showProgress();
        new VolleyRequest(
                context,
                "https://mlm-backoffice.example/backoffice/mobile/member/submit_package_upgrade",
                params


        ).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                Boolean status=result.getBoolean("status");

                // On a true status the progress is hidden and an alert is built whose OK button
                // returns RESULT_OK with an empty Intent.
                if(status){
                    hideProgress();
                    CustomAlert alert= new CustomAlert(context);
                    alert.setMessage(result.getString("message"));
                    alert.setOkButton("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setResult(RESULT_OK, new Intent());
                            finish();

                        }
                    });


                }else {
                    // Calls this listener's own onVolleyError only to hide progress, then hands
                    // the server message back in a "message" extra, still under RESULT_OK.
                    onVolleyError(false, "");

                    Intent intent = new Intent();
                    intent.putExtra("message",result.getString("message"));
                    setResult(RESULT_OK, intent);
                    finish();


                }

            }

            @Override
            public void onVolleyError(Boolean status, String errorMessage) {
                hideProgress();


            }


        });
    }


    /**
     * Checks username then password, stopping at the first empty one, which gets an error and
     * focus. A field that passes has its error cleared.
     */
    private boolean validateFields() {

        if(usernameValue.length()==0||usernameValue==null){
            usernameED.setError(getString(R.string.username_required));
            usernameED.requestFocus();
            return false;
        }
        usernameED.setError(null);

        if(passwordValue.length()==0||passwordValue==null){
            passwordED.setError(getString(R.string.password_required));
            passwordED.requestFocus();
            return false;
        }
        passwordED.setError(null);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button, and the item is still passed to
            // super.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
