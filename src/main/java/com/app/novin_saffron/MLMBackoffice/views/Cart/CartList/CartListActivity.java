/*
 * Shows the saved cart as a scrolling list with a running total and a way into checkout. A
 * CartManager built from the context supplies the items and the total. This activity registers as
 * that manager's CartItemChangeListener, so quantity and removal edits made in CartListAdapter
 * come back as onChangeCartTotal calls, which reformat the total label and show the empty-list
 * layout once no products remain.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CartList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartItemChangeListener;
import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartManager;
import com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.CheckoutActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

public class CartListActivity extends CoreActivity implements CartItemChangeListener {

     private RecyclerView cartListRV;
     private CartListAdapter adapter;
     private CartManager cartManager;
     private View emptyListLayout;
     private TextView totalValueTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.cart_list);
        Utilities.setCustomTitleFont(context, toolbar);

        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The same manager instance is handed to the adapter below, so list edits and total
        // callbacks go through one object; the adapter's setListener registers this activity on it
        // a second time.
        cartManager = new CartManager(context).setListener(this);
        cartListRV = findViewById(R.id.cartListRV);
        emptyListLayout = findViewById(R.id.emptyListLayout);
        totalValueTV = findViewById(R.id.totalValueTV);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        adapter = new CartListAdapter(context, cartManager).setListener(this);
        cartListRV.setAdapter(adapter);
        cartListRV.setLayoutManager(linearLayoutManager);
        totalValueTV.setTypeface(MyApplication.fontRegular);


        // The empty layout is only ever made visible here, when the cart starts with no products;
        // otherwise it is left untouched.
        if (cartManager.getProductCount() == 0)
            emptyListLayout.setVisibility(View.VISIBLE);

        // The total is formatted to one decimal, so 12.34 becomes "12.3", and that string is
        // passed through getSelectedCurrency on the inherited mlmPreferenceManager for display.
        totalValueTV.setText(mlmPreferenceManager.getSelectedCurrency(String.format("%.1f",cartManager.getTotalPrice())));
        ((TextView) findViewById(R.id.totalTV)).setTypeface(MyApplication.fontRegular);
    }

    /**
     * Opens CheckoutActivity without finishing this one, so backing out of checkout returns to
     * this list.
     */
    public void onClickCheckOut(View view) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        startActivity(intent);

    }

    /**
     * Receives the new total after a cart edit and checks the manager's count again, so removing
     * the last item reveals the empty layout.
     */
    @Override
    public void onChangeCartTotal(float total) {
        if (cartManager.getProductCount() == 0)
            emptyListLayout.setVisibility(View.VISIBLE);
        totalValueTV.setText(mlmPreferenceManager.getSelectedCurrency(String.format("%.1f",total)));

    }

    public void OnClickGoBack(View view) {
        onBackPressed();
    }
}
