/*
 * Last checkout step: the user picks e-wallet, PayPal or free purchase, and the cart is submitted
 * as a repurchase for the address given in the arguments. selectedPayment controls both the
 * highlighted icon and what continue does. PayPal and free purchase set it directly. E-wallet
 * first opens the credentials dialog, checks the credentials with the server, and sets "e_wallet"
 * only if the check succeeds. Continue posts the address, either the credentials or a free
 * paymode, and every cart line as indexed product and quantity pairs. On success the cart is
 * cleared and an alert leads back to MainActivity.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.PaymentOptions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartItem;
import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartManager;
import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOptionsFragment extends CoreFragment implements View.OnClickListener, CheackAvailabilityListener {

    private Context context;
    /**
     * Read in loadView; _Purchase sends one product/quantity pair per entry.
     */
    List<CartItem> cartItemList;
    /**
     * The order is fixed: index 0 is e-wallet, 1 is PayPal and 2 is free purchase, matching the
     * numbers passed to setSelection.
     */
    private List<AppCompatImageView> selectionViewList;
    private Button continueBT;
    /**
     * An empty value means nothing is chosen, and continue then refuses to proceed.
     */
    private String selectedPayment = "";
    private String addressId = "";
    /**
     * Both values are set by the dialog callback and sent again by _Purchase when paying from the
     * e-wallet.
     */
    private String ewalletUserName = "";
    private String transactionPassword = "";

    private CartManager cartManager;

    /**
     * Stores the address id under "address_id", which onCreateView reads back.
     */
    public static PaymentOptionsFragment newInstance(String addressId) {

        PaymentOptionsFragment fragment = new PaymentOptionsFragment();
        Bundle args = new Bundle();
        args.putString("address_id", addressId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Requires the fragment to have been made through newInstance, since the arguments are
        // read without a null check.
        addressId = getArguments().getString("address_id");
        return inflater.inflate(R.layout.fragment_payment_options, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadView(view);
    }

    private void loadView(View view) {

        continueBT = view.findViewById(R.id.continueBT);
        // context comes from onAttach, which runs before the view is created.
        cartManager = new CartManager(context);
        setSelectionViewList(view);
        setFont(view);

        ((CardView) view.findViewById(R.id.ewalletCV)).setOnClickListener(this);
        ((CardView) view.findViewById(R.id.paypalCV)).setOnClickListener(this);
        ((CardView) view.findViewById(R.id.freePurchaseCV)).setOnClickListener(this);

        continueBT.setOnClickListener(this);
        cartItemList = cartManager.getDataList();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setFont(View view) {

        continueBT.setTypeface(MyApplication.fontRegular);

        ((Button) view.findViewById(R.id.continueBT)).setTypeface(MyApplication.fontRegular);
        ((TextView) view.findViewById(R.id.ewalletTV)).setTypeface(MyApplication.fontRegular);
        ((TextView) view.findViewById(R.id.paypalTV)).setTypeface(MyApplication.fontRegular);
        ((TextView) view.findViewById(R.id.freePurchaseLLTV)).setTypeface(MyApplication.fontRegular);
        
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // e-wallet is selected only after the credentials are verified
            case R.id.ewalletCV:
                // Tapping e-wallet neither selects it nor changes selectedPayment. That happens
                // only after the server accepts the credentials in _cheackAvailability.
                CheackAvailabilityAlert.CreateInstance(context).setListener(this);
                break;

            case R.id.paypalCV:
                selectedPayment = "paypal";
                continueBT.setText(getString(R.string.continue_));
                // Index 1 highlights the PayPal icon and clears the other two.
                setSelection(1);
                break;

            case R.id.freePurchaseCV:
                selectedPayment = "free_purchase";
                continueBT.setText(getString(R.string.finish));

                // Free purchase completes the order directly, so the button reads finish.
                setSelection(2);
                break;


            case R.id.continueBT:

                // Blocks continue until some option has been selected or verified.
                if (selectedPayment.length() == 0) {
                    Toast.makeText(context, R.string.please_select_any_payment_option, Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (selectedPayment) {
                    case "e_wallet":
                        _Purchase(false);
                        break;

                    case "paypal":
                        // Choosing PayPal only shows an unavailability alert; no request is sent.
                        CustomAlert.makeSimpleAlert(context, "", "PayPal is currrently unavailable!!");
                        break;

                    case "free_purchase":
                        // true makes _Purchase send paymode=free in place of e-wallet credentials.
                        _Purchase(true);
                        break;

                }
                break;
        }


    }


    /**
     * Called by the dialog with non-empty values. They are stored first so a later purchase reuses
     * the same credentials.
     */
    @Override
    public void oncheckAvailability(String userName, String password) {
        ewalletUserName = userName;
        transactionPassword = password;
        _cheackAvailability();
    }


    private void setSelectionViewList(View view) {

        selectionViewList = new ArrayList<>();

        selectionViewList.add((AppCompatImageView) view.findViewById(R.id.selectionEwalletIV));
        selectionViewList.add((AppCompatImageView) view.findViewById(R.id.selectionPaypalIV));
        selectionViewList.add((AppCompatImageView) view.findViewById(R.id.selectionFreePurchasIV));

    }

    /**
     * Every icon is reset first, then one is highlighted. For example, 2 highlights free purchase,
     * and -1 leaves all three cleared.
     */
    private void setSelection(int position) {
        for (int i = 0; i < selectionViewList.size(); i++) {
            selectionViewList.get(i).setImageResource(R.drawable.ic_disabled_24);
        }
        if (position == -1) return;
        selectionViewList.get(position).setImageResource(R.drawable.ic_selected_24);
    }


    public void _cheackAvailability() {

        // The base parameters from preferences get the wallet user and transaction password added
        // for the server check.
        HashMap<String, String> mlmBaseParams = preferenceManager.getMLMBaseParams();
        mlmBaseParams.put("ewallet_user", ewalletUserName);
        mlmBaseParams.put("transaction_password", transactionPassword);

        showProgress();

        new VolleyRequest(context, "https://shop.example/backoffice/mobile/Member/check_transaction_password", mlmBaseParams).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                hideProgress();
                // A false status goes through onVolleyError, so a rejected check and a network
                // error are handled the same way.
                if (result.getBoolean("status")) {
                    selectedPayment = "e_wallet";
                    setSelection(0);
                    continueBT.setText(getString(R.string.finish));
                } else
                    onVolleyError(false, result.getString("message"));
            }

            @Override
            public void onVolleyError(Boolean isServerError, String message) {
                hideProgress();
                // Any failure clears the choice, even an earlier PayPal or free pick, so continue
                // is blocked until the user chooses again.
                selectedPayment = "";
                setSelection(-1);
                CustomAlert.makeSimpleAlert(context, "", message);
            }
        });

    }


    public void _paypalPurchase() {

        HashMap<String, String> mlmBaseParams = preferenceManager.getMLMBaseParams();

        showProgress();

        new VolleyRequest(context, "https://shop.example/backoffice/mobile/", mlmBaseParams).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                hideProgress();

            }

            @Override
            public void onVolleyError(Boolean isServerError, String message) {
                hideProgress();
            }
        });
    }

    /**
     * The cart is cleared before the alert appears. The alert cannot be cancelled, so its OK
     * button is the only way out. OK opens MainActivity with is_from_checkout set.
     */
    private void paymentCompleteAlert(String message) {
        cartManager.clear();
        CustomAlert.create(context).setMessage(message).setOkButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("is_from_checkout", true);
                startActivity(intent);
            }
        }).setCancelable(false);
    }


    /**
     * isFree chooses between the free paymode and the e-wallet credentials; the address and cart
     * lines are sent in both cases.
     */
    private void _Purchase(boolean isFree) {

        HashMap<String, String> mlmBaseParams = preferenceManager.getMLMBaseParams();
        mlmBaseParams.put("address_id", addressId);
        if (isFree)
            // paymode is only mentioned when it is free purchase
            mlmBaseParams.put("paymode", "free");
        else {
            // The e_wallet branch is reached only when the last credential check succeeded, so
            // these are the credentials the server accepted.
            mlmBaseParams.put("ewallet_user", ewalletUserName);
            mlmBaseParams.put("transaction_password", transactionPassword);
        }
        Log.e("@@@", String.valueOf(cartManager.getProductCount()));
        // Lines are indexed from 0. For example, two items give count=2, product_0, quantity_0,
        // product_1 and quantity_1.
        mlmBaseParams.put("count", cartItemList.size() + "");
        for (int i = 0; i < cartItemList.size(); i++) {
            CartItem cartItem = cartItemList.get(i);
            mlmBaseParams.put("product_" + i, cartItem.getId());
            mlmBaseParams.put("quantity_" + i, cartItem.getQuantity() + "");

        }
        showProgress();

        new VolleyRequest(context, "https://shop.example/backoffice/mobile/member/repurchase", mlmBaseParams).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                // Progress is hidden here only on success. The failure path hides it inside
                // onVolleyError.
                if (result.getBoolean("status")) {
                    hideProgress();
                    // The invoice number is read from data.invoice_no and appended to the success
                    // message.
                    String invoiceNo = result.getJSONObject("data").getString("invoice_no");
                    String message = getString(R.string.purchase_completed_successfully) + invoiceNo;
                    paymentCompleteAlert(message);
                } else
                    onVolleyError(false, result.getString("message"));
            }


            @Override
            public void onVolleyError(Boolean isServerError, String message) {
                hideProgress();
                CustomAlert.makeSimpleAlert(context, "", message);
            }
        });
    }


}
