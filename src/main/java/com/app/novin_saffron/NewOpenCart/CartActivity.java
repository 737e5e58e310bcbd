/*
 * A shopping cart screen that reads cartManager, which is prepared by initCartManager. initViews
 * builds the list, shows the total and registers this activity as the change listener on both the
 * adapter and the cart manager. onChangeCartTotalPrice then refreshes the total and switches
 * between the empty layout and the cart layout. When started with is_from_registration, the
 * activity tracks a registration pack by product_id. In that case Continue opens
 * RegistrationActivity with the pack's quantity instead of checkout, and Back removes the pack
 * from the cart.
 */
package com.app.novin_saffron.NewOpenCart;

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
import com.app.novin_saffron.NewOpenCart.checkout.NewCheckoutActivity;
import com.app.novin_saffron.OpenCart.UI.AddToCart.CartItemChangeListener;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Registration.RegistrationActivity;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

public class CartActivity extends CoreActivity implements CartItemChangeListener {


    private RecyclerView cartRV;
    private TextView totalPriceTV,haveAPromoCodeTv;
    private CartAdapter adapter;
    private Button continueBT;
    private boolean isFromRegistration = false;
    private String registrationPackId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.shopping_cart);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Utilities.setCustomTitleFont(context, toolbar);

        isFromRegistration = getIntent().getBooleanExtra("is_from_registration", false);
        if(isFromRegistration){
            // registrationPackId stays "" unless the activity was started from registration.
            registrationPackId = getIntent().getStringExtra("product_id");
        }
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        // This must run before any use of cartManager below.
        initCartManager();
        cartRV = (RecyclerView) findViewById(R.id.cartRV);
        totalPriceTV = (TextView) findViewById(R.id.totalPriceTV);
        haveAPromoCodeTv = (TextView) findViewById(R.id.haveAPromoCodeTv);
        continueBT = (Button) findViewById(R.id.continueBT);
        TextView emptyCartTV = (TextView) findViewById(R.id.emptyCartTV);
        TextView addItemsTV = (TextView) findViewById(R.id.addItemsTV);
        Button shopNowBT = (Button) findViewById(R.id.shopNowBT);
        Utilities.setFonts(MyApplication.fontRegular, totalPriceTV, haveAPromoCodeTv, continueBT
                , emptyCartTV, addItemsTV, shopNowBT);

        // Exactly one of the empty layout and the cart layout is shown, chosen by the product
        // count.
        if (cartManager.getProductCount() == 0) {
            showEmptyCartLayout();
        } else {
            hideEmptyCartLayout();
        }

        adapter = new CartAdapter(context, cartManager).setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        cartRV.setLayoutManager(layoutManager);
        cartRV.setAdapter(adapter);
        // The first total comes from getTotalPrice. Later updates come from CartAdapter, which
        // passes getPayableAmount.
        totalPriceTV.setText(MyApplication.getCurrencyConvertedString(cartManager.getTotalPrice()));
        TextView footerTV = (TextView) findViewById(R.id.footerNetAmountTV);
        footerTV.setTypeface(MyApplication.fontLight);

        // Registered here as well as on the adapter, so changes reported by the cart manager also
        // reach onChangeCartTotalPrice.
        cartManager.setListener(this);

        if(isFromRegistration){
            continueBT.setText(getString(R.string.reg_now));
        }
    }

    @Override
    public void onChangeCartTotalPrice(float price) {
        totalPriceTV.setText(MyApplication.getCurrencyConvertedString(price));
        if (cartManager.getProductCount() == 0) {
            showEmptyCartLayout();
        } else {
            hideEmptyCartLayout();
        }
    }

    public void onClickContinue(View view) {
        // If the registration pack is no longer in the cart, the flow falls through to normal
        // checkout.
        if (isFromRegistration && cartManager.getCartItemById(registrationPackId) != null) {
            Intent intent = new Intent(context, RegistrationActivity.class);
            intent.putExtra("product_id", registrationPackId);
            intent.putExtra("quantity", cartManager.getCartItemById(registrationPackId).getQuantity());
            startActivity(intent);
            return;
        }
        openActivity(NewCheckoutActivity.class);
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
        // Removes the registration pack before leaving, so it does not stay in the cart for later
        // shopping.
        if(isFromRegistration){
            cartManager.removeFromCart(registrationPackId);
        }
        super.onBackPressed();
    }
}
