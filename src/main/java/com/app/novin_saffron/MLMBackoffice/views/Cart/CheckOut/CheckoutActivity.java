/*
 * Runs checkout as three stacked fragments: contact information, then order summary, then payment
 * options. Each stage is added on top of the previous one and pushed onto the fragment back stack,
 * so the back stack count (1 to 3) is the current stage. A back stack listener turns that count
 * into the enabled step label, and onBackPressed pops one stage at a time until only the first
 * remains, then closes the activity. The fragments report completion through
 * CheckoutStageChangeListener, and the address chosen in the first stage is kept in addressId,
 * saved across recreation and passed to the payment stage.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.Address.AddressItem;
import com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.Address.ContactInfoFragment;
import com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.OrderSummary.OrderSummaryFragment;
import com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.PaymentOptions.PaymentOptionsFragment;
import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartManager;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class CheckoutActivity extends CoreActivity implements CheckoutStageChangeListener {

     /**
      * Step labels in stage order; stage n is at index n minus one.
      */
     private List<TextView> stagesViewList;

     private FragmentManager fragmentManager;

     private CartManager cartManager;

     /**
      * Id of the address picked in the contact stage; it stays empty until onfinishContactInfo
      * runs.
      */
     private String addressId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Utilities.setCustomTitleFont(context, toolbar);

        // Restored before initViews so a recreated activity can still give the payment stage the
        // chosen address.
        if (savedInstanceState != null) {
            addressId = savedInstanceState.getString("address_id", "");
        }

        initViews();
    }

    private void setStageViewList() {

        stagesViewList.add((TextView) findViewById(R.id.step1TV));
        stagesViewList.add((TextView) findViewById(R.id.step2TV));
        stagesViewList.add((TextView) findViewById(R.id.step3TV));
    }

    @Override
    public void initViews() {

        super.initViews();

        cartManager = new CartManager(context);
        stagesViewList = new ArrayList<>();
        setStageViewList();
        getSupportActionBar().setTitle(R.string.contact_information);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(onBackStackChangedListener);
        // After recreation the fragment manager has already restored the stages, so only the step
        // labels are synced; adding ContactInfoFragment again would stack a duplicate.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            setStageSelection(fragmentManager.getBackStackEntryCount());
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frameLayout, new ContactInfoFragment());
        // Entries are named after their stage, but the code here reads only the count.
        fragmentTransaction.addToBackStack("1");
        fragmentTransaction.commit();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("address_id", addressId);
    }


    @Override
    public void onBackPressed() {
        // The count is read before popping, so each title names the stage being returned to; at 3,
        // with payment showing, the title becomes order summary.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            switch (getSupportFragmentManager().getBackStackEntryCount()) {
                case 2:
                    getSupportActionBar().setTitle(R.string.contact_information);
                    break;
                case 3:
                    getSupportActionBar().setTitle(R.string.order_summary);
                    break;
                case 4:
                    getSupportActionBar().setTitle(R.string.payment_method);
                    break;
                default:
                    break;
            }
            fragmentManager.popBackStackImmediate();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.commit();
        } else {
            // With only the first stage left, back closes checkout instead of popping to an empty
            // frame.
            finish();
        }

    }

    /**
     * Fires after each commit or pop, stage additions included, so the step labels follow both
     * forward and backward moves.
     */
    private FragmentManager.OnBackStackChangedListener onBackStackChangedListener =
            new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    int backStackCount = fragmentManager.getBackStackEntryCount();
                    setStageSelection(backStackCount);

                }
            };

    @Override
    public void onfinishContactInfo(AddressItem addressItem) {
        addressId = addressItem.getId();
        getSupportActionBar().setTitle(R.string.order_summary);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added with add rather than replace, so the contact stage stays underneath and reappears
        // when this entry is popped.
        fragmentTransaction.add(R.id.frameLayout, new OrderSummaryFragment());
        fragmentTransaction.addToBackStack("2");
        fragmentTransaction.commit();
    }

    @Override
    public void onfinishOrderSummary() {
        getSupportActionBar().setTitle(R.string.payment_method);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The addressId saved from the contact stage is handed to the payment stage through
        // newInstance.
        fragmentTransaction.add(R.id.frameLayout, PaymentOptionsFragment.newInstance(addressId));
        fragmentTransaction.addToBackStack("3");
        fragmentTransaction.commit();
    }

    /**
     * Disables every label, then enables the one for this stage; a count of 2 enables step2TV. A
     * count outside 1 to 3 throws on the index and is caught, which leaves all labels disabled.
     */
    private void setStageSelection(int stageNumber) {
        try {
            for (int i = 0; i < stagesViewList.size(); i++) {
                stagesViewList.get(i).setEnabled(false);
            }
            stagesViewList.get(stageNumber - 1).setEnabled(true);
        } catch (Exception e) {

        }
    }

    private void startHomePage() {

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("is_from_checkout",true);
        startActivity(intent);
    }

}
