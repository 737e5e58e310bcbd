/*
 * Holds the product list and inflates either a grid or a linear row layout, depending on its
 * current ViewType. Every row is a GridVH, which gets the listener and a reference back to this
 * adapter. addProduct and clearList do not notify, so callers must call notifyDataSetChanged;
 * addDataList replaces the list and notifies.
 */
package com.app.novin_saffron.OpenCart.UI.ProductList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.OpenCart.UI.ProductList.ViewHolders.GridVH;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProductItem> dataList;
    private Context context;
    private ViewType viewType;
    private ProductItemSelectListener listener;

    public ProductListAdapter(Context context, ViewType viewType, ProductItemSelectListener listener) {
        this.context = context;
        this.viewType = viewType;
        this.listener = listener;
        dataList = new ArrayList<>();
    }

    /**
     * No notify here; ProductListActivity.setData notifies once per page.
     */
    public void addProduct(ProductItem productItem) {
        dataList.add(productItem);
    }

    public void addDataList(List list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void addViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * No notify either; after a sort change, the next fetch's setData refreshes the view.
     */
    public void clearList() {
        this.dataList.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout comes from the field, not from the int parameter, so holders that already
        // exist keep their old layout.
        View view = this.viewType == ViewType.GRID ?
                LayoutInflater.from(context).inflate(R.layout.opencart_layout_product_grid_vhnew, parent, false) :
                LayoutInflater.from(context).inflate(R.layout.opencart_layout_product_linear_vh, parent, false);
        return new GridVH(view, context, listener).setAdapter(this);
    }

    public final ProductItem getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductItem item = dataList.get(position);
        ((GridVH) holder).setData(item);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
