/*
 * Binds one cart item into a RecyclerView row, showing its name, image, unit and line prices, a
 * quantity spinner and a VAT/BV/reward summary, and reports removals and quantity changes. The
 * owning adapter must call setAdapter and addRemoveListener. setData must also run before the user
 * touches the spinner, because the remove click and onItemSelected read the adapter's data list by
 * adapter position, and onItemSelected uses the CartManager stored by setData. A quantity change
 * writes the new value into the CartItem, hands the whole list back to CartManager, rebinds the
 * adapter's last row, and redraws this row's prices and tax text.
 */
package com.app.novin_saffron.OpenCart.UI.AddToCart.ViewHolder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.AddToCart.CartAdapter;
import com.app.novin_saffron.OpenCart.UI.AddToCart.OnClickRemoveCartListener;
import com.app.novin_saffron.Others.CartManager.CartItem;
import com.app.novin_saffron.Others.CartManager.CartManager;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.CustomSpinnerAdapter;
import com.app.novin_saffron.Others.ResizeTransform;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CartItemVH extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {

    /**
     * Pixel size of 100dp on this device, rounded; used as both the width and the height of the
     * Picasso resize.
     */
    private int dp100;
    private Context context;
    private TextView productNameTV;
    private TextView taxInfoTV;
    private TextView totalPriceTV;
    private TextView singlePriceTV;
    private AppCompatImageView removeBT;
    private ImageView productImageIV;
    private Spinner quantitySP;
    private CustomSpinnerAdapter quantityAdapter;
    private List<String> quantityList;
    private OnClickRemoveCartListener listener;
    private CartAdapter adapter;

    /**
     * Reset to false whenever setQuantitySpinner installs a new spinner adapter, so one selection
     * event after each rebuild is ignored and only later picks change the cart.
     */
    private boolean isSelectedOnce = false;
    /**
     * Set by setData; onItemSelected calls into it, so setData has to have run first.
     */
    private CartManager cartManager;

    public CartItemVH(View itemView, Context context) {
        super(itemView);
        this.context = context;

        productNameTV = (TextView) itemView.findViewById(R.id.productNameTV);
        taxInfoTV = (TextView) itemView.findViewById(R.id.taxInfoTV);
        totalPriceTV = (TextView) itemView.findViewById(R.id.priceNewTV);
        singlePriceTV = (TextView) itemView.findViewById(R.id.priceOldTV);
        removeBT = (AppCompatImageView) itemView.findViewById(R.id.removeBT);
        productImageIV = (ImageView) itemView.findViewById(R.id.productImageIV);
        quantitySP = (Spinner) itemView.findViewById(R.id.quantitySP);
        dp100 = Math.round(Utilities.convertDpToPixel(100, context));

        Utilities.setFonts(MyApplication.fontRegular,
                totalPriceTV,
                (TextView) itemView.findViewById(R.id.quantityTV),
                taxInfoTV
        );
        Utilities.setFonts(MyApplication.fontSemiBold,
                productNameTV
        );
        Utilities.setFonts(MyApplication.fontLight,
                singlePriceTV
        );

        removeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the item up by the holder's position at click time rather than at bind
                // time, so a recycled holder removes the row it shows when tapped.
                CartItem item = (CartItem) adapter.getDataList().get(getAdapterPosition());
                listener.onClickRemove(item.getId());
            }
        });

        quantitySP.setOnItemSelectedListener(this);
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public CartItemVH setAdapter(CartAdapter adapter) {
        this.adapter = adapter;

        return this;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first selection event comes from setSelection() while binding, not from the user
        if (!isSelectedOnce) {
            isSelectedOnce = true;
            return;
        }
        CartItem item = (CartItem) adapter.getDataList().get(getAdapterPosition());
        // Spinner entries are the strings 1..N, so position 0 means quantity 1.
        item.setQuantity(position + 1);
        // Hands the whole list back so CartManager works from the updated quantities; the
        // adapter's last row is then rebound so it picks up the new state.
        cartManager.refreshDataList(adapter.getDataList());
        adapter.notifyItemChanged(adapter.getItemCount() - 1);

        int quantity = item.getQuantity();
        // Example: quantity 3 and newPrice 2.5 give a line total of 7.5, and the unit line reads
        // "3 X " plus the converted 2.5.
        float price = quantity * item.newPrice;
        singlePriceTV.setText(quantity + " X " + MyApplication.getCurrencyConvertedString(item.newPrice));
        totalPriceTV.setText(MyApplication.getCurrencyConvertedString(price));
        setTaxInfo(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void addRemoveListener(OnClickRemoveCartListener listener) {
        this.listener = listener;
    }

    /**
     * Fills every view from the item and is meant for each bind; it also rebuilds the spinner,
     * which resets isSelectedOnce.
     */
    public void setData(CartItem item, CartManager cartManager) {
        Config.makeLog("Available quantity: " + item.getAvailableQuantity());
        this.cartManager = cartManager;
        productNameTV.setText(item.productName);
        float price = item.getQuantity() * item.newPrice;
        totalPriceTV.setText(MyApplication.getCurrencyConvertedString(price));
        singlePriceTV.setText(item.getQuantity() + " X " + MyApplication.getCurrencyConvertedString(item.newPrice));

        Picasso.get()
                .load(item.getImageUrl())
                .transform(new ResizeTransform(dp100, dp100))
                .placeholder(R.drawable.ic_default_product)
                .error(R.drawable.ic_default_product)
                .into(productImageIV);
        setQuantitySpinner(item);
        setTaxInfo(item);
    }

    public void setQuantitySpinner(CartItem item) {
        // The spinner offers 1..min(available quantity, 20); an available quantity of 0 or less
        // leaves the list empty.
        int max = 20;
        int avaiableQuantity = item.getAvailableQuantity();
        if (avaiableQuantity < 20) {
            quantityList = new ArrayList<>();
            for (int i = 1; i <= avaiableQuantity; i++) {
                quantityList.add(i + "");
            }
            quantityAdapter = new CustomSpinnerAdapter(context, (ArrayList<String>) quantityList);
            quantitySP.setAdapter(quantityAdapter);
            isSelectedOnce = false;
            // Position is quantity minus one, so a quantity of 4 selects the entry "4" and fires
            // the one ignored selection event.
            quantitySP.setSelection(item.getQuantity() - 1);
            return;
        } else {
            quantityList = new ArrayList<>();
        }

        for (int i = 1; i <= max; i++) {
            quantityList.add(i + "");
        }
        quantityAdapter = new CustomSpinnerAdapter(context, (ArrayList<String>) quantityList);
        quantitySP.setAdapter(quantityAdapter);
        isSelectedOnce = false;
        quantitySP.setSelection(item.getQuantity() - 1);
    }

    /**
     * Builds the multi-line summary and colours only the value parts black; the labels keep the
     * TextView's own colour.
     */
    private void setTaxInfo(CartItem item) {
        String veryStart = "Total VAT : ";
        String veryEnd = "";
        String tax = MyApplication.getCurrencyConvertedString(item.getTotalVat());
        // "Total VAT : " is 12 characters, so the VAT value span starts at 12; a 5-character tax
        // string makes it run from 12 to 17.
        int taxOffset = veryStart.length();
        String bvStart = "\nBV : ";
        String bV = item.getTotalBV() + "";
        String rewardStart = "";
        String reward = "";
        // The reward line is added only for a positive reward; otherwise rewardStart and reward
        // stay empty.
        if (item.getReward() > 0) {
            rewardStart = "\n" + context.getString(R.string.reward_points) + " : ";
            reward = item.getReward() + "";
        }

        String part1 = veryStart + tax;
        String part2 = part1 + bvStart + bV;
        String part3 = part2 + rewardStart + reward;
        String part4 = part3 + veryEnd;

        SpannableString spannableString = new SpannableString(part4);

        Config.makeLog("part2 index : " + part4.indexOf(tax) + "\n part1 length : " + taxOffset);

        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                taxOffset,
                part1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                part1.length(),
                part1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers only the BV digits at the end of part2. With BV 4 and a part1 length of 17, part2
        // is 24 long and the span runs from 23 to 24.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                part2.length() - bV.length(),
                part2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Without a reward, reward is empty and part4 equals part3, so this span is empty and sits
        // at the end of the text.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                part3.length() - reward.length(),
                part4.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        taxInfoTV.setText(spannableString);
    }
}
