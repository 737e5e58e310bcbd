/*
 * Binds one home-screen row that has a title and a horizontal RecyclerView of products. The
 * RootRVProduct passed to setData owns the adapter, so each bind swaps in that row's own product
 * adapter. The background depends on the row index. A click on the view-all button reports the
 * holder's adapter position to the ItemClickListener.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Products;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

public class CategoryProductVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    private RecyclerView productRV;
    private TextView titleTV;
    private Button viewAllButton;
    private View bgView;
    private ItemClickListener listener;

    public CategoryProductVH(View itemView, Context context) {
        super(itemView);
        productRV = itemView.findViewById(R.id.productsRV);
        titleTV = itemView.findViewById(R.id.titleTV);
        viewAllButton = itemView.findViewById(R.id.viewAllButton);
        // The button is hidden but keeps its click listener, so making it visible again is enough
        // to restore the row click.
        viewAllButton.setVisibility(View.GONE);
        bgView = itemView.findViewById(R.id.bgView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRV.setLayoutManager(linearLayoutManager);

        titleTV.setTypeface(MyApplication.fontRegular);
        viewAllButton.setTypeface(MyApplication.fontLight);
        viewAllButton.setOnClickListener(this);
    }

    public void setData(RootRVProduct item, int index) {
        titleTV.setText(item.getTitle());
        productRV.setAdapter(item.getAdapter());
        // Index 1 gets bg_product_item and every other index gets bg_next_product_item; for
        // example, rows 0 and 2 share the second background.
        if (index != 1)
            bgView.setBackgroundResource(R.drawable.bg_next_product_item);
        else
            bgView.setBackgroundResource(R.drawable.bg_product_item);
    }

    public CategoryProductVH setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClickItem(getAdapterPosition());
        }
    }
}
