/*
 * Shows every cart item from cartManager, followed by one price summary row. Item view holders
 * report removals back through onClickRemove. That method removes the item from cartManager, reads
 * the list again, passes the payable amount to the listener and redraws every row. The listener is
 * optional, so removal also works without one.
 */
package com.app.novin_saffron.NewOpenCart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.NewOpenCart.ViewHolder.CartItemVH;
import com.app.novin_saffron.NewOpenCart.ViewHolder.PriceDetailsVH;
import com.app.novin_saffron.OpenCart.UI.AddToCart.CartItemChangeListener;
import com.app.novin_saffron.OpenCart.UI.AddToCart.OnClickRemoveCartListener;
import com.app.novin_saffron.Others.CartManager.CartItem;
import com.app.novin_saffron.Others.CartManager.CartManager;
import com.app.novin_saffron.R;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnClickRemoveCartListener {

    /**
     * Values returned by getItemViewType. onCreateViewHolder uses them to choose between the item
     * layout and the summary layout.
     */
    public static int CART_ITEM_VIEW = 0;
    public static int PRICE_DETAIL_ITEM_VIEW = 1;

    private Context context;
    private List<CartItem> dataList;
    private CartManager cartManager;
    private CartItemChangeListener listener;

    public CartAdapter(Context context, CartManager cartManager) {
        this.context = context;
        this.cartManager = cartManager;
        this.dataList = cartManager.getDataList();
    }

    public CartAdapter setListener(CartItemChangeListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if (viewType == CART_ITEM_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_cart_itemnew, viewGroup, false);
            CartItemVH cartItemVH = new CartItemVH(view, context).setAdapter(this);
            cartItemVH.addRemoveListener(this);
            return cartItemVH;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.opencart_pricedetails_cartitem, viewGroup, false);
            return new PriceDetailsVH(view);
        }
    }

    public List<CartItem> getDataList() {
        return dataList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        int viewType = viewHolder.getItemViewType();
        // An empty cart has no rows, so there is nothing to bind.
        if (!dataList.isEmpty()) {
            CartItem cartItem = null;
            // position equal to dataList.size() is the summary row. cartItem stays null there, and
            // that row takes the PriceDetailsVH branch.
            if (position < dataList.size()) {
                cartItem = dataList.get(position);
            }
            if (viewType == CART_ITEM_VIEW) {
                CartItemVH cartItemVH = (CartItemVH) viewHolder;
                cartItemVH.setData(cartItem, cartManager);
            } else {
                PriceDetailsVH priceDetailsVH = (PriceDetailsVH) viewHolder;
                priceDetailsVH.setData(cartManager);
            }
        }
    }


    @Override
    public int getItemCount() {
        // n items give n + 1 rows, one of them the summary. For example, 3 items give 4 rows with
        // the summary at position 3. An empty cart gives 0 rows, so no summary is shown.
        if (dataList.isEmpty()) {
            return dataList.size();
        } else {
            return dataList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == dataList.size()) {
            return PRICE_DETAIL_ITEM_VIEW;
        } else {
            return CART_ITEM_VIEW;
        }
    }

    @Override
    public void onClickRemove(String cartId) {
        cartManager.removeFromCart(cartId);
        // The list is read again from cartManager, so later counts and binds use its contents
        // after the removal.
        dataList = cartManager.getDataList();
        if (listener != null) {
            listener.onChangeCartTotalPrice(cartManager.getPayableAmount());
        }
        // A full refresh also redraws the summary row, whose totals change with every removal.
        notifyDataSetChanged();
    }
}
