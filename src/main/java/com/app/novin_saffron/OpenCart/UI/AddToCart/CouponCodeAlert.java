/*
 * Builds a coupon-code alert only through the static create factory. Constructing it inflates the
 * coupon layout with no parent view, and the resulting view isn't held in any field.
 */
package com.app.novin_saffron.OpenCart.UI.AddToCart;

import android.content.Context;
import android.view.LayoutInflater;

import com.app.novin_saffron.R;

public class CouponCodeAlert {
    Context context;

    private CouponCodeAlert(Context context) {
        this.context = context;
        createAlert();
    }

    private void createAlert() {
        LayoutInflater.from(context).inflate(R.layout.opencart_layout_coupon_code_alert, null);
    }

    public static CouponCodeAlert create(Context context) {
        return new CouponCodeAlert(context);
    }
}
