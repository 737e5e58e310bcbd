/*
 * Adds an add-to-cart notification card to a CoordinatorLayout, hidden at first. showNotification
 * slides the card up into view, and hideNotification slides it down and hides it when the
 * animation ends. The close and checkout buttons both hide it, and checkout also opens
 * CartActivity. If the base view is not a CoordinatorLayout, the constructor returns early and
 * every field stays null, so any later call fails.
 */
package com.app.novin_saffron.Others.CartManager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.AddToCart.CartActivity;
import com.app.novin_saffron.R;

public class CartNotification implements View.OnClickListener {

    private CoordinatorLayout baseView;
    private Context context;
    private View notificationView;
    private TextView cartTextTV;
    private TextView checkOutBT;
    private AppCompatImageView closeBt;
    private CardView notificationLayout;


    public CartNotification(Context context, View baseView) {
        if (!(baseView instanceof CoordinatorLayout)) {
            Log.e("CartNotification", "view must be a coordinator layout");
            return;
        }
        this.context = context;
        this.baseView = (CoordinatorLayout) baseView;
        // Inflated with the parent so that it gets matching layout params, but not attached here;
        // addView does that further down.
        this.notificationView = LayoutInflater.from(context).inflate(R.layout.opencart_layout_add_to_cart_notification, this.baseView, false);
        cartTextTV = notificationView.findViewById(R.id.cartTextTV);
        checkOutBT = notificationView.findViewById(R.id.checkOutBT);
        closeBt = notificationView.findViewById(R.id.closeBt);
        notificationLayout = notificationView.findViewById(R.id.notificationLayout);

        cartTextTV.setTypeface(MyApplication.fontRegular);
        checkOutBT.setTypeface(MyApplication.fontRegular);
        // Starts hidden, so nothing shows until showNotification is called.
        notificationLayout.setVisibility(View.GONE);

        closeBt.setOnClickListener(this);
        this.baseView.addView(this.notificationView);


        checkOutBT.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Runs for both buttons; only the checkout button goes on to open the cart.
        hideNotification();
        if (view.getId() == R.id.checkOutBT) {
            Toast.makeText(context, "open cart", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, CartActivity.class);
            context.startActivity(intent);
        }
    }

    public CartNotification setMessage(String message) {
        cartTextTV.setText(message);
        return this;
    }

    public CartNotification showNotification() {
        notificationLayout.setVisibility(View.VISIBLE);

        // Y moves from two of the card's own heights below its place to 0, so the card rises from
        // below. setFillAfter keeps it at the end position.
        Animation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 2, TranslateAnimation.RELATIVE_TO_SELF, 0);
        slide.setDuration(300);
        slide.setFillAfter(true);
        notificationLayout.clearAnimation();
        // clearAnimation drops any slide still running, so a quick show after a hide does not
        // combine the two movements.
        notificationLayout.setAnimation(slide);

        return this;
    }

    public CartNotification hideNotification() {

        // The reverse of the show slide: from its place to two heights down.
        Animation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 2);
        slide.setDuration(300);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is set to GONE only when the slide ends, so the slide is seen before
                // the card disappears.
                notificationLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        notificationLayout.clearAnimation();
        notificationLayout.startAnimation(slide);

        return this;
    }

}
