/*
 * Binds cart items to rows and turns each row's plus, minus and remove buttons into cart edits.
 * The adapter reads its list from the shared CartManager. After every edit it writes the change
 * back through that manager and calls notifyDataSetChanged, so all rows are rebound with new
 * quantities and subtotals. setListener also registers the given listener on the CartManager.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CartList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartItem;
import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartItemChangeListener;
import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartManager;
import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.ViewHolder> {

    private List<CartItem> dataList;
    private Context context;
    private PreferenceManager preferenceManager;
    private CartItemChangeListener listener;
    private CartManager cartManager;

    /**
     * Returns this so it can be chained onto construction, as CartListActivity does.
     */
    public CartListAdapter setListener(CartItemChangeListener listener) {
        this.listener = listener;
        cartManager.setListener(listener);
        return this;
    }

    public CartListAdapter(Context context,CartManager cartManager) {
        this.context = context;
        dataList = new ArrayList<>();
        this.cartManager = cartManager;
        // The list comes from the manager; onClick either fetches it again or pushes it back after
        // each edit.
        this.dataList = cartManager.getDataList();
        preferenceManager = new PreferenceManager(context);
    }

    /**
     * Appends to the adapter's current list and redraws; the manager is not called here.
     */
    public void addItem(CartItem cartItem) {
        dataList.add(cartItem);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cart_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds one row's views and handles its three buttons; as an inner class it reaches the
     * adapter's dataList, cartManager and context directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CartItemChangeListener {
         private ImageView deleteIV;

        private TextView productNameTV,priceTV,quantityTV,
                subTotalValueTV;
        private TextView removeBT;
        private TextView plusBT;
        private TextView minusBT;

        public ViewHolder(View itemView) {
            super(itemView);

            productNameTV = itemView.findViewById(R.id.productNameTV);
            priceTV = itemView.findViewById(R.id.priceTV);
            quantityTV = itemView.findViewById(R.id.quantityTV);
            subTotalValueTV = itemView.findViewById(R.id.subTotalValueTV);
            removeBT = itemView.findViewById(R.id.removeBT);
            plusBT = itemView.findViewById(R.id.plusBT);
            minusBT = itemView.findViewById(R.id.minusBT);


            productNameTV.setTypeface(MyApplication.fontRegular);
            priceTV.setTypeface(MyApplication.fontRegular);
            quantityTV.setTypeface(MyApplication.fontLight);
            subTotalValueTV.setTypeface(MyApplication.fontSemiBold);
            removeBT.setTypeface(MyApplication.fontRegular);
            ((TextView) itemView.findViewById(R.id.subTotalTV)).setTypeface(MyApplication.fontRegular);

            removeBT.setOnClickListener(this);
            plusBT.setOnClickListener(this);
            minusBT.setOnClickListener(this);

        }

        public void setData(CartItem cartItem) {
            productNameTV.setText(cartItem.getProductName());
            priceTV.setText(preferenceManager.getSelectedCurrency(String.format("%.1f",cartItem.getPrice())));
            // Concatenating with an empty string gives setText a String; a bare int there would be
            // read as a string resource id.
            quantityTV.setText("" + cartItem.getQuantity());
            subTotalValueTV.setText(preferenceManager.getSelectedCurrency(String.format("%.1f",cartItem.getSubTotal())));
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION when the row has no current position, such as
            // during a pending layout after a data change; the click is then ignored instead of
            // reading a wrong index.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CartItem cartItem = dataList.get(position);
            if (v.getId() == R.id.removeBT) {
                // Removal goes by item id, then the list is fetched again so the adapter shows the
                // manager's list after the removal.
                cartManager.removeFromCart(cartItem.getId());
                dataList = cartManager.getDataList();
                notifyDataSetChanged();
            }else if (v.getId() == R.id.plusBT){
                // The quantity changes on the item object in place, and the whole list is handed
                // to refreshDataList to record it.
                cartItem.incrementQuantity();
                cartManager.refreshDataList(dataList);
                notifyDataSetChanged();
            }else if (v.getId() == R.id.minusBT){
                // Minus never takes a quantity below one: at 2 it drops to 1, at 1 it shows a
                // toast and returns without touching the manager, leaving removal to the remove
                // button.
                if (cartItem.getQuantity()==1){
                    Toast.makeText(context, context.getString(R.string.quantity_must_be_atleast_one), Toast.LENGTH_SHORT).show();
                    return;
                }
                cartItem.decrementQuantity();
                cartManager.refreshDataList(dataList);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onChangeCartTotal(float total) {
            listener.onChangeCartTotal(total);

        }

    }

}
