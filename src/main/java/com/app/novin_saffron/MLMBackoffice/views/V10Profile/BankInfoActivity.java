/*
 * Shows and edits a member's bank details, parsed from a JSON string passed in the "userDetail"
 * intent extra. All six fields start read-only. The edit button unlocks them and reveals the
 * update and cancel row; cancel locks them again and reloads values from the parsed "details"
 * object. Update validates the bank name and account number and posts them. On success it locks
 * the form and shows an alert whose OK handler returns RESULT_OK to the caller, with the server's
 * "data" object as the new "userDetail" when one is present.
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

public class BankInfoActivity extends CoreActivity {

    EditText bankNameET, branchNameET, accountNoET, panNoET, accountHolderET, ifscET;
    Button editbutton, cancelbtn, updatebtn;
    LinearLayout upgradeLL;
    /**
     * Trimmed values captured by validate; update reads these, so validate must run first.
     */
    String bankName, branchName, accountNo, panNo, accountHolder, ifsc;
    /**
     * data is the "details" object from the incoming extra, and it is the source that cancel
     * restores the fields from.
     */
    JSONObject userDetails, data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // initViews must run before the extra is parsed, because the parsed values are written
        // into the EditTexts it binds.
        initViews();

        String detailsData = getIntent().getStringExtra("userDetail");

        try {
            // Malformed JSON or a missing "details", "nbank" or "acnumber" key throws
            // JSONException; it is only logged, so the fields not yet filled keep the layout's
            // contents.
            userDetails = new JSONObject(detailsData);
            data = userDetails.getJSONObject("details");

            // Only the bank name and account number are filled at start; the other four fields get
            // data values only when cancel reloads them.
            bankNameET.setText(data.getString("nbank"));
            accountNoET.setText(data.getString("acnumber"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        bankNameET = (EditText) findViewById(R.id.banknameET);
        branchNameET = (EditText) findViewById(R.id.branchnameET);
        accountNoET = (EditText) findViewById(R.id.bankaccountET);
        panNoET = (EditText) findViewById(R.id.panET);
        ifscET = (EditText) findViewById(R.id.ifscET);
        accountHolderET = (EditText) findViewById(R.id.accountholderET);
        editbutton = findViewById(R.id.editbutton);
        cancelbtn = findViewById(R.id.cancel);
        updatebtn = findViewById(R.id.update);
        upgradeLL = findViewById(R.id.updateLL);

        // Every field starts disabled, so the screen is read-only until edit is pressed.
        disableEditText(bankNameET);
        disableEditText(branchNameET);
        disableEditText(accountHolderET);
        disableEditText(accountNoET);
        disableEditText(panNoET);
        disableEditText(ifscET);

        editbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgradeLL.setVisibility(View.VISIBLE);
                editbutton.setVisibility(View.GONE);
                enableEditText(bankNameET);
                enableEditText(branchNameET);
                enableEditText(accountHolderET);
                enableEditText(accountNoET);
                enableEditText(panNoET);
                enableEditText(ifscET);

                // The literal "NA" is treated as a placeholder and cleared so the user starts
                // typing into an empty field; the match is exact and case-sensitive, so "na"
                // stays.
                if (bankNameET.getText().toString().equals("NA")) {
                    bankNameET.setText("");
                }

                if (branchNameET.getText().toString().equals("NA")) {
                    branchNameET.setText("");
                }
                if (accountHolderET.getText().toString().equals("NA")) {
                    accountHolderET.setText("");
                }
                if (accountNoET.getText().toString().equals("NA")) {
                    accountNoET.setText("");
                }
                if (panNoET.getText().toString().equals("NA")) {
                    panNoET.setText("");
                }
                if (ifscET.getText().toString().equals("NA")) {
                    ifscET.setText("");
                }
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgradeLL.setVisibility(View.GONE);
                editbutton.setVisibility(View.VISIBLE);

                disableEditText(bankNameET);
                disableEditText(branchNameET);
                disableEditText(accountHolderET);
                disableEditText(accountNoET);
                disableEditText(panNoET);
                disableEditText(ifscET);

                // Values are restored from data key by key; if one key is missing, getString
                // throws, and the fields after it keep whatever the user had typed. Example: with
                // no "branch" key, the bank name is restored but the other five are not.
                try {
                    bankNameET.setText(data.getString("nbank"));
                    branchNameET.setText(data.getString("branch"));
                    accountHolderET.setText(data.getString("user_detail_nacct_holder"));

                    accountNoET.setText(data.getString("acnumber"));
                    panNoET.setText(data.getString("pan"));
                    ifscET.setText(data.getString("ifsc"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        updatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network call happens only when validate returns true.
                if (validate()) {
                    update();
                }
            }
        });

    }

    /**
     * Both checks apply only to non-empty input, so blank fields pass. A bank name needs at least
     * 3 characters made only of letters and spaces: "SBI" passes, "AB" fails the length check and
     * "HDFC1" fails the pattern. An account number only needs 3 or more characters of any kind.
     * The other four values are trimmed and stored but not checked.
     */
    public boolean validate() {
        bankName = bankNameET.getText().toString().trim();
        branchName = branchNameET.getText().toString().trim();
        accountHolder = accountHolderET.getText().toString().trim();
        accountNo = accountNoET.getText().toString().trim();
        panNo = panNoET.getText().toString().trim();
        ifsc = ifscET.getText().toString().trim();

        if (bankName.length() > 0) {
            if (bankName.length() < 3) {
                bankNameET.setError("Minimum 3 characters");
                bankNameET.requestFocus();
                return false;
            }
            else if (!bankName.matches("^[a-z A-Z]*$")) {
                bankNameET.setError(getString(R.string.special_charecters_and_alphabets_are_not_allowed));
                bankNameET.requestFocus();
                return false;
            }
            bankNameET.setError(null);
        }

        if (accountNo.length() > 0) {
            if (accountNo.length() < 3) {
                accountNoET.setError("Minimum 3 characters");
                accountNoET.requestFocus();
                return false;
            }
            accountNoET.setError(null);
        }
        return true;
    }

    /**
     * All four flags are cleared so the field takes focus neither by keyboard nor by touch and
     * shows no cursor; enableEditText sets the same four flags back.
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

    public void update() {
        // The request adds only account_no and bank_name on top of the base parameters.
        HashMap<String, String> param = mlmPreferenceManager.getMLMBaseParams();
        param.put("account_no", accountNo);
        param.put("bank_name", bankName);
        showProgress();
        VolleyRequest request = new VolleyRequest(context,
                "https://backoffice.example/backoffice/mobile/profile/update_bank_info", param);
        request.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                // On success the form goes back to the read-only state that initViews and cancel
                // also produce.
                if (result.getBoolean("status")) {

                    String message = result.getString("message");
                    hideProgress();
                    upgradeLL.setVisibility(View.GONE);
                    editbutton.setVisibility(View.VISIBLE);

                    disableEditText(accountHolderET);
                    disableEditText(accountNoET);
                    disableEditText(panNoET);
                    disableEditText(ifscET);
                    disableEditText(bankNameET);
                    disableEditText(branchNameET);
                    // optJSONObject yields null when "data" is absent or not an object, which is
                    // why the OK handler checks for null before replacing the extra.
                    final JSONObject jsonObject = result.optJSONObject("data");
                    new CustomAlert(context)
                            .setMessage(message)
                            .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The launching intent is reused, so the caller gets back the
                                    // original "userDetail" unless the server supplied fresh data
                                    // to overwrite it.
                                    Intent intent = getIntent();
                                    if (jsonObject != null) {
                                        intent.putExtra("userDetail", jsonObject.toString());
                                    }
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            })
                            .setCancelable(false);

                } else {
                    // A server-reported failure is shown through the same simple alert as a
                    // transport error.
                    onVolleyError(false, result.getString("message"));
                    hideProgress();
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                CustomAlert.createAlert(context, message);
                hideProgress();
            }
        });
    }
}
