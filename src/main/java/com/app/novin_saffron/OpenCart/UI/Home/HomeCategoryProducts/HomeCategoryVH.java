/*
 * Binds one home-screen row showing a category title, a view-all button and four fixed product
 * slots. The constructor inflates one product layout into each slot container once and tags it
 * with its slot index. setData only refills text, price and image, so recycled holders reuse the
 * same child views. Clicks from the button and from every slot reach onClick. It reports the row's
 * adapter position to the ItemClickListener given by setListener, plus the slot index for product
 * taps.
 */
package com.app.novin_saffron.OpenCart.UI.Home.HomeCategoryProducts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Home.Products.ItemClickListener;
import com.app.novin_saffron.OpenCart.UI.Home.Products.Products.ProductItem;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeCategoryVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private TextView titleTV;
    private Button viewAllButton;
    /**
     * Four entries in slot order. The list index matches the tag on each inflated view and the
     * index setData reads products from.
     */
    private List<ProductViews> views;
    private ItemClickListener listener;

    public HomeCategoryVH(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleTV = itemView.findViewById(R.id.titleTV);
        viewAllButton = itemView.findViewById(R.id.viewAllButton);
        viewAllButton.setOnClickListener(this);
        titleTV.setTypeface(MyApplication.fontRegular);
        viewAllButton.setTypeface(MyApplication.fontLight);
        initViews(itemView);
    }

    public HomeCategoryVH setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * preparing product views
     */
    private void initViews(View itemView) {
        views = new ArrayList<>();
        views.add(new ProductViews(R.id.product1));
        views.add(new ProductViews(R.id.product2));
        views.add(new ProductViews(R.id.product3));
        views.add(new ProductViews(R.id.product4));

        for (int j = 0; j < views.size(); j++) {
            ProductViews productView = views.get(j);
            LinearLayout productLayout = itemView.findViewById(productView.id);
            // The layout is inflated with no parent, so its root layout params are not applied.
            // The next line sets both width and height to MATCH_PARENT (-1) so the product fills
            // its slot container.
            View view = LayoutInflater.from(context).inflate(R.layout.opencart_home_top_pick_product, null, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            // The Integer slot index tag lets the shared onClick tell which product was tapped.
            view.setTag(j);
            view.setOnClickListener(this);
            productLayout.addView(view);
            productView.setView(view);
        }
    }

    /**
     * Fills all four slots; a slot with no matching product in the category is hidden.
     */
    public void setData(CategoryTopPickItems item) {
        titleTV.setText(item.getCategoryTitle());
        List<ProductItem> productList = item.getProductList();

        // Visibility is set on every pass because holders are recycled. A row with two products
        // hides slots 2 and 3, and a later row with four must show them again. INVISIBLE keeps the
        // empty slots' space.
        for (int i = 0; i < 4; i++) {
            View view = views.get(i).getView();
            if (view == null)
                continue;
            if (i >= productList.size()) {
                view.setVisibility(View.INVISIBLE);
                continue;
            }
            view.setVisibility(View.VISIBLE);
            ProductItem product = productList.get(i);
            ImageView productImage = view.findViewById(R.id.imageIV);
            TextView productTitle = view.findViewById(R.id.titleTV);
            TextView productPrice = view.findViewById(R.id.priceTV);
            productTitle.setTypeface(MyApplication.fontRegular);
            productPrice.setTypeface(MyApplication.fontRegular);
            productTitle.setText(product.getName());
            String toman = MyApplication.getCurrencyConvertedString(product.getPrice());
            // An old price of 0 means there is no discount, so the price is shown alone.
            // ProductItem adds VAT to 0 and it stays 0, so this check still holds.
            if (product.getOldPrice() == 0) {
                productPrice.setText(toman);
            } else {
                String old = MyApplication.getCurrencyConvertedString(product.getOldPrice());

                productPrice.setText(Utilities.getPriceSpannable(toman, old));
            }

            Picasso.get()
                    .load(product.getImageUrl())
                    .placeholder(R.drawable.ic_default_product)
                    .error(R.drawable.ic_default_product)
                    .into(productImage);

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.viewAllButton) {
            if (listener != null)
                listener.onClickItem(getAdapterPosition());
        } else {
            if (listener != null) {
                // Apart from the button, only the slot views get this listener, so this click
                // comes from a slot and its tag unboxes to the slot index.
                int index = (int) view.getTag();
                listener.onClickProductItem(getAdapterPosition(), index);
            }
        }
    }

    /**
     * Pairs a slot container id from the row layout with the product view inflated into it.
     */
    public class ProductViews {
        private int id;
        private View view;

        public ProductViews(int id) {
            this.id = id;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }
    }
}
