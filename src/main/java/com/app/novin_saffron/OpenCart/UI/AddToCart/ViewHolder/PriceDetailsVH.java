/*
 * Shows the cart totals row: subtotal, total VAT and payable amount, all read from CartManager and
 * formatted with the app's currency conversion. The constructor hides the flat shipping block and
 * relabels the first tax row as total VAT before any data is bound.
 */
package com.app.novin_saffron.OpenCart.UI.AddToCart.ViewHolder;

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

    public PriceDetailsVH(View itemView) {
        super(itemView);

        subTotalValueTV = (TextView) itemView.findViewById(R.id.subTotalValueTV);
        cgstValueTV = (TextView) itemView.findViewById(R.id.cgstValueTV);
        sgstValueTV = (TextView) itemView.findViewById(R.id.sgstValueTV);
        cGstTitleTV = (TextView) itemView.findViewById(R.id.cgstTV);
        payAmountValueTV = (TextView) itemView.findViewById(R.id.payAmountValueTV);
        sGstContainer = itemView.findViewById(R.id.sGstContainer);
        cGstContainer = itemView.findViewById(R.id.cGstContainer);

        // This row shows no flat shipping value, so the whole container is taken out of the
        // layout.
        itemView.findViewById(R.id.flatShippingRateContainer).setVisibility(View.GONE);

        // The first tax row is reused to show total VAT, which setData writes into cgstValueTV.
        cGstTitleTV.setText(R.string.total_vat);

        Utilities.setFonts(MyApplication.fontRegular,
                (TextView) itemView.findViewById(R.id.subTotalTV),
                (TextView) itemView.findViewById(R.id.priceDetailsTV),
                cGstTitleTV,
                (TextView) itemView.findViewById(R.id.sgstTV),
                cgstValueTV,
                sgstValueTV,
                subTotalValueTV
        );
        Utilities.setFonts(MyApplication.fontSemiBold,
                payAmountValueTV);
    }

    /**
     * Reads the totals at call time, so the row must be rebound after the cart changes to show new
     * numbers.
     */
    public void setData(CartManager cartManager) {
        subTotalValueTV.setText(MyApplication.getCurrencyConvertedString(cartManager.getTotalPrice()));
        payAmountValueTV.setText(MyApplication.getCurrencyConvertedString(cartManager.getPayableAmount()));
        cgstValueTV.setText(MyApplication.getCurrencyConvertedString(cartManager.getTotalVat()));
    }
}
