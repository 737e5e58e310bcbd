/*
 * Shows the product catalogue as a scrolling list and lets the user put a product into the cart
 * from its row. The hosting fragment adds rows one at a time through addItem. Each bind fills in
 * the row's name, formatted price, PV figure and remote image, and passes the product to the
 * shared CartManager. Tapping a row's add-to-cart area looks the product up by adapter position.
 * It then hands either the matching existing cart entry or a new CartItem to that same
 * CartManager. restartCart swaps in a fresh CartManager and rebinds every row, so later binds and
 * taps use the rebuilt cart.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.ProductList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartItem;
import com.app.novin_saffron.MLMBackoffice.Others.CartManager.CartManager;
import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    /**
     * Rows are kept in arrival order and only ever appended, so a row's position stays valid for
     * addToCart.
     */
    private List<ProductItem> dataList;
    private Context context;
    private CartManager cartManager;
    private PreferenceManager preferenceManager;

    public ProductAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        // Every ViewHolder shares this instance. restartCart replaces it, so holders must read the
        // outer field each time rather than caching it.
        this.cartManager = new CartManager(context);
        preferenceManager = new PreferenceManager(context);
    }

    public void addItem(ProductItem productItem) {
        dataList.add(productItem);
        // Rebinds every visible row, which also reruns updateCart for each of them.
        notifyDataSetChanged();
    }

    public void restartCart() {
        // A new CartManager is built from the same context, and the rebind that follows makes
        // every visible row call updateCart on it.
        this.cartManager = new CartManager(context);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_product_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tokenTV, priceTV, pvTV;
        private View addCartLL;
        ImageView productIV;

        public ViewHolder(View itemView) {
            super(itemView);
            tokenTV = itemView.findViewById(R.id.tokenTV);
            priceTV = itemView.findViewById(R.id.priceTV);
            pvTV = itemView.findViewById(R.id.pvTV);
            productIV = itemView.findViewById(R.id.productIV);
            addCartLL = itemView.findViewById(R.id.addCartLL);

            tokenTV.setTypeface(MyApplication.fontRegular);
            priceTV.setTypeface(MyApplication.fontRegular);
            pvTV.setTypeface(MyApplication.fontRegular);
            ((TextView) itemView.findViewById(R.id.addToCartTV)).setTypeface(MyApplication.fontRegular);
            addCartLL.setOnClickListener(this);
        }

        public void setData(ProductItem productItem) {
            tokenTV.setText(productItem.getProductName());
            // The float price becomes text first (12.5f gives "12.5"), and getSelectedCurrency
            // turns that into the displayed string.
            priceTV.setText(preferenceManager.getSelectedCurrency(productItem.getPrice() + ""));
            pvTV.setText("PV : " + productItem.getPv());
            cartManager.updateCart(productItem);

            // loading product image
            String productImgPath = productItem.getProdImage();
            // "no" marks a product that has no image.
            if (!productImgPath.equals("no")) {
                String productImgUrl = "https://media.example/uploads/images/product_img/" + productImgPath;
                Picasso.get().setLoggingEnabled(true);
                // If the load fails, the placeholder drawable is shown instead.
                Picasso.get().load(productImgUrl).error(R.drawable.demo_item)
                        .into(productIV);
            } else {
                // Cancelling the pending load and clearing the view stops a recycled row from
                // later showing the previous product's image.
                Picasso.get().cancelRequest(productIV);
                productIV.setImageDrawable(null);
            }

        }

        @Override
        public void onClick(View view) {
            addToCart();
        }

        private void addToCart() {
            // The product is read from the current adapter position at tap time, not captured at
            // bind time.
            ProductItem productItem = dataList.get(getAdapterPosition());
            CartItem cartItem = new CartItem(productItem.getId(), productItem.getProductName(), productItem.getPrice(), 0);

            List<CartItem> cartItems = cartManager.getDataList();
            // Ids are matched ignoring case, so "AB1" and "ab1" count as the same cart entry. On a
            // match, the existing entry, not the freshly built one, goes to addToCart, and the
            // method returns after the first match.
            for (int i = 0; i < cartItems.size(); i++) {
                if (cartItem.getId().equalsIgnoreCase(cartItems.get(i).getId())) {
                    CartItem itemFound = cartItems.get(i);
                    cartManager.addToCart(itemFound);
                    Toast.makeText(context, context.getString(R.string.quantity_isupdated), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            cartManager.addToCart(cartItem);
            Toast.makeText(context, productItem.getProductName() + " " + context.getString(R.string.been_added_to_the_cart), Toast.LENGTH_SHORT).show();
        }
    }
}
