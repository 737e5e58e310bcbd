/*
 * Lets a member view payout limits and request a payout. After the view is created, onCreateLoad
 * binds the views and starts _getDetails. That request fills the summary and pre-fills the amount,
 * converted into the selected currency. Tapping proceed copies the inputs into sAmount and
 * strnsPswd, checks them with validateField, then _proceedPayment converts the amount back and
 * posts it. A successful request clears the inputs and reloads the details. A failed details load
 * hides the proceed button and pops the fragment.
 */
package com.app.novin_saffron.MLMBackoffice.views.RequestPayoutRelease;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRequestPayoutRealse extends CoreFragment {

    /**
     * Assigned in onCreateLoad; the network callbacks write into them, so they depend on
     * onViewCreated having already run.
     */
    private TextView   availableMaxWithdrawal,payoutRequest,preferedPayout,pageTitleTV,walletBalTV,withdrawalTV,miningIncomeValue,payoutTV,minWithdrawal,maxWithdrawal;
    private Button     proceedBtn;
    private EditText   amountET,trnsPswdET;

    /**
     * sAmount and strnsPswd are written by the click listener right before validateField and
     * _proceedPayment read them.
     */
    private String strnsPswd,paymentId,sAmount,transFee;
    private Spinner    walletType;

    @Override
    public void onCreate(Bundle savedInstances){
        super.onCreate(savedInstances);
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // View lookups happen here because the layout exists only after onCreateView has returned
        // it.
        onCreateLoad(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_payout_release, container,false);
    }

    private void onCreateLoad(View view){

        pageTitleTV      = (TextView) view.findViewById(R.id.titleTV);
        walletBalTV      = (TextView) view.findViewById(R.id.walletBalValue);
        withdrawalTV     = (TextView) view.findViewById(R.id.waitingWithdrawValue);
        miningIncomeValue= (TextView) view.findViewById(R.id.miningIncomeValue);

        minWithdrawal  = (TextView) view.findViewById(R.id.minWithdrawValueTV);
        maxWithdrawal  = (TextView) view.findViewById(R.id.maxWithdrawValueTV);
        availableMaxWithdrawal  = (TextView) view.findViewById(R.id.availablemaxWithdrawValueTV);
        preferedPayout = (TextView) view.findViewById(R.id.ppmvalueTV);
        payoutRequest  = (TextView) view.findViewById(R.id.payoutRequestValidityValueTV);


        payoutTV         = (TextView) view.findViewById(R.id.payoutTV);
        amountET         = (EditText) view.findViewById(R.id.amountET);
        trnsPswdET       = (EditText) view.findViewById(R.id.trnsction_pswdET);
        proceedBtn       = (Button) view.findViewById(R.id.submitBtn);
        walletType       = (Spinner) view.findViewById(R.id.walletType);


        pageTitleTV.setText(getString(R.string.request_payout_release));
        // Value views get the regular font and their labels further down get the light one.
        walletBalTV.setTypeface(MyApplication.fontRegular);
        withdrawalTV.setTypeface(MyApplication.fontRegular);
        payoutTV.setTypeface(MyApplication.fontRegular);
        pageTitleTV.setTypeface(MyApplication.fontLight);

        minWithdrawal.setTypeface(MyApplication.fontRegular);
        maxWithdrawal.setTypeface(MyApplication.fontRegular);
        availableMaxWithdrawal.setTypeface(MyApplication.fontRegular);
        preferedPayout.setTypeface(MyApplication.fontRegular);
        payoutRequest.setTypeface(MyApplication.fontRegular);

        ((TextView) view.findViewById(R.id.walletBalTV)).setTypeface(MyApplication.fontLight);
        ((TextView) view.findViewById(R.id.waitingWithdrawTV)).setTypeface(MyApplication.fontLight);
        ((TextView) view.findViewById(R.id.payoutTV)).setTypeface(MyApplication.fontLight);

        ((TextView) view.findViewById(R.id.minWithdrawTV)).setTypeface(MyApplication.fontLight);
        ((TextView) view.findViewById(R.id.maxWithdrawTV)).setTypeface(MyApplication.fontLight);
        ((TextView) view.findViewById(R.id.ppmTV)).setTypeface(MyApplication.fontLight);
        ((TextView) view.findViewById(R.id.avalablemaxWithdrawTV)).setTypeface(MyApplication.fontLight);
        ((TextView) view.findViewById(R.id.payoutRequestValidityTV)).setTypeface(MyApplication.fontLight);

        proceedBtn.setOnClickListener(onProceedClickListener);

        // Called last so every field the response callback writes into is already assigned.
        this._getDetails();
    }


    /**
     * Copies the field text into sAmount and strnsPswd first, so validation and the request both
     * see the same values.
     */
    private View.OnClickListener onProceedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sAmount      = amountET.getText().toString();
            strnsPswd    = trnsPswdET.getText().toString();
            if (validateField()) {
                _proceedPayment();
            }
        }
    };

    /**
     * Checks that the inputs are non-empty and the amount is a number, amount first, so focus lands
     * on the first invalid field. An error set earlier is cleared once that field passes.
     */
    private boolean validateField(){
        // Anything Float.parseFloat accepts passes, such as "-5", "1e3" or "NaN", so this rules
        // out only empty or non-numeric text.
        if(sAmount.length() == 0 || !isNumber(sAmount)) {
            amountET.setError(getString(R.string.enter_withrawal_amount));
            amountET.requestFocus();
            return false;
        }else {
            amountET.setError(null);
        }

        if(strnsPswd.length() == 0) {
            trnsPswdET.setError(getString(R.string.enter_trn_pswrd));
            trnsPswdET.requestFocus();
            return false;
        } else{
            trnsPswdET.setError(null);
        }

        return true;
    }

    /**
     * Float.parseFloat also trims surrounding whitespace, so " 12 " counts as a number.
     */
    private boolean isNumber(String value){
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Posts only the base params. When status is true it fills the summary; otherwise it hides the
     * button and routes the server message into onVolleyError.
     */
    public void _getDetails(){
        String url = "https://mlm-backoffice.example/backoffice/mobile/member/get_payout_release_details";
        HashMap<String,String> params = preferenceManager.getMLMBaseParams();
        showProgress();
        VolleyRequest request = new VolleyRequest(context,url,params);
        request.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {

                // Progress is hidden only in this branch; the failure branch relies on
                // onVolleyError to hide it.
                if(response.getBoolean("status")){
                    hideProgress();
                    walletBalTV.setText(preferenceManager.getSelectedCurrency(response.getString("balance_amount")));
                    withdrawalTV.setText(preferenceManager.getSelectedCurrency(response.getString("req_amount")));
                    miningIncomeValue.setText(preferenceManager.getSelectedCurrency(response.getString("total_amount")));
                    String Balance = response.getString("balance_amount");
                    // For example, a balance of "100" with a currency value of "3.5" gives 350.0,
                    // which the next line formats as "350.00".
                    Float RsAmount = Float.parseFloat(Balance) * Float.parseFloat(preferenceManager.getSelectedCurrencyValue());
                    // Locale.US forces a dot decimal separator, so the pre-filled text parses back
                    // cleanly with Float.parseFloat in _proceedPayment.
                    String string = String.format(Locale.US, "%.2f", RsAmount);
                    amountET.setText(string);

                    minWithdrawal.setText(preferenceManager.getSelectedCurrency(response.getString("minimum_payout_amount")));
                    maxWithdrawal.setText(preferenceManager.getSelectedCurrency(response.getString("maximum_payout_amount")));
                    availableMaxWithdrawal.setText(preferenceManager.getSelectedCurrency(response.getString("available_max_payout")));
                    preferedPayout.setText(response.getString("payout_method"));
                    payoutRequest.setText(response.getString("payout_req_validity"));

                }else{
                    // The button is hidden first, and then onVolleyError closes the screen.
                    proceedBtn.setVisibility(View.GONE);
                    onVolleyError(false,response.getString("message"));
                }
            }
            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                // The response can arrive after the fragment has been detached; in that case this
                // returns before both the pop and the alert.
                if (getActivity() == null) return;
                // Removes this screen from the back stack, then the alert shows the message on the
                // captured context.
                getActivity().getSupportFragmentManager().popBackStack();
                CustomAlert.createAlert(context,message);
            }
        });
    }

    /**
     * Sends the base params plus tran_pswd and payout_amount. It must run only after validateField
     * has passed, because the parse below throws on non-numeric text.
     */
    public void _proceedPayment(){
        String url = "https://mlm-backoffice.example/backoffice/mobile/member/payout_release_request";
        HashMap<String,String> params = preferenceManager.getMLMBaseParams();
        showProgress();
        // The entered amount is in the selected currency; convert it back to the base currency
        Float calcAmount = Float.parseFloat(sAmount) / Float.parseFloat(preferenceManager.getSelectedCurrencyValue());

        params.put("tran_pswd",strnsPswd);
        // Float.toString sends values such as "100.0". For example, 350.00 typed with a currency
        // value of 3.5 is sent as 100.0.
        params.put("payout_amount",calcAmount.toString());

        VolleyRequest request = new VolleyRequest(context,url,params);
        request.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if(response.getBoolean("status")){
                    hideProgress();
                    CustomAlert.create(context).setMessage(response.getString("message")).setOkButton("ok",null);
                    // The fields are cleared, but the _getDetails call below pre-fills the amount
                    // again once it returns.
                    amountET.setText("");
                    trnsPswdET.setText("");
                    _getDetails();
                }else{
                    onVolleyError(false,response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                CustomAlert.createAlert(context,message);
            }
        });
    }
}
