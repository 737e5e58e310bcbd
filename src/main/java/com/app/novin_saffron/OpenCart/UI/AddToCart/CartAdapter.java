/*
 * Recycler adapter that renders each cart item as a row, plus one trailing price-details footer.
 * Both are backed by the cart manager's item list. Rows report removals back to the adapter, which
 * updates the cart manager and refreshes its list. It then forwards the new payable amount to the
 * listener set through setListener.
 */
package com.app.novin_saffron.OpenCart.UI.AddToCart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.OpenCart.UI.AddToCart.ViewHolder.CartItemVH;
import com.app.novin_saffron.OpenCart.UI.AddToCart.ViewHolder.PriceDetailsVH;
import com.app.novin_saffron.Others.CartManager.CartItem;
import com.app.novin_saffron.Others.CartManager.CartManager;
import com.app.novin_saffron.R;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnClickRemoveCartListener {
    public static int PRICE_DETAIL_ITEM_VIEW = 1;
    /**
     * Left at Java's default 0, so item rows use view type 0 and the footer uses type 1.
     */
    public static int CART_ITEM_VIEW;
    private List<CartItem> dataList;
    private Context context;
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CART_ITEM_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_cart_item, parent, false);
            CartItemVH cartItemVH = new CartItemVH(view, context).setAdapter(this);
            cartItemVH.addRemoveListener(this);
            return cartItemVH;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_pricedetails_cartitem, parent, false);
            return new PriceDetailsVH(view);
        }

    }

    public List<CartItem> getDataList() {
        return dataList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = holder.getItemViewType();
        // An empty list binds nothing. With items, the footer position has no CartItem (cartItem
        // stays null) and only receives the cart manager.
        if (!dataList.isEmpty()) {
            CartItem cartItem = null;
            if (position < dataList.size()) {
                cartItem = dataList.get(position);
            }

            if (viewType == CART_ITEM_VIEW) {
                ((CartItemVH) holder).setData(cartItem, cartManager);
            } else {
                ((PriceDetailsVH) holder).setData(cartManager);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: three items give four rows, the fourth being the footer; an empty cart gives
        // zero rows and so no footer.
        if (dataList.isEmpty()) {
            return dataList.size();
        }
        // One extra row for the price details footer
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last item is the footer, e.g. position 3 for three items.
        if (position == dataList.size()) return PRICE_DETAIL_ITEM_VIEW;
        return CART_ITEM_VIEW;
    }

    @Override
    public void onClickRemove(String productId) {
        cartManager.removeFromCart(productId);
        dataList = cartManager.getDataList();
        if (listener != null) {
            listener.onChangeCartTotalPrice(cartManager.getPayableAmount());
        }
        notifyDataSetChanged();

    }
}
