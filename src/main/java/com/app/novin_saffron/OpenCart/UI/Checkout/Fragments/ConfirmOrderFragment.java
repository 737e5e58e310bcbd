/*
 * Shows the order summary before checkout completes. The order JSON passed as a string argument is
 * parsed in onCreate, and onViewCreated feeds its products and totals to a CheckOutCartAdapter.
 * The continue button reports confirmation to the checkout listener.
 */
package com.app.novin_saffron.OpenCart.UI.Checkout.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckOutCartAdapter;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutInteractionListener;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link Fragment} subclass.
 * Use the {@link ConfirmOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ConfirmOrderFragment extends CoreFragment implements View.OnClickListener {

    // the fragment initialization parameters
    private static final String ARG_ORDER_DETAILS = "order_details";
    private CheckoutInteractionListener listener;
    /**
     * Parsed order; it stays null when there are no arguments or the string is not valid JSON.
     */
    private JSONObject orderDetailsObj;
    private RecyclerView cartRV;
    private TextView totalPriceTV;
    private Button continueBT;
    private CheckOutCartAdapter adapter;

    public ConfirmOrderFragment() {
        // Required empty public constructor
    }

    /**
     * param1 must be the order as JSON text, with a products array and a totals object.
     */
    public static ConfirmOrderFragment newInstance(String param1) {
        ConfirmOrderFragment fragment = new ConfirmOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_DETAILS, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                // Parsed once per creation; a parse failure is only logged.
                orderDetailsObj = new JSONObject(getArguments().getString(ARG_ORDER_DETAILS));
                Config.makeLog(orderDetailsObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.opencart_fragment_confirm_order_payment, container, false);
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public ConfirmOrderFragment setListener(CheckoutInteractionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cartRV = view.findViewById(R.id.cartRV);
        totalPriceTV = view.findViewById(R.id.totalPriceTV);
        continueBT = view.findViewById(R.id.continueBT);

        continueBT.setOnClickListener(this);

        Utilities.setFonts(MyApplication.fontRegular, totalPriceTV, continueBT);

        // Totals are handed to the adapter before products. A missing products or totals key skips
        // the whole adapter setup, and the list is left without an adapter.
        try {
            JSONArray products = orderDetailsObj.getJSONArray("products");
            JSONObject totals = orderDetailsObj.getJSONObject("totals");
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            cartRV.setLayoutManager(layoutManager);
            adapter = new CheckOutCartAdapter(context);
            adapter.addTotalPriceDetails(totals);
            adapter.addCartDetails(products);
            cartRV.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Relies on setListener having been called; the continue button is the only view wired to this
     * handler.
     */
    @Override
    public void onClick(View v) {
        listener.onCompleteConfirmation();
    }
}
