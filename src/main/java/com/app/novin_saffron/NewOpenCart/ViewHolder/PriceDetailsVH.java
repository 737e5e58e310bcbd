/*
 * Binds the cart's price summary: the subtotal, the VAT and the payable amount, each read from
 * CartManager and shown through MyApplication's currency formatting. The constructor hides the
 * flat-shipping row, relabels the first tax row as total VAT, and applies fonts once. setData only
 * rewrites the value texts, so it can be called again whenever the totals change.
 */
package com.app.novin_saffron.NewOpenCart.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.CartManager.CartManager;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

public class PriceDetailsVH extends RecyclerView.ViewHolder {

    private TextView subTotalValueTV, cgstValueTV, sgstValueTV, payAmountValueTV, cGstTitleTV;
    private View sGstContainer, cGstContainer;

    public PriceDetailsVH(View view) {
        super(view);
        this.subTotalValueTV = (TextView) view.findViewById(R.id.subTotalValueTV);
        this.cgstValueTV = (TextView) view.findViewById(R.id.cgstValueTV);
        this.sgstValueTV = (TextView) view.findViewById(R.id.sgstValueTV);
        this.cGstTitleTV = (TextView) view.findViewById(R.id.cgstTV);
        this.payAmountValueTV = (TextView) view.findViewById(R.id.payAmountValueTV);
        this.sGstContainer = view.findViewById(R.id.sGstContainer);
        this.cGstContainer = view.findViewById(R.id.cGstContainer);
        View flatShippingContainer = view.findViewById(R.id.flatShippingRateContainer);

        // Hide "Flat Shipping Rate" container
        flatShippingContainer.setVisibility(View.GONE);

        // The row with id cgstTV is reused for the VAT label, and setData fills its value from
        // getTotalVat.
        cGstTitleTV.setText(R.string.total_vat);

        Utilities.setFonts(MyApplication.fontRegular,
                ((TextView) view.findViewById(R.id.subTotalTV)),
                ((TextView) view.findViewById(R.id.priceDetailsTV)),
                ((TextView) view.findViewById(R.id.cgstTV)),
                ((TextView) view.findViewById(R.id.sgstTV)),
                cgstValueTV, sgstValueTV, subTotalValueTV);

        // The payable amount alone uses the semibold font, so it stands out from the other values.
        Utilities.setFonts(MyApplication.fontSemiBold, payAmountValueTV);
    }

    public void setData(CartManager cartManager) {
        subTotalValueTV.setText(MyApplication.getCurrencyConvertedString(cartManager.getTotalPrice()));
        payAmountValueTV.setText(MyApplication.getCurrencyConvertedString(cartManager.getPayableAmount()));
        cgstValueTV.setText(MyApplication.getCurrencyConvertedString(cartManager.getTotalVat()));
    }
}
