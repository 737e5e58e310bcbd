/*
 * Binds the order totals block of the checkout summary. The constructor finds the value and title
 * views and applies fonts. setData reads "Sub-Total", "Total", an optional "VAT" and an optional
 * "Flat Shipping Rate" from a JSON object keyed by label and shows each as a converted currency
 * string. The second tax row is hidden and the first is relabelled as total VAT, so a single VAT
 * line shows.
 */
package com.app.novin_saffron.OpenCart.UI.Checkout.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutPriceVH extends RecyclerView.ViewHolder {

    /**
     * The cgst views show the single total VAT line; the sgst views stay hidden after setData.
     */
    private TextView subTotalValueTV, cgstValueTV, sgstValueTV, payAmountValueTV, cGSTTitleTV;
    private TextView shippingRateValueTV;
    private View cGstContainer, sGstContainer;


    public CheckOutPriceVH(View itemView) {
        super(itemView);
        subTotalValueTV = itemView.findViewById(R.id.subTotalValueTV);
        cgstValueTV = itemView.findViewById(R.id.cgstValueTV);
        sgstValueTV = itemView.findViewById(R.id.sgstValueTV);
        payAmountValueTV = itemView.findViewById(R.id.payAmountValueTV);
        shippingRateValueTV = itemView.findViewById(R.id.shippingRateValueTV);
        cGSTTitleTV = itemView.findViewById(R.id.cgstTV);
        cGstContainer = itemView.findViewById(R.id.cGstContainer);
        sGstContainer = itemView.findViewById(R.id.sGstContainer);
        Utilities.setFonts(MyApplication.fontRegular,
                (TextView) itemView.findViewById(R.id.subTotalTV),
                (TextView) itemView.findViewById(R.id.priceDetailsTV),
                cGSTTitleTV,
                (TextView) itemView.findViewById(R.id.sgstTV),
                cgstValueTV,
                sgstValueTV,
                subTotalValueTV,
                (TextView) itemView.findViewById(R.id.shippingRateTV),
                shippingRateValueTV);
        Utilities.setFonts(MyApplication.fontSemiBold, payAmountValueTV);
    }

    public void setData(JSONObject data) {
        try {
            // A missing "Sub-Total" or "Total" key throws JSONException, which skips every later
            // step, so a recycled holder can keep the values from its previous binding.
            String subTotal = data.getString("Sub-Total");
            // Float.parseFloat throws NumberFormatException on non-numeric text, and the catch
            // below does not handle it.
            subTotalValueTV.setText(MyApplication.getCurrencyConvertedString(Float.parseFloat(subTotal)));

            String totalAmount = data.getString("Total");
            payAmountValueTV.setText(MyApplication.getCurrencyConvertedString(Float.parseFloat(totalAmount)));
            sGstContainer.setVisibility(View.GONE);
            cGSTTitleTV.setText(R.string.total_vat);

            // A missing "VAT" key is shown as a converted zero instead of hiding the row.
            String totalVAT = data.has("VAT") ? data.getString("VAT") : "0";
            cgstValueTV.setText(MyApplication.getCurrencyConvertedString(Float.parseFloat(totalVAT)));
            if (data.has("Flat Shipping Rate")) {
                // The shipping value is passed as the raw string to getCurrencyConvertedString,
                // unlike the other amounts, which are parsed to float first.
                shippingRateValueTV.setText(MyApplication.getCurrencyConvertedString(data.getString("Flat Shipping Rate")));
                shippingRateValueTV.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.shippingRateTV).setVisibility(View.VISIBLE);
            } else {
                // Visibility is set in both branches because holders are recycled, and a row shown
                // for one order must be hidden again for an order without shipping.
                shippingRateValueTV.setVisibility(View.GONE);
                itemView.findViewById(R.id.shippingRateTV).setVisibility(View.GONE);
                shippingRateValueTV.setText("0");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
