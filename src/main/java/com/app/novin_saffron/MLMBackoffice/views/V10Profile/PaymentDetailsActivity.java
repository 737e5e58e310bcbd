/*
 * Shows a member's payout method and blocktrail account from the JSON in the "userDetail" extra,
 * and lets the member edit them and post them back to the server. On creation the fields are
 * filled from that JSON and locked. At the same time a request fetches the gateway list, which
 * turns the payout field into a picker. The edit button unlocks the fields and shows the
 * update/cancel row, and cancel re-reads the original JSON. Update runs validate() before update()
 * because validate() copies the field text into the strings that update() sends, and a successful
 * update returns the server's data to the caller and closes the screen.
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
import com.app.novin_saffron.MLMBackoffice.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.ItemPicker.Item;
import com.app.novin_saffron.Others.ItemPicker.ItemPicker;
import com.app.novin_saffron.Others.ItemPicker.PickerListener;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailsActivity extends CoreActivity {
    /**
     * blocktrailET is typed into directly; payoutmethodET is filled only through the gateway
     * picker.
     */
    EditText payoutmethodET,blocktrailET;
    Button editbutton,cancelbtn,updatebtn;
    /**
     * details keeps the raw "userDetail" JSON so cancel can restore it; blocktrail and
     * paymentMethod are set by validate() and read by update().
     */
    String details,blocktrail,paymentMethod,paypalAccount="",blockchainAccount="",bitgoAccount="";
    /**
     * Picker entries built from the gateway list, one per readable gateway name; null until the
     * gateway request succeeds with a non-empty list.
     */
    ArrayList<Item> payoutmethodList;
    LinearLayout upgradeLL;
    JSONArray statedata;
    JSONObject data, userDetails;
    /**
     * Locks a typed field fully: besides disabling it, the cursor and focus in touch mode are
     * turned off so it can't be typed into or show a caret.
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
    /**
     * Unlocks a picker-style field; clickable is restored so its click listener can open the
     * picker, and enabled matters because a disabled view does not deliver clicks.
     */
    public static void enableChoosableEdittext(EditText editText)
    {
        editText.setFocusable(true);
        editText.setClickable(true);
        editText.setEnabled(true);
    }

    /**
     * Counterpart to the picker unlock: with enabled false the picker listener set in setupPickers
     * does not fire, so the payout method can only change after edit is pressed.
     */
    public static void disableChoosableEdittext(EditText editText)
    {
        editText.setFocusable(false);
        editText.setClickable(false);
        editText.setEnabled(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // initViews runs first so the views exist before the text is set below; it also starts the
        // gateway request, which finishes asynchronously.
        initViews();
        details  = getIntent().getStringExtra("userDetail");
        try {
            // getString throws when a key is missing, so a partial object fills fields only up to
            // the failing key. For example, without "payout_type" the blocktrail field is set but
            // the payout field keeps its layout text.
            userDetails = new JSONObject(details);
            data = userDetails.getJSONObject("details");
            blocktrailET.setText(data.getString("blocktrail_account"));
            payoutmethodET.setText(data.getString("payout_type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        blocktrailET           = (EditText)findViewById(R.id.blocktrailET);
        payoutmethodET         = (EditText)findViewById(R.id.payoutET);
        editbutton             = (Button) findViewById(R.id.editbutton);
        cancelbtn              = (Button) findViewById(R.id.cancel);
        updatebtn              = (Button) findViewById(R.id.update);
        upgradeLL              = (LinearLayout)findViewById(R.id.updateLL);

        _getPaymentmethod();
        // Both fields start locked and are unlocked only by the edit button.
        disableEditText(blocktrailET);
        disableChoosableEdittext(payoutmethodET);
        editbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upgradeLL.setVisibility(View.VISIBLE);
                editbutton.setVisibility(View.GONE);
                enableEditText(blocktrailET);
                enableChoosableEdittext(payoutmethodET);
                // A stored "NA" is cleared on entering edit mode, so the user starts from an empty
                // field rather than editing the placeholder.
                if (blocktrailET.getText().toString().equals("NA")) {
                    blocktrailET.setText("");
                }

            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upgradeLL.setVisibility(View.GONE);
                editbutton.setVisibility(View.VISIBLE);

                disableEditText(blocktrailET);
                disableChoosableEdittext(payoutmethodET);
                // Edits are discarded by re-parsing the untouched details string, not by restoring
                // a saved copy of the field text.
                try {
                    userDetails = new JSONObject(details);
                    data = userDetails.getJSONObject("details");
                    blocktrailET.setText(data.getString("blocktrail_account"));
                    payoutmethodET.setText(data.getString("payout_type"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
     * Copies both fields into the blocktrail and paymentMethod strings that update() posts, so it
     * must run before update(). An empty blocktrail passes, and a non-empty one needs at least 3
     * characters: "ab" fails and "abc" passes. The payout method is copied but not checked.
     */
    public boolean validate(){
            blocktrail        = blocktrailET.getText().toString();
            paymentMethod     = payoutmethodET.getText().toString();
            if (blocktrail.length() > 0) {
                if(blocktrailET.length() < 3) {
                    blocktrailET.setError("Minimum 3 characters");
                    blocktrailET.requestFocus();
                    return false;
                }
                // Clears an error left over from an earlier failed attempt.
                blocktrailET.setError(null);
            }

        return true;
    }

    /**
     * To show selectables for pickers.
     * @param gateways
     */
    private void setupPickers(JSONArray gateways) {
        // With no key listener and no focus, the payout field can't be typed into, so its value
        // can only come from the picker.
        payoutmethodET.setOnKeyListener(null);
        payoutmethodET.setFocusable(false);
        payoutmethodET.setClickable(true);

        payoutmethodList =  new ArrayList<>();

        String gendName;
        // A gateway whose object or "gateway_name" can't be read is logged and skipped, so the
        // list may be shorter than the array.
        for (int i = 0; i < gateways.length(); i++) {
            try {
                gendName = gateways.getJSONObject(i).getString("gateway_name");
                // Each item's title is the gateway name and its id is empty, so only the title is
                // used on selection.
                payoutmethodList.add(new Item("", gendName, null));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        payoutmethodET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current field text is passed as the selection, and the chosen item's title
                // replaces the field text.
                ItemPicker.create(context)
                        .setSelection(payoutmethodET.getText().toString())
                        .setData(payoutmethodList)
                        .setListener(new PickerListener() {
                            @Override
                            public void onSelectItem(Item item) {
                                item.getId();
                                {
                                    payoutmethodET.setText(item.getTitle());
                                }
                            }
                        });
            }
        });
    }
    /**
     * Posts the base member parameters to fetch the payout gateways. A true status with at least
     * one entry sets up the picker, and a true status with an empty array builds an alert whose
     * button does nothing. A false status goes through onVolleyError, which hides progress and
     * alerts with the server message.
     */
    private void _getPaymentmethod() {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        showProgress();
        String url = "https://app-host.example/backoffice/mobile/member/get_gateways_list";
        new VolleyRequest(context, url, params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();

                    // Local array, separate from the data field that holds the user details.
                    JSONArray data = response.getJSONArray("data");
                    if (data.length() > 0) {
                        setupPickers(data);
                    } else {
                        CustomAlert.create(context)
                                .setMessage(getString(R.string.no_reports_found))
                                .setOkButton(getString(R.string.go_back), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .setCancelable(false);
                    }
                } else {
                    onVolleyError(false, response.getString("message"));
                    hideProgress();
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });


    }
    /**
     * Posts the edited payment details along with the base parameters. blocktrail and
     * paymentMethod must already have been set by validate(). paypalAccount, blockchainAccount and
     * bitgoAccount are sent with their initial field values, since nothing in this class reassigns
     * them.
     */
    public void update() {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("paypal_account", paypalAccount);
        params.put("blockchain_account", blockchainAccount);
        params.put("bitgo_account", bitgoAccount);
        params.put("blocktrail_account", blocktrail);
        params.put("payment_method", paymentMethod);

        showProgress();
        String url = "https://app-host.example/backoffice/mobile/profile/update_payment_details";
        new VolleyRequest(context, url, params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // On success the screen returns to view mode before the message alert appears, so
                // the fields are locked again while the alert is up.
                if (response.getBoolean("status")) {
                    String msg = response.getString("message");
                    hideProgress();
                    upgradeLL.setVisibility(View.GONE);
                    editbutton.setVisibility(View.VISIBLE);
                    disableEditText(blocktrailET);
                    disableChoosableEdittext(payoutmethodET);

                    // optJSONObject gives null when "data" is absent or is not an object, and then
                    // the caller gets back the original extra.
                    JSONObject data = response.optJSONObject("data");
                    new com.app.novin_saffron.Others.AlertDialog.CustomAlert(context).setMessage(msg)
                            .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The intent that started this screen is reused as the result,
                                    // with "userDetail" replaced by the response "data", when
                                    // present, so the caller can refresh its copy.
                                    Intent resultIntent = getIntent();
                                    if (data != null) {
                                        resultIntent.putExtra("userDetail",data.toString());
                                    }
                                    setResult(Activity.RESULT_OK, resultIntent);
                                    finish();
                                }
                            })
                            .setCancelable(false);
                } else {
                    // A false status reuses the error path, so the user sees the server's message
                    // in the same alert as a network failure.
                    onVolleyError(false, response.getString("message"));
                    hideProgress();
                }
            }
            @Override
            public void onVolleyError(Boolean status, String message) {
                com.app.novin_saffron.Others.AlertDialog.CustomAlert.createAlert(context,message);
                hideProgress();
            }
        });
    }
}
