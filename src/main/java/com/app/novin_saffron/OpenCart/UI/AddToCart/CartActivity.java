/*
 * Shows the cart list with its total and either proceeds to checkout or hands the chosen package
 * and quantity to the registration screen. The second path applies only when the cart was opened
 * from registration. View setup wires a CartAdapter and the shared cart manager to this activity
 * as change listener. Removals therefore update the total text and toggle between the item list
 * and an empty-cart layout. Leaving by Back in the registration flow also removes that package
 * from the cart.
 */
package com.app.novin_saffron.OpenCart.UI.AddToCart;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutActivity;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Registration.RegistrationActivity;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

public class CartActivity extends CoreActivity implements CartItemChangeListener {
    private RecyclerView cartRV;
    private TextView totalPriceTV, haveAPromoCodeTv;
    private Button continueBT;
    private CartAdapter adapter;
    /**
     * Set from the launching intent; when true, registrationPackId holds the product_id extra that
     * the registration path works with.
     */
    private boolean isFromRegistration = false;
    private String registrationPackId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_add_to_cart);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.my_cart);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(context, toolbar);


        // registrationPackId stays empty unless the registration flag is set.
        isFromRegistration = getIntent().getBooleanExtra("is_from_registration", false);
        if (isFromRegistration) {
            registrationPackId = getIntent().getStringExtra("product_id");
        }
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        initCartManager();
        cartRV = findViewById(R.id.cartRV);
        totalPriceTV = findViewById(R.id.totalPriceTV);
        haveAPromoCodeTv = findViewById(R.id.haveAPromoCodeTv);
        continueBT = findViewById(R.id.continueBT);


        Utilities.setFonts(MyApplication.fontRegular, totalPriceTV, haveAPromoCodeTv, continueBT,
                (TextView) findViewById(R.id.emptyCartTV),
                (TextView) findViewById(R.id.addItemsTV),
                (Button) findViewById(R.id.shopNowBT));


        // The current count picks which of the two layouts is shown; for example, 0 products shows
        // the empty-cart layout and hides the list.
        if (cartManager.getProductCount() == 0) {
            showEmptyCartLayout();
        } else {
            hideEmptyCartLayout();
        }

        // Both the adapter and the cart manager report changes to this activity through
        // onChangeCartTotalPrice.
        adapter = new CartAdapter(context, cartManager).setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        cartRV.setLayoutManager(manager);
        cartRV.setAdapter(adapter);
        totalPriceTV.setText(MyApplication.getCurrencyConvertedString(cartManager.getTotalPrice()));
        ((TextView) findViewById(R.id.footerNetAmountTV)).setTypeface(MyApplication.fontLight);
        cartManager.setListener(this);

        if (isFromRegistration) {
            continueBT.setText(getString(R.string.reg_now));
        }
    }

    @Override
    public void onChangeCartTotalPrice(float totalPrice) {
        totalPriceTV.setText(MyApplication.getCurrencyConvertedString(totalPrice));

        if (cartManager.getProductCount() == 0) {
            showEmptyCartLayout();
        } else {
            hideEmptyCartLayout();
        }

    }

    public void onClickContinue(View view) {
        // In the registration flow this opens registration with the pack id and its cart quantity
        // and leaves this screen on the back stack. Otherwise checkout opens and this screen
        // finishes. If the pack is no longer in the cart, the checkout path is taken even in the
        // registration flow.
        if (isFromRegistration && cartManager.getCartItemById(registrationPackId) != null) {
            Intent intent = new Intent(context, RegistrationActivity.class);
            intent.putExtra("product_id", registrationPackId);
            intent.putExtra("quantity", cartManager.getCartItemById(registrationPackId).getQuantity());
            startActivity(intent);
            return;
        }
        openActivity(CheckoutActivity.class);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void OnClickShopNow(View view) {
        openActivity(HomeActivity.class);
    }


    public void showEmptyCartLayout() {
        findViewById(R.id.cartEmptyLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.cartLayout).setVisibility(View.GONE);
    }

    public void hideEmptyCartLayout() {
        findViewById(R.id.cartEmptyLayout).setVisibility(View.GONE);
        findViewById(R.id.cartLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Leaving the registration flow by Back drops the registration pack from the cart before
        // closing.
        if (isFromRegistration) {
            cartManager.removeFromCart(registrationPackId);
        }
        super.onBackPressed();
    }
}
