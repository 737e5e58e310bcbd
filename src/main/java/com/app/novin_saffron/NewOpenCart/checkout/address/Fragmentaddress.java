/*
 * Checkout step that shows a billing and a delivery address drawn from one JSON array of saved
 * addresses, plus the cart total. Each edit link opens EditAddressActivity with the same array and
 * a request code that says which address is being changed. The returned index is stored in
 * billingIndex or deliveryIndex, and loadView redraws both panels. Continue hands both chosen
 * entries to the checkout listener, billing first, then shipping.
 */
package com.app.novin_saffron.NewOpenCart.checkout.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.NewOpenCart.checkout.NewCheckoutActivity;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutInteractionListener;
import com.app.novin_saffron.Others.AddressItem;
import com.app.novin_saffron.Others.CartManager.CartManager;
import com.app.novin_saffron.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragmentaddress extends CoreFragment {

    TextView billingAddressEditTV, deliveryAddressEditTV, totalPriceTV,payAmountValueTV;
    Button continueBTN;

    CheckoutInteractionListener checkoutInteractionListener;
    CartManager cartManager;
    TextView nameTV, addressTV, cityTV, stateTV, countryTV, deliverynameTV, deliveryaddressTV, deliverycityTV, deliverystateTV, deliverycountryTV,
    deliverymobileTV;

    private static final String ARG_ADDRESSARRAY = "addressArray";
    private static final int REQ_NEW_ADDRESS = 100;
    private static final int REQ_DELIVERY_ADDRESS = 101;
    /**
     * Null if the fragment was created without arguments; an empty array if the stored text failed
     * to parse.
     */
    JSONArray addressArray ;

    String addressId;
    String deliveryaddressId;
    /**
     * Both default to 0, so until the user picks otherwise the first saved address is used for
     * billing and delivery alike.
     */
    int billingIndex, deliveryIndex;

    TextView mobileTV;

    public Fragmentaddress newInstance(JSONArray addressArray) {
        Fragmentaddress fragment = new Fragmentaddress();
        Bundle args = new Bundle();
        // The array is stored as its JSON text, because a Bundle cannot hold a JSONArray; onCreate
        // parses it back.
        String array = ""+addressArray;
        args.putString(ARG_ADDRESSARRAY, array);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                addressArray = new JSONArray(getArguments().getString(ARG_ADDRESSARRAY));
            } catch (JSONException e) {
                e.printStackTrace();
                addressArray = new JSONArray();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_address, container, false);

    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        loadView(rootView);
    }

    private void loadView(View view) {

        billingAddressEditTV = view.findViewById(R.id.editTV);
        deliveryAddressEditTV = view.findViewById(R.id.deviveryAddresseditTV);
        totalPriceTV = view.findViewById(R.id.totalPriceTV);
        continueBTN = view.findViewById(R.id.continueBT);
        cartManager = new CartManager(getContext());

        billingAddressEditTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditAddressActivity.class);
                intent.putExtra("addressJsonarray", "" + addressArray);
                startActivityForResult(intent, REQ_NEW_ADDRESS);

            }
        });
        deliveryAddressEditTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditAddressActivity.class);
                intent.putExtra("addressJsonarray", "" + addressArray);
                startActivityForResult(intent, REQ_DELIVERY_ADDRESS);
            }
        });
        totalPriceTV.setText(MyApplication.getCurrencyConvertedString(Float.valueOf(cartManager.getTotalPrice())));

        continueBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkoutInteractionListener != null) {
                    try {
                        // These build the AddressItem from the Others package, not the one in this
                        // package. If the billing lookup throws, neither callback runs. If only
                        // the delivery lookup throws, billing has already been sent.
                        checkoutInteractionListener.onCompleteBillingDetails(new AddressItem(addressArray.getJSONObject(billingIndex)));
                        checkoutInteractionListener.onCompleteShippingDetails(new AddressItem(addressArray.getJSONObject(deliveryIndex)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        nameTV = view.findViewById(R.id.nameTv);
        deliverynameTV = view.findViewById(R.id.deliverynameTv);
        addressTV = view.findViewById(R.id.addressTv);
        deliveryaddressTV = view.findViewById(R.id.deliveryaddressTv);
        stateTV = view.findViewById(R.id.stateTv);
        deliverystateTV = view.findViewById(R.id.deliverystateTv);
        cityTV = view.findViewById(R.id.cityTv);
        deliverycityTV = view.findViewById(R.id.deliverycityTv);
        countryTV = view.findViewById(R.id.countryTv);
        deliverycountryTV = view.findViewById(R.id.deliverycountryTv);
        payAmountValueTV = view.findViewById(R.id.payAmountValueTV);

// set address

        try {
            // One try covers both panels, so a missing key in the billing entry also leaves the
            // delivery texts unchanged.
            JSONObject jsonObject = addressArray.getJSONObject(billingIndex);
            nameTV.setText(jsonObject.getString("firstname"));
            addressTV.setText(jsonObject.getString("address_1"));
            cityTV.setText(jsonObject.getString("city"));
            stateTV.setText(jsonObject.getString("zone"));
            countryTV.setText(jsonObject.getString("country"));
            addressId = jsonObject.getString("address_id");
            jsonObject = addressArray.getJSONObject(deliveryIndex);
            deliverynameTV.setText(jsonObject.getString("firstname"));
            deliveryaddressTV.setText(jsonObject.getString("address_1"));
            deliverycityTV.setText(jsonObject.getString("city"));
            deliverystateTV.setText(jsonObject.getString("zone"));
            deliverycountryTV.setText(jsonObject.getString("country"));
            deliveryaddressId = jsonObject.getString("address_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, such as leaving the chooser with back, returns a non-OK code and keeps
        // both indices as they were.
        if (resultCode != Activity.RESULT_OK) return;
        // Any request code other than REQ_NEW_ADDRESS is treated as the delivery pick. For
        // example, choosing the third card from the delivery link returns position 2, so
        // deliveryIndex becomes 2 and the delivery panel shows addressArray[2] while billing stays
        // put.
        if (requestCode == REQ_NEW_ADDRESS) billingIndex = data.getIntExtra("position", 0);
        else deliveryIndex = data.getIntExtra("position", 0);
        // loadView reruns all of its setup, rebinding views and listeners and creating a new
        // CartManager, not only the address texts.
        loadView(getView());
    }

    /**
     * Takes the checkout activity but stores it as the interaction listener, and returns this so
     * the call can be chained onto creation. Without it, continue does nothing.
     */
    public Fragmentaddress setListener(NewCheckoutActivity checkoutInteractionListener) {
        this.checkoutInteractionListener = checkoutInteractionListener;
        return this;
    }

}
