/*
 * Runs a multi-step sign-up wizard inside one container: username, sponsor and position, contact
 * details, an optional shipping address, payment method, and finally the payment screen. Each
 * step's fragment gets this activity as its listener. Its callback stores the result in a field
 * and replaces the container with the next step. currentFragment records the visible step so back
 * navigation can rebuild the previous one. userInfo collects every field and becomes the body of
 * the registration request. shippingAddress and the cart contents build the payment-options
 * request, so onCompleteUserInfo must run before the shipping and payment callbacks.
 */
package com.app.novin_saffron.OpenCart.UI.Registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutInteractionListener;
import com.app.novin_saffron.OpenCart.UI.Checkout.Fragments.BillingDetailsFragment;
import com.app.novin_saffron.OpenCart.UI.Checkout.Fragments.NetBankingFragment;
import com.app.novin_saffron.OpenCart.UI.Checkout.Fragments.PaymentMethodFragment;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Login.Loading.Loading;
import com.app.novin_saffron.OpenCart.UI.Login.Loading.LoadingInteractionListener;
import com.app.novin_saffron.OpenCart.UI.Login.LoginActivity;
import com.app.novin_saffron.OpenCart.UI.Registration.Fragments.ContactInfoFragment;
import com.app.novin_saffron.OpenCart.UI.Registration.Fragments.EWalletPaymentFragment;
import com.app.novin_saffron.OpenCart.UI.Registration.Fragments.SelectUserNameFragment;
import com.app.novin_saffron.OpenCart.UI.Registration.Fragments.SponsorInfoFragment;
import com.app.novin_saffron.Others.AddressItem;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.CartManager.CartItem;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends CoreActivity implements StageInteractionListener, CheckoutInteractionListener {

    /**
     * Tag of the visible step: "sponsor_info", "contact_info", "shipping_address",
     * "payment_method", "ewallet" or "squareup". The empty string stands for the username step,
     * where back leaves the activity.
     */
    private String currentFragment = "";
    private String paymentMethod = "";
    /**
     * Overwritten in onCreate from the int extra, so it is the text form of a number, sent as the
     * "quantity" field.
     */
    private String quantity = "1";
    private String username = "";
    private FragmentManager fragmentManager;
    /**
     * Used only for the first commit in initViews; later steps each begin their own transaction
     * because a transaction can be committed just once.
     */
    private FragmentTransaction transaction;

    private AddressItem shippingAddress;
    /**
     * The map handed over by the contact step and then mutated in place; it stays null until
     * onCompleteUserInfo runs.
     */
    private Map<String, String> userInfo;
    private String productId;
    private String sponsorUsername;
    private String position;
    private boolean sameShipping = false;
    /**
     * Kept apart from userInfo so the login screen can be prefilled after payment succeeds.
     */
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_registaration);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(context, toolbar);
        initViews();

        productId = getIntent().getStringExtra("product_id");
        // getIntExtra falls back to 1 when the extra is absent, and the concatenation turns it
        // into text, e.g. extra 3 gives "3".
        quantity = ""+getIntent().getIntExtra("quantity", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        super.initViews();
        fragmentManager = getSupportFragmentManager();
        // The username step is shown without setting currentFragment, which stays "" so a back
        // press here exits.
        transaction = fragmentManager.beginTransaction();
        SelectUserNameFragment fragment = new SelectUserNameFragment();
        fragment.addButtonClickListener(this);
        transaction.replace(R.id.RegisterFL, fragment);
        transaction.commit();
    }

    @Override
    public void onCompleteSelectUserName(String username) {
        this.username = username;
        FragmentTransaction transactionSponserInfo = fragmentManager.beginTransaction();
        getSupportActionBar().setTitle(R.string.step1_sponser_info);
        SponsorInfoFragment fragment = new SponsorInfoFragment();
        currentFragment = "sponsor_info";
        fragment.addButtonClickListener(this);
        transactionSponserInfo.replace(R.id.RegisterFL, fragment);
        transactionSponserInfo.commit();
    }

    @Override
    public void onCompleteSponsorSelection(String sponsorId, String position) {
        this.sponsorUsername = sponsorId;
        this.position = position;

        getSupportActionBar().setTitle(R.string.contact_info);
        FragmentTransaction transactionContact = fragmentManager.beginTransaction();
        ContactInfoFragment contactInfoFragment = new ContactInfoFragment().setListener(this);
        currentFragment = "contact_info";
        transactionContact.replace(R.id.RegisterFL, contactInfoFragment);
        transactionContact.commit();
    }

    @Override
    public void onCompleteUserInfo(Map<String, String> userInfo) {

        this.userInfo = userInfo;
        this.userInfo.put("sponsor_user_name", sponsorUsername);
        this.userInfo.put("position", position);
        this.userInfo.put("product_id", productId);
        this.userInfo.put("inf_token", "YOUR_INF_TOKEN");
        this.userInfo.put("user_name", username);
        this.userInfo.put("payment_method", "ewallet");
        this.userInfo.put("shipping_method", "flat.flat");
        this.userInfo.put("shipping", "1");
        this.userInfo.put("quantity", quantity);
        // Read after the puts; it is null if the contact step supplied no "password" key.
        password = userInfo.get("password");

        // Reuse the billing address as shipping address, otherwise ask for a separate one
        if ("true".equalsIgnoreCase(userInfo.get("same_as"))) {
            // A null or any value other than "true" (case ignored) leads to the separate shipping
            // step.
            sameShipping = true;
            // In this branch no "shipping_address_*" keys are added to userInfo; the address only
            // feeds the payment-options request.
            shippingAddress = getShippingAddressFromBilling(userInfo);
            _getPaymentMethods();
        } else {
            getSupportActionBar().setTitle(R.string.shipping_details);

            FragmentTransaction transactionShipping = fragmentManager.beginTransaction();
            BillingDetailsFragment addressFragment = BillingDetailsFragment.newInstance(true);
            addressFragment.setListenerForRegister(this);
            currentFragment = "shipping_address";
            transactionShipping.replace(R.id.RegisterFL, addressFragment);
            transactionShipping.commit();
        }
    }

    @Override
    public void onCompleteShippingAddress(AddressItem shippingAddress) {
        this.shippingAddress = shippingAddress;
        if (shippingAddress == null) return;

        userInfo.put("shipping_address_firstname", shippingAddress.getFirstName());
        userInfo.put("shipping_address_lastname", shippingAddress.getLastName());
        userInfo.put("shipping_address_company", shippingAddress.getCompany());
        userInfo.put("shipping_address_address_1", shippingAddress.getAddress1());
        userInfo.put("shipping_address_address_2", shippingAddress.getAddress2());
        userInfo.put("shipping_address_city", shippingAddress.getCity());
        userInfo.put("shipping_address_postcode", shippingAddress.getPostCode());
        userInfo.put("shipping_address_zone", shippingAddress.getZone());
        userInfo.put("shipping_address_zone_id", shippingAddress.getStateId());
        userInfo.put("shipping_address_country", shippingAddress.getCountry());
        userInfo.put("shipping_address_country_id", shippingAddress.getCountryId());

        _getPaymentMethods();
    }

    @Override
    public void onCompletePaymentMethodSelection(String paymentMethod) {
        userInfo.put("payment_method", paymentMethod);
        this.paymentMethod = paymentMethod;
        _submitData();
    }

    @Override
    public void onCompleteEWalletPayment(boolean isSuccess) {
        if (isSuccess) {
            cartManager.clear();
            CustomAlert.create(context)
                    .setMessage(getString(R.string.your_transaction_is_succss))
                    .setOkButton(getString(R.string.log_in), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("username", username);
                            intent.putExtra("password", password);
                            intent.putExtra("is_from_register", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }).setCancelable(false);
        } else {
            _getPaymentMethods();
        }
    }

    /**
     * Needs shippingAddress to be non-null. It starts from the address parameters and adds indexed
     * cart entries plus a count. For two items that gives product_id0, qty0, product_id1, qty1 and
     * count "2"; an empty cart adds only count "0".
     */
    private void _getPaymentMethods() {
        showProgress();
        Map<String, String> params = shippingAddress.parseParams();
        List<CartItem> items = cartManager.getDataList();
        for (int i = 0; i < items.size(); i++) {
            params.put("product_id" + i, items.get(i).getId());
            params.put("qty" + i, "" + items.get(i).getQuantity());
        }
        params.put("count", "" + items.size());

        VolleyRequest request = new VolleyRequest(context, params);
        request.setRoute("api/loading/paymentoptions").POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // Progress is hidden only on this branch; the false branch hides it through
                // onVolleyError.
                if (response.getBoolean("status")) {
                    hideProgress();
                    FragmentTransaction transactionPayment = fragmentManager.beginTransaction();
                    // The "payment" array from the response is handed to the fragment, which lists
                    // the methods the user can pick.
                    PaymentMethodFragment fragment = PaymentMethodFragment.newInstance(response.getJSONArray("payment"));
                    fragment.setListenerForRegister(RegistrationActivity.this);
                    currentFragment = "payment_method";
                    transactionPayment.replace(R.id.RegisterFL, fragment);
                    transactionPayment.commit();
                } else {
                    // A false status goes to the same handler as a network error. That handler
                    // hides the progress and shows the message, and the current step stays on screen.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                CustomAlert.makeSimpleAlert(context, "", message);
            }
        });
    }

    @Override
    public void onBackPressed() {

        if (currentFragment.equalsIgnoreCase("contact_info")) {

            FragmentTransaction transactionSponsor = fragmentManager.beginTransaction();
            getSupportActionBar().setTitle(R.string.step1_sponser_info);
            SponsorInfoFragment fragment = new SponsorInfoFragment();
            currentFragment = "sponsor_info";
            fragment.addButtonClickListener(this);
            transactionSponsor.replace(R.id.RegisterFL, fragment);
            transactionSponsor.commit();

        } else if (currentFragment.equalsIgnoreCase("sponsor_info")) {

            FragmentTransaction transactionUsername = fragmentManager.beginTransaction();
            SelectUserNameFragment fragment = new SelectUserNameFragment();
            fragment.addButtonClickListener(this);
            // Reset to "" so the next back press from the username step leaves the activity.
            currentFragment = "";
            transactionUsername.replace(R.id.RegisterFL, fragment);
            transactionUsername.commit();

        } else if (currentFragment.equalsIgnoreCase("payment_method")) {

            getSupportActionBar().setTitle(R.string.contact_info);
            FragmentTransaction transactionContact = fragmentManager.beginTransaction();
            ContactInfoFragment contactInfoFragment = new ContactInfoFragment().setListener(this);
            currentFragment = "contact_info";
            transactionContact.replace(R.id.RegisterFL, contactInfoFragment);
            transactionContact.commit();

        } else if (currentFragment.equalsIgnoreCase("shipping_address")) {
            getSupportActionBar().setTitle(R.string.contact_info);
            FragmentTransaction transactionContact = fragmentManager.beginTransaction();
            ContactInfoFragment contactInfoFragment = new ContactInfoFragment().setListener(this);
            currentFragment = "contact_info";
            transactionContact.replace(R.id.RegisterFL, contactInfoFragment);
            transactionContact.commit();

        } else if (currentFragment.equalsIgnoreCase("ewallet") || currentFragment.equalsIgnoreCase("squareup")) {
            _getPaymentMethods();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Posts the whole accumulated userInfo, so every earlier step must have completed. The empty
     * "comment" field is added just before sending.
     */
    private void _submitData() {
        showProgress();

        userInfo.put("comment", "");

        VolleyRequest request = new VolleyRequest(context, userInfo);
        request.setRoute("api/register/register_users").POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {

                hideProgress();
                // The transaction id sits directly under "payment", while the submit or payment
                // link sits one level deeper under "payment"."payment".
                if (response.getBoolean("status")) {

                   JSONObject payment =  response.getJSONObject("payment");
                   // For a method that is neither "ewallet" nor "squareup", the progress is hidden
                   // but no next screen is shown, so the payment step stays visible.
                   if (paymentMethod.equalsIgnoreCase("ewallet")){

                       String transactionId = payment.getString("transaction_id");
                       String payment_submit_url = payment.getJSONObject("payment").getString("submit_url");

                       FragmentTransaction transactionEWallet = fragmentManager.beginTransaction();
                       EWalletPaymentFragment fragment = EWalletPaymentFragment.newInstance(transactionId,payment_submit_url);
                       fragment.setListener(RegistrationActivity.this);
                       currentFragment = "ewallet";
                       transactionEWallet.replace(R.id.RegisterFL, fragment);
                       transactionEWallet.commit();


                   }else if (paymentMethod.equalsIgnoreCase("squareup")){
                       String payment_url = payment.getJSONObject("payment").getString("squareuplink_url");

                       currentFragment = "squareup";
                       getSupportActionBar().setTitle("Payment");
                       FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                       // The link arrives HTML-escaped. Turning "&amp;" into "&" restores the
                       // query separators, so "a=1&amp;b=2" becomes "a=1&b=2".
                       transaction.replace(R.id.RegisterFL, NetBankingFragment.newInstance(payment_url.replace("&amp;", "&")).setListener(RegistrationActivity.this));
                       transaction.commit();
                   }
                } else {
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                CustomAlert.makeSimpleAlert(context, "", message);
            }
        });
    }

    /**
     * Loads app data through Loading and then opens the home screen and finishes this activity. If
     * loading fails, it shows a non-cancelable alert.
     */
    public void openHome() {
        Loading.create(context, preferenceManager, new LoadingInteractionListener() {
            @Override
            public void onCompleteLoading() {
                hideProgress();
                openActivity(HomeActivity.class);
                finish();
            }

            @Override
            public void onErrorLoading(String message) {
                hideProgress();
                new CustomAlert(context)
                        .setMessage("You have completed registration successfully, Please restart the app to continue.")
                        .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The alert cannot be dismissed, so OK ends the process and the
                                // next launch starts fresh.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);
                            }
                        }).setCancelable(false)
                        .show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar up arrow goes through the same step-by-step back logic as the hardware
            // back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectDeliveryMethod(String code, String title) {

    }

    @Override
    public void onSelectPaymentType(String type, String key, String value) {

    }

    @Override
    public void onCompleteBillingDetails(AddressItem address) {

    }

    @Override
    public void onCompleteShippingDetails(AddressItem address) {

    }

    @Override
    public void onCompleteConfirmation() {

    }

    /**
     * Copies the contact step's billing keys into an address, using "post_code" for the postcode.
     * Any missing key becomes a null field. The country and zone ids are applied a second time
     * through setCountryZone.
     */
    public AddressItem getShippingAddressFromBilling(Map<String, String> billingMap) {
        String firstName = billingMap.get("firstname");
        String lastName = billingMap.get("lastname");
        String address1 = billingMap.get("address_1");
        String address2 = billingMap.get("address_2");
        String countryId = billingMap.get("country_id");
        String zoneId = billingMap.get("zone_id");
        String city = billingMap.get("city");
        String postcode = billingMap.get("post_code");
        return new AddressItem(firstName, lastName, address1, address2, countryId, zoneId, "", city, postcode).setCountryZone(countryId, zoneId);
    }

    @Override
    public void onCompleteNetBanking(boolean isSuccess) {
        if (isSuccess) {
            cartManager.clear();
            CustomAlert.create(context)
                    .setMessage(getString(R.string.your_transaction_is_succss))
                    .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("username", username);
                            intent.putExtra("password", password);
                            intent.putExtra("is_from_register", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }).setCancelable(false);
        } else {
            _getPaymentMethods();
        }
    }
}
