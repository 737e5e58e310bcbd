/*
 * Starts checkout by fetching the customer's saved addresses from the server and then showing the
 * address fragment with them. The fragment reports back through the CheckoutInteractionListener
 * methods. Billing details are stored first, and the shipping details then start CheckoutActivity
 * with both addresses and close this screen. The other listener callbacks do nothing here.
 */
package com.app.novin_saffron.NewOpenCart.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.NewOpenCart.checkout.address.Fragmentaddress;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutActivity;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutInteractionListener;
import com.app.novin_saffron.Others.AddressItem;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout screen that first loads the user's saved addresses and then shows the address step.
 * The chosen addresses go on to CheckoutActivity's delivery and payment steps.
 */
public class NewCheckoutActivity extends CoreActivity implements CheckoutInteractionListener {

    /**
     * Kept from onCompleteBillingDetails until onCompleteShippingDetails sends it on. If shipping
     * were reported first, this would still be null in the intent.
     */
    private AddressItem billingAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_checkout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(this, toolbar);
        initViews();
        initCartManager();
        // Runs after initCartManager and initViews, so the request starts only once the activity
        // is set up.
        _getExistingAddress();
    }

    @Override
    public void initViews() {
        super.initViews();
    }



    /**
     * Sends the customer id and from_mobile=true as query parameters to the get_customer_addresses
     * route. On success with status true, the "data" array goes to openAddressActivity. A false
     * status or a network error shows the message in an alert whose retry button repeats this
     * request.
     */
    private void _getExistingAddress() {
        showProgress();
        Map<String, String> postData = new HashMap<>();
        postData.put("user_name", mlmPreferenceManager.getUsername());
        Map<String, String> getData = new HashMap<>();
        getData.put("id", preferenceManager.getCustomerId());
        getData.put("from_mobile", "true");
        VolleyRequest request = new VolleyRequest(context);
        request.setGetParams(getData).setRoute("api/home/get_customer_addresses").POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                hideProgress();
                if (response.getBoolean("status")) {
                    JSONArray dataArray = response.getJSONArray("data");
                    // Falls back to an empty array, so the address step still opens when the
                    // server returns no list.
                    if (dataArray == null) dataArray = new JSONArray();
                    openAddressActivity(dataArray);
                } else {
                    // A false status uses the same alert-with-retry path as a network failure.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean isNetError, String message) {
                hideProgress();
                CustomAlert.create(context).setMessage(message)
                        .setOkButton(getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                _getExistingAddress();
                            }
                        })
                        .setOkButton(getString(R.string.ok), null)
                        .show();
            }
        });
    }

    public void openAddressActivity(JSONArray allAddress) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragmentaddress fragmentaddress = new Fragmentaddress();
        fragmentaddress.setListener(NewCheckoutActivity.this);
        // The fragment built by newInstance gets this activity as its listener, so the address
        // step's callbacks land here.
        fragmentTransaction.replace(R.id.frameLayout, fragmentaddress.newInstance(allAddress).setListener(NewCheckoutActivity.this));
        // The first address step is placed on the back stack, which is why onBackPressed treats a
        // count of one as the starting screen.
        fragmentTransaction.addToBackStack("one");
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // At one entry or fewer, the activity closes instead of popping the first fragment and
        // leaving an empty frame.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCompleteShippingDetails(AddressItem shippingAddress) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra("billing_address", billingAddress);
        intent.putExtra("shipping_address", shippingAddress);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSelectPaymentType(String paymentType, String paymentCode, String selectedBankCode) {

    }

    @Override
    public void onSelectDeliveryMethod(String code, String title) {

    }

    @Override
    public void onCompleteNetBanking(boolean isSuccess) {

    }

    @Override
    public void onCompleteConfirmation() {

    }

    @Override
    public void onCompleteBillingDetails(AddressItem billingAddress) {
        this.billingAddress = billingAddress;
    }
}
