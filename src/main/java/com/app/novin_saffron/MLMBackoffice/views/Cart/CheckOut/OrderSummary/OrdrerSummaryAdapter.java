/*
 * Binds each cart item to a summary row showing its product name, quantity and subtotal. The list
 * is fetched from the CartManager once, in the constructor. The row count and every bind read that
 * one list reference. Subtotals go through the selected-currency preference, like the fragment's
 * total.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.OrderSummary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartItem;
import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartManager;
import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.List;

public class OrdrerSummaryAdapter extends RecyclerView.Adapter<OrdrerSummaryAdapter.ViewHolder> {

    private Context context;
    private CartManager cartManager;
    private PreferenceManager preferenceManager;
    /**
     * Fetched only at construction, and used by both getItemCount and onBindViewHolder, so the two
     * always agree on size.
     */
    private List<CartItem> dataList;

    public OrdrerSummaryAdapter(Context context, CartManager cartManager) {
        this.context = context;
        this.cartManager = cartManager;
        // The adapter keeps its own PreferenceManager, which the inner ViewHolder uses to add the
        // currency to each subtotal.
        this.preferenceManager = new PreferenceManager(context);
        this.dataList = cartManager.getDataList();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_summary_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // RecyclerView passes a position from 0 to getItemCount() - 1, so get(i) stays in range.
        viewHolder.setData(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Not static, so setData can reach the adapter's preferenceManager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView productNameTV, quantityTV, totalTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            productNameTV = itemView.findViewById(R.id.productNameTV);
            quantityTV = itemView.findViewById(R.id.quantityTV);
            totalTV = itemView.findViewById(R.id.totalTV);

            // Fonts are set once when the holder is created, not on every bind, because a recycled
            // holder keeps its typefaces.
            productNameTV.setTypeface(MyApplication.fontLight);
            quantityTV.setTypeface(MyApplication.fontRegular);
            totalTV.setTypeface(MyApplication.fontRegular);

        }

        public void setData(CartItem cartItem) {
            productNameTV.setText(cartItem.getProductName());
            quantityTV.setText("Qty : " + cartItem.getQuantity());
            // The subtotal has one decimal, e.g. 4 becomes "4.0", before the currency is applied.
            totalTV.setText(preferenceManager.getSelectedCurrency(String.format("%.1f", cartItem.getSubTotal())));

        }
    }
}
