/*
 * Shows the cart's items in a scrolling list with their combined total, and tells the hosting
 * activity when the user wants to continue. onAttach keeps the host as the context and as the
 * checkout-stage listener. onViewCreated then builds a CartManager from that context, passes it to
 * the row adapter, and prints the total through the selected-currency preference. The continue
 * button only signals the host.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.OrderSummary;

import android.content.Context;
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
import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartManager;
import com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.CheckoutStageChangeListener;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

public class OrderSummaryFragment extends CoreFragment {

    private Context context;
    private RecyclerView summaryRV;
    private Button continueBT;
    private TextView totalTV;
    private CartManager cartManager;
    private OrdrerSummaryAdapter adapter;
    /**
     * Set in onAttach by casting the host, so the host must implement CheckoutStageChangeListener
     * or attaching throws ClassCastException.
     */
    private CheckoutStageChangeListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadView(view);
    }

    private void loadView(View view) {

        summaryRV = view.findViewById(R.id.summaryRV);
        continueBT = view.findViewById(R.id.continueBT);
        totalTV = view.findViewById(R.id.totalTV);

        // context is the one stored in onAttach, which runs before onViewCreated, so it is set by
        // this point.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        cartManager = new CartManager(context);
        // The adapter gets the same CartManager, so the rows and the total below come from the
        // same cart.
        adapter = new OrdrerSummaryAdapter(context, cartManager);

        summaryRV.setLayoutManager(linearLayoutManager);
        summaryRV.setAdapter(adapter);

        totalTV.setTypeface(MyApplication.fontRegular);
        continueBT.setTypeface(MyApplication.fontRegular);
 
        ((TextView)view.findViewById(R.id.totalTittleTV)).setTypeface(MyApplication.fontRegular);

        // The total is rounded to one decimal before the currency is added, e.g. 12.34 gives
        // "12.3". String.format without a Locale uses the device's default, so the decimal mark
        // can be a comma.
        totalTV.setText(preferenceManager.getSelectedCurrency(String.format("%.1f",cartManager.getTotalPrice())));


        continueBT.setOnClickListener(onClickContinueListener);

    }

    private View.OnClickListener onClickContinueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Kept as a guard; the cast in onAttach already sets the listener before any click can
            // happen.
            if (listener == null) return;
            listener.onfinishOrderSummary();
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.listener = (CheckoutStageChangeListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
