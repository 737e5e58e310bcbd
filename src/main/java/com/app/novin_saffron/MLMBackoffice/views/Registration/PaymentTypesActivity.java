/*
 * Lets the user pick how a new member's registration is paid: free join (the default), wallet or
 * epin. The registration params map and payment amount arrive as intent extras in onCreate, after
 * which initViews binds the views and shows the amount. Each option's click listener records the
 * choice in page and swaps the check icons; continue then opens EwalletPaymentActivity or
 * EpinActivity, or, for free join, posts the params to the registration endpoint and on success
 * shows a dialog that leads to MainActivity.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTypesActivity extends CoreActivity {

    private LinearLayout epinLayout;
    private LinearLayout ewalletLayout;
    private LinearLayout freeJoinLayout;
    private Button continueButton;
    private AppCompatImageView ewalletImg;
    private AppCompatImageView epinImage;
    /**
     * Any value other than wallet or epin, compared ignoring case, makes continue submit a free
     * join.
     */
    private String page = "freeJoin";
    private AppCompatImageView freeJoinImg;
    private TextView totalAmount;

    /**
     * Comes from the starting intent; _RegisterNewMember adds payment_method to this same map
     * before posting it.
     */
    private HashMap<String, String> params;
    private String paymentAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_types);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.new_member);
        Utility.setCustomTitleFont(this, toolbar);

        Intent intent = getIntent();
        // An unchecked cast of the serializable extra; it is null when the intent carried no
        // params.
        params = (HashMap<String, String>) intent.getSerializableExtra("params");
        paymentAmount = intent.getStringExtra("paymentAmount");
        // Concatenating with an empty string turns a null map into the text "null" rather than
        // throwing.
        Constants.makeLog(params + "");
        // Called after the extras are read because it formats paymentAmount into the total label.
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();


        TextView freeJoinTv = findViewById(R.id.free_join_tv);
        TextView epinTv = findViewById(R.id.epin_tv);
        TextView ewalletTv = findViewById(R.id.ewallet_tv);
        ewalletLayout = findViewById(R.id.ewallet_layout);
        epinLayout = findViewById(R.id.epinLayout);
        freeJoinLayout = findViewById(R.id.free_join_Layout);
        continueButton = findViewById(R.id.continue_btn);
        ewalletImg = findViewById(R.id.ewallet_img);
        epinImage = findViewById(R.id.epin_img);
        freeJoinImg = findViewById(R.id.free_join_img);
        totalAmount = findViewById(R.id.total_amount);

        freeJoinTv.setTypeface(MyApplication.fontRegular);
        epinTv.setTypeface(MyApplication.fontRegular);
        ewalletTv.setTypeface(MyApplication.fontRegular);


        // Each option listener sets page and all three icons, so exactly one option shows as
        // checked after any tap.
        epinLayout.setOnClickListener(epinOnlickListener);
        ewalletLayout.setOnClickListener(ewalletClickListener);
        freeJoinLayout.setOnClickListener(freeJoinClickListener);

        continueButton.setOnClickListener(continueClickListener);
        totalAmount.setText(mlmPreferenceManager.getSelectedCurrency(paymentAmount));


    }

    private View.OnClickListener ewalletClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            page = "wallet";

            ewalletImg.setImageResource(R.drawable.ic_check_circle_24dp);
            freeJoinImg.setImageResource(R.drawable.ic_uncheck_24dp);
            epinImage.setImageResource(R.drawable.ic_uncheck_24dp);
        }
    };

    private View.OnClickListener continueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Wallet and epin start their activities with no extras, so params and the amount are
            // not passed on from here.
            if (page.equalsIgnoreCase("wallet")) {
                Intent intent = new Intent(getApplicationContext(), EwalletPaymentActivity.class);
                startActivity(intent);
            }
            else if(page.equalsIgnoreCase("epin")){
                Intent intent = new Intent(getApplicationContext(), EpinActivity.class);
                startActivity(intent);
            }
            else {
                _RegisterNewMember();
            }

        }
    };

    private View.OnClickListener epinOnlickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            page = "epin";

            ewalletImg.setImageResource(R.drawable.ic_uncheck_24dp);
            freeJoinImg.setImageResource(R.drawable.ic_uncheck_24dp);
            epinImage.setImageResource(R.drawable.ic_check_circle_24dp);
        }
    };

    private View.OnClickListener freeJoinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            page = "freeJoin";

            ewalletImg.setImageResource(R.drawable.ic_uncheck_24dp);
            freeJoinImg.setImageResource(R.drawable.ic_check_circle_24dp);
            epinImage.setImageResource(R.drawable.ic_uncheck_24dp);
        }
    };

    /**
     * Needs a non-null params map; it posts the map with payment_method set to free_join, showing
     * progress until one of the callbacks hides it.
     */
    public void _RegisterNewMember() {
        params.put("payment_method", "free_join");
        // make volley call for registering new member with payment method as free_join
        String URL = "https://backoffice-host.example/backoffice/mobile/register/registeration_submit";

        showProgress();
        new VolleyRequest(context, URL, params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // A response with status false is routed to onVolleyError with the server's
                // message, so both request failures and rejected registrations hide progress and
                // show the same alert.
                if (response.getBoolean("status")) {
                    hideProgress();
                    final CustomAlert dialogue = new CustomAlert(PaymentTypesActivity.this);
                    dialogue.setTitle(getString(R.string.success));
                    dialogue.setMessage(getString(R.string.registration_success_message));
                    dialogue.setOkButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogue.dismiss();
                            setResult(RESULT_OK);
                            Intent intent = new Intent(PaymentTypesActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    });
                    // The dialog cannot be cancelled, so the user must tap OK, which dismisses it,
                    // sets RESULT_OK and opens MainActivity.
                    dialogue.setCancelable(false);
                    dialogue.show();
                } else {
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }
}
