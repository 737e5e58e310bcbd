/*
 * Binds one order line into the checkout summary, reusing a cart row layout in read-only form. The
 * constructor looks up the views, applies fonts and hides the remove button, quantity controls,
 * image and old price, so only the name, price, quantity and VAT remain visible. setData fills in
 * the name, converted price and quantity, and then setTaxInfo builds the "Total VAT : " text with
 * the amount coloured black.
 */
package com.app.novin_saffron.OpenCart.UI.Checkout.ViewHolder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Checkout.OrderItem;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

public class CheckOutCartItemVH extends RecyclerView.ViewHolder {
    private TextView productNameTV, taxInfoTV;
    private TextView priceOldTV, priceNewTV;
    private TextView quantityTV;
    private Context context;

    public CheckOutCartItemVH(View itemView, Context context) {
        super(itemView);
        this.context = context;
        productNameTV = itemView.findViewById(R.id.productNameTV);
        taxInfoTV = itemView.findViewById(R.id.taxInfoTV);
        priceNewTV = itemView.findViewById(R.id.priceNewTV);
        priceOldTV = itemView.findViewById(R.id.priceOldTV);
        quantityTV = itemView.findViewById(R.id.quantityTV);
        Utilities.setFonts(MyApplication.fontRegular, priceNewTV, quantityTV, taxInfoTV);
        Utilities.setFonts(MyApplication.fontSemiBold, productNameTV);
        Utilities.setFonts(MyApplication.fontLight, priceOldTV);
        AppCompatImageView removeBT = itemView.findViewById(R.id.removeBT);
        // INVISIBLE rather than GONE keeps the hidden views' space, so the row layout keeps its
        // shape.
        removeBT.setVisibility(View.INVISIBLE);
        itemView.findViewById(R.id.quantityLL).setVisibility(View.INVISIBLE);
        ImageView productImageIV = itemView.findViewById(R.id.productImageIV);
        productImageIV.setVisibility(View.INVISIBLE);
        priceOldTV.setVisibility(View.INVISIBLE);

    }

    public void setData(OrderItem item) {
        productNameTV.setText(item.productName);
        // Price must hold a numeric string; Float.parseFloat throws NumberFormatException on other
        // text and NullPointerException on null.
        priceNewTV.setText(MyApplication.getCurrencyConvertedString(Float.parseFloat(item.Price)));
        quantityTV.setText("Qty : " + item.quantity);

        setTaxInfo(item);
    }

    private void setTaxInfo(OrderItem item) {
        // The VAT value must likewise be a numeric string for Float.parseFloat.
        String sGST = MyApplication.getCurrencyConvertedString(Float.parseFloat(item.getVat()));
        String tax = "Total VAT : " + sGST;
        SpannableString spannableString = new SpannableString(tax);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
        // The span starts after the 12-character label "Total VAT : ", so for a 5-character amount
        // string it covers positions 12 to 17 and only the amount turns black.
        spannableString.setSpan(foregroundColorSpan, "Total VAT : ".length(), ("Total VAT : " + sGST).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpanCGST = new ForegroundColorSpan(Color.BLACK);
        spannableString.setSpan(foregroundColorSpanCGST, ("Total VAT : " + sGST).length(), tax.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        taxInfoTV.setText(spannableString);
    }
}
