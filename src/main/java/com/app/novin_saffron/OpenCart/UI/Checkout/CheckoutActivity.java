/*
 * Runs checkout as a chain of fragments swapped into one frame, each reporting back through
 * CheckoutInteractionListener callbacks. The steps are billing address, shipping address, delivery
 * method, payment method, order confirmation, and then a payment page, an e-wallet screen or a
 * direct server call, depending on the payment code. The address, method, comment, payment URL and
 * order id fields fill up step by step and later requests read them, so the steps must run in this
 * order. Every successful payment ends in an alert that clears the cart and closes the screen.
 */
package com.app.novin_saffron.OpenCart.UI.Checkout;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.OpenCart.UI.Checkout.Fragments.BillingDetailsFragment;
import com.app.novin_saffron.OpenCart.UI.Checkout.Fragments.ConfirmOrderFragment;
import com.app.novin_saffron.OpenCart.UI.Checkout.Fragments.DeliveryMethodFragment;
import com.app.novin_saffron.OpenCart.UI.Checkout.Fragments.NetBankingFragment;
import com.app.novin_saffron.OpenCart.UI.Checkout.Fragments.PaymentMethodFragment;
import com.app.novin_saffron.OpenCart.UI.Registration.Fragments.EWalletPaymentFragment;
import com.app.novin_saffron.OpenCart.UI.Registration.StageInteractionListener;
import com.app.novin_saffron.Others.AddressItem;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.CartManager.CartItem;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutActivity extends CoreActivity implements CheckoutInteractionListener {

    /**
     * Filled in by the step callbacks; _getOrderDetails reads all of them, so each must be set
     * before the payment method is chosen.
     */
    private AddressItem shippingAddress;
    private AddressItem billingAddress;
    private String selectedPaymentMethod;
    private String selectedPaymentTittle;
    private String shippingMethodCode;
    private String shippingMethodTitle;
    private String comments;

    /**
     * Set from the confirm response. orderId stays empty until then, and showConfirmAlert falls
     * back to a default title when it is empty.
     */
    private String paymentUrl = "";
    /**
     * Option lists from the payment options response, handed to the delivery and payment method
     * fragments.
     */
    JSONArray jsonShippingmethod;
    JSONArray jsonpaymentmethod;
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_checkout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // For Title Text font
        Utilities.setCustomTitleFont(this, toolbar);
        initViews();
        initCartManager();

    }

    @Override
    public void initViews() {
        super.initViews();

        // Coming from the new cart's checkout, both addresses are already chosen.
        if (getIntent().hasExtra("shipping_address")) {
            // This path skips the billing step, so billingAddress is taken from the intent here;
            // _getOrderDetails reads it later.
            billingAddress = (AddressItem) getIntent().getSerializableExtra("billing_address");
            onCompleteShippingDetails((AddressItem) getIntent().getSerializableExtra("shipping_address"));
            // Returning leaves the frame empty; the next screen appears only once the payment
            // options request succeeds.
            return;
        }
        getSupportActionBar().setTitle("Billing Details");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // newInstance(false) shows the billing form; onCompleteBillingDetails uses the same
        // fragment with true for shipping. This first fragment is added without going on the back
        // stack.
        transaction.add(R.id.frameLayout, BillingDetailsFragment.newInstance(false).setListener(this));
        transaction.commit();
    }

    @Override
    public void onCompleteBillingDetails(AddressItem addressItem) {
        // Stores the billing address and swaps in the same fragment in shipping mode; this replace
        // is not put on the back stack either.
        billingAddress = addressItem;
        getSupportActionBar().setTitle("Delivery Details");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out_left, R.anim.slide_in_right);
        transaction.replace(R.id.frameLayout, BillingDetailsFragment.newInstance(true).setListener(this));
        transaction.commit();
    }

    @Override
    public void onCompleteShippingDetails(AddressItem addressItem) {
        // Reached from the intent path in initViews or through the listener; the address must be
        // set first, because _getPaymentMethods builds its parameters from it.
        shippingAddress = addressItem;
        _getPaymentMethods();
    }

    /**
     * Shows the delivery options loaded by _getPaymentMethods, so jsonShippingmethod must already
     * be set. The back stack entry lets Back return to the previous screen.
     */
    private void showDeliveryMethods() {
        getSupportActionBar().setTitle("Delivery Method");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out_left, R.anim.slide_in_right);
        transaction.replace(R.id.frameLayout, DeliveryMethodFragment.newInstance(jsonShippingmethod).setListener(this));
        transaction.addToBackStack("DeliveryDetailsFragment");
        transaction.commit();
    }

    @Override
    public void onSelectPaymentType(String paymentMethod, String Comments, String title) {
        // Final selection step: stores the payment code, its title and the user's comment, then
        // creates the order on the server.
        selectedPaymentMethod = paymentMethod;
        selectedPaymentTittle = title;
        comments = Comments;
        _getOrderDetails();
    }

    @Override
    public void onCompleteConfirmation() {
        // Runs once the order has been created; the payment code chosen in onSelectPaymentType
        // picks the branch, compared without regard to case.
        if (selectedPaymentMethod.equalsIgnoreCase("squareup")) {
            getSupportActionBar().setTitle("Payment");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // paymentUrl holds the confirm response's payment field, and this adds the order id
            // to it. Each pass through this branch appends the parameter again.
            paymentUrl = paymentUrl+"&transaction_id="+orderId;
            Config.makeLog(paymentUrl);
            // The activity is the fragment's listener, so its result can arrive through
            // onCompleteNetBanking.
            transaction.replace(R.id.frameLayout, NetBankingFragment.newInstance(paymentUrl).setListener(this));
            transaction.commit();
        } else if (selectedPaymentMethod.equalsIgnoreCase("ewallet")) {
            ewalletPayment();
        } else {
            _getConfirmationResult();
        }
    }

    /**
     * Opens the e-wallet screen with the order id and payment URL from the confirm response. Of
     * the listener's six callbacks, only onCompleteEWalletPayment has a body.
     */
    private void ewalletPayment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        EWalletPaymentFragment ewalletPaymentFragment = EWalletPaymentFragment.newInstance(orderId, paymentUrl);
        ewalletPaymentFragment.setListener(new StageInteractionListener() {
            @Override
            public void onCompletePaymentMethodSelection(String method) {

            }

            @Override
            public void onCompleteSelectUserName(String username) {

            }

            @Override
            public void onCompleteSponsorSelection(String sponsorUsername, String position) {

            }

            @Override
            public void onCompleteUserInfo(Map<String, String> info) {

            }

            @Override
            public void onCompleteEWalletPayment(boolean status) {

                // Success ends checkout like any paid order. Failure reloads the options, which
                // reopens the delivery method screen with the same shipping address and cart.
                if (status) {
                    showConfirmAlert(orderId);
                } else {
                    _getPaymentMethods();
                }
            }

            @Override
            public void onCompleteShippingAddress(AddressItem addressItem) {

            }
        });

        transaction.replace(R.id.frameLayout, ewalletPaymentFragment);
        transaction.commit();
    }

    @Override
    public void onCompleteNetBanking(boolean status) {
        // Success shows the order alert. On failure, pressing continue finishes the activity and
        // the cart is kept, since only showConfirmAlert clears it.
        if (status) {
            showConfirmAlert(orderId);
        } else {
            CustomAlert.create(context).setMessage("Error occurred during payment. Please try again!").setCancelable(false).setOkButton(getString(R.string.continue_), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).setTitle("Error").show();
        }
    }

    @Override
    public void onSelectDeliveryMethod(String code, String title) {
        // Stores the delivery choice and shows the payment options loaded in the same response;
        // the entry goes on the back stack under an empty name.
        shippingMethodCode = code;
        shippingMethodTitle = title;
        getSupportActionBar().setTitle("Payment Method");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out_left, R.anim.slide_in_right);
        PaymentMethodFragment fragment = PaymentMethodFragment.newInstance(jsonpaymentmethod);
        fragment.setListener(this);
        transaction.replace(R.id.frameLayout, fragment);
        transaction.addToBackStack("");
        transaction.commit();
    }

    private void showConfirmAlert(String orderId) {
        // Common end of every successful payment: the cart is cleared before the alert, whose
        // button closes checkout.
        cartManager.clear();
        CustomAlert alert = new CustomAlert(context);

        String defaultText = getString(R.string.your_order_hasbeen_placed);
        // With order id "105" the title reads "OrderId: 105"; with an empty id it shows the
        // default placed-order text.
        alert.setTitle(orderId.length() > 0 ? "OrderId: " + orderId : defaultText);
        alert.setMessage(getString(R.string.confirmation_alert_message)).setCancelable(false).setOkButton(getString(R.string.continue_), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        }).show();
    }

    private void _getPaymentMethods() {
        showProgress();
        // Sends the shipping address parameters plus the cart as indexed pairs. For two cart items
        // the keys are product_id0, qty0, product_id1, qty1, and count is "2".
        Map<String, String> params = shippingAddress.parseParams();
        List<CartItem> cartItemList = cartManager.getDataList();
        for (int i = 0; i < cartItemList.size(); i++) {
            params.put("product_id" + i, cartItemList.get(i).getId());
            params.put("qty" + i, cartItemList.get(i).getQuantity() + "");
        }
        params.put("count", cartItemList.size() + "");

        VolleyRequest request = new VolleyRequest(context, params);
        request.setRoute("api/loading/paymentoptions").POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // A false status is routed to onVolleyError with the server's message, so both
                // failure kinds hide progress and show a toast.
                if (response.getBoolean("status")) {
                    hideProgress();
                    // Both arrays are stored before showDeliveryMethods, which needs the shipping
                    // array; the payment array waits for onSelectDeliveryMethod.
                    jsonShippingmethod = response.getJSONArray("shipping");
                    jsonpaymentmethod = response.getJSONArray("payment");
                    showDeliveryMethods();
                } else {
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean error, String msg) {
                hideProgress();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void _getOrderDetails() {

        // Creates the order from every value gathered so far: the cart, both addresses, both
        // chosen methods and the comment.
        showProgress();
        Map<String, String> params = new HashMap<>();
        List<CartItem> cartItemList = cartManager.getDataList();
        for (int i = 0; i < cartItemList.size(); i++) {
            params.put("product_id" + i, cartItemList.get(i).getId());
            params.put("qty" + i, cartItemList.get(i).getQuantity() + "");
            // Option ids are sent only for items with a non-empty option id; an item at index 1
            // without one sends product_id1 and qty1 but no option keys.
            if(cartItemList.get(i).getProductOptionId().length()>0){
                params.put("product_option_id" + i, cartItemList.get(i).getProductOptionId());
                params.put("product_option_value_id" + i, cartItemList.get(i).getProductOptionValueId());
            }
        }
        params.put("count", cartItemList.size() + "");
        params.put("payment_address_firstname", billingAddress.getFirstName());
        params.put("payment_address_lastname", billingAddress.getLastName());
        params.put("payment_address_company", billingAddress.getCompany());
        params.put("payment_address_address_1", billingAddress.getAddress1());
        params.put("payment_address_address_2", billingAddress.getAddress2());
        params.put("payment_address_city", billingAddress.getCity());
        params.put("payment_address_postcode", billingAddress.getPostCode());
        params.put("payment_address_zone", billingAddress.getZone());
        params.put("payment_address_zone_id", billingAddress.getStateId());
        params.put("payment_address_country", billingAddress.getCountry());
        params.put("payment_address_country_id", billingAddress.getCountryId());
        // Address formats are always sent as empty strings.
        params.put("payment_address_address_format", "");
        params.put("payment_method_title", selectedPaymentTittle);
        params.put("payment_method_code", selectedPaymentMethod);
        params.put("shipping_address_firstname", shippingAddress.getFirstName());
        params.put("shipping_address_lastname", shippingAddress.getLastName());
        params.put("shipping_address_company", shippingAddress.getCompany());

        params.put("shipping_address_address_1", shippingAddress.getAddress1());
        params.put("shipping_address_address_2", shippingAddress.getAddress2());
        params.put("shipping_address_city", shippingAddress.getCity());
        params.put("shipping_address_postcode", shippingAddress.getPostCode());
        params.put("shipping_address_zone", shippingAddress.getZone());
        params.put("shipping_address_zone_id", shippingAddress.getStateId());
        params.put("shipping_address_country", shippingAddress.getCountry());
        params.put("shipping_address_country_id", shippingAddress.getCountryId());
        params.put("shipping_address_address_format", "");
        params.put("shipping_method_title", shippingMethodTitle);
        params.put("shipping_method_code", shippingMethodCode);
        params.put("comment",comments);

        VolleyRequest request = new VolleyRequest(context, params);
        // Unlike the options request, this one carries the saved session.
        request.setRoute("api/checkout/confirm").setSession(preferenceManager).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    // Every later payment branch uses the payment URL and order id kept here; the
                    // whole response goes to the confirm fragment as a string.
                    paymentUrl = response.getString("payment");
                    orderId = response.getString("order_id");
                    getSupportActionBar().setTitle(R.string.confirm_order);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameLayout, ConfirmOrderFragment.newInstance(response.toString()).setListener(CheckoutActivity.this));
                    transaction.commit();
                } else {
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean error, String msg) {
                hideProgress();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void _getConfirmationResult() {
        String route = "";
        // The route is chosen by the method's code, as for squareup and ewallet, so the title's
        // language does not matter. Any other code leaves the route empty.
        if (selectedPaymentMethod.equalsIgnoreCase("cod")) {
            route = "api/payment/cod";
        } else if (selectedPaymentMethod.equalsIgnoreCase("store_pick_up")) {
            route = "api/payment/store_pick_up";
        }

        Map<String, String> params = new HashMap<>();
        // Only the payment code and the order id from the confirm response are sent.
        params.put("code", selectedPaymentMethod);
        params.put("order_id", orderId);
        showProgress();
        VolleyRequest request = new VolleyRequest(context, params);
        request.setRoute(route).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                hideProgress();
                if (response.getBoolean("status")) {
                    showConfirmAlert(orderId);
                } else {
                    onVolleyError(false, "");
                }
            }

            @Override
            public void onVolleyError(Boolean error, String msg) {
                hideProgress();
                // Shows the internal error text regardless of msg, so no server message from this
                // request reaches the user.
                Toast.makeText(context, getString(R.string.internal_error), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
