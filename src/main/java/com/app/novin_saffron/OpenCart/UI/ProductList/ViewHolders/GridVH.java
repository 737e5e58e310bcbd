/*
 * Binds one product to a grid cell: image, name, prices, discount badge, BV label, rating, stock
 * state and wish-list icon. A click on the cart button goes to the listener's onClickAddToCart. A
 * click on the wish-list icon toggles the product in a WishListManager owned by this holder and
 * swaps the icon in place. A click on the image, name or cell goes to onItemSelected. Clicks
 * resolve the product through the adapter passed to setAdapter, so they are ignored until one is
 * set.
 */
package com.app.novin_saffron.OpenCart.UI.ProductList.ViewHolders;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.ProductList.ProductItem;
import com.app.novin_saffron.OpenCart.UI.ProductList.ProductItemSelectListener;
import com.app.novin_saffron.OpenCart.UI.ProductList.ProductListAdapter;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.WishListManager.WishListItem;
import com.app.novin_saffron.Others.WishListManager.WishListManager;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

public class GridVH extends RecyclerView.ViewHolder implements View.OnClickListener {


    private ImageView productIV;
    private TextView productTV;
    private TextView priceOldTV;
    private TextView priceNewTV;
    private TextView discountTV;
    private TextView outOfStockTV;
    private TextView bvTV;
    private RatingBar ratingBar;
    private AppCompatButton addToCartBT;
    private ProductItem item;
    private ProductItemSelectListener listener;

    View view;
    Context context;
    private ProductListAdapter adapter;
    private AppCompatImageView whishListIV;
    private WishListManager wishListManager;


    public GridVH(@NonNull View itemView, Context context, ProductItemSelectListener listener) {
        super(itemView);
        this.context = context;
        view = itemView;
        this.listener = listener;

        // Each holder builds its own WishListManager from the context; it is used both to draw the
        // icon at bind time and to toggle entries on click.
        wishListManager = new WishListManager(context);

        productIV = view.findViewById(R.id.productIV);
        productTV = view.findViewById(R.id.productTV);
        priceNewTV = view.findViewById(R.id.priceNewTV);
        priceOldTV = view.findViewById(R.id.priceOldTV);
        discountTV = view.findViewById(R.id.discountTV);
        outOfStockTV = view.findViewById(R.id.outOfStockTV);
        bvTV = view.findViewById(R.id.bvTV);
        ratingBar = view.findViewById(R.id.ratingBar);
        addToCartBT = view.findViewById(R.id.addToCartBT);
        whishListIV = view.findViewById(R.id.whishListIV);

        Utilities.setFonts(MyApplication.fontRegular, productTV, discountTV, priceOldTV);
        Utilities.setFonts(MyApplication.fontLight, addToCartBT, bvTV);
        priceNewTV.setTypeface(MyApplication.fontSemiBold);
        outOfStockTV.setTypeface(MyApplication.fontSemiBold);

        // Five views share this handler, and onClick tells them apart by view id; any view other
        // than the cart button or the wish-list icon counts as selecting the product.
        addToCartBT.setOnClickListener(this);
        whishListIV.setOnClickListener(this);
        productIV.setOnClickListener(this);
        productTV.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    public void setData(ProductItem item) {
        this.item = item;

        Picasso.get()
                .load(item.productImageURL)
                .placeholder(R.drawable.ic_default_product)
                .error(R.drawable.ic_default_product)
                .into(productIV);

        if (item.discount == 0) {
            discountTV.setVisibility(View.GONE);
        } else {
            discountTV.setVisibility(View.VISIBLE);
        }
        productTV.setText(item.productName);
        priceNewTV.setText(MyApplication.getCurrencyConvertedString(item.getCurrentPrice()));
        // The old price shows only when it is non-zero and differs from the current one; e.g. old
        // 120 with current 100 shows both prices, while old 100 with current 100 shows only 100.
        if (item.getOldPrice() == 0 || item.getOldPrice() == item.getCurrentPrice()) {
            priceOldTV.setVisibility(View.GONE);
        } else {
            priceOldTV.setVisibility(View.VISIBLE);
            priceOldTV.setText(MyApplication.getCurrencyConvertedString(item.getOldPrice()));
        }

        // The text is set whether or not the badge is visible; a discount of 15 shows as "15%".
        discountTV.setText(item.discount + "%");
        bvTV.setText("BV:" + item.getProductBV());

        // The icon is read from the stored wish list on every bind, so it stays correct when a
        // recycled holder is rebound to another product.
        if (wishListManager.isProductExist(item.productId))
            whishListIV.setImageResource(R.drawable.ic_in_wishlist_24);
        else
            whishListIV.setImageResource(R.drawable.ic_out_wishlist_24);

        // OR-ing the strike-through flag onto the existing flags has no further effect once it is
        // set, so repeated binds of a recycled holder are harmless.
        priceOldTV.setPaintFlags(priceOldTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ratingBar.setRating(item.rating);

        // Out-of-stock products hide both the cart button and the wish-list icon, so those clicks
        // cannot reach onClick; the else branch restores them for recycled holders.
        if (!item.isStockAvailable()) {
            outOfStockTV.setVisibility(View.VISIBLE);
            addToCartBT.setVisibility(View.GONE);
            whishListIV.setVisibility(View.GONE);
        } else {
            outOfStockTV.setVisibility(View.GONE);
            addToCartBT.setVisibility(View.VISIBLE);
            whishListIV.setVisibility(View.VISIBLE);
        }
    }


    public GridVH setAdapter(ProductListAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Without an adapter no product can be resolved, so every click is dropped.
        if (adapter == null)
            return;
        ProductItem product = adapter.getItem(getAdapterPosition());

        if (v.getId() == R.id.addToCartBT) {
            listener.onClickAddToCart(product);
        } else if (v.getId() == R.id.whishListIV) {

            // The icon is changed directly instead of rebinding the row; a new entry stores the
            // price current at the moment it is added.
            if (wishListManager.isProductExist(product.productId)) {
                wishListManager.removeFromWishList(product.productId);
                whishListIV.setImageResource(R.drawable.ic_out_wishlist_24);
            } else {
                wishListManager.addToWishList(new WishListItem(product.productId, product.productName, product.productImageURL, product.getCurrentPrice()));
                whishListIV.setImageResource(R.drawable.ic_in_wishlist_24);
            }
        } else {
            listener.onItemSelected(product);
        }
    }
}
