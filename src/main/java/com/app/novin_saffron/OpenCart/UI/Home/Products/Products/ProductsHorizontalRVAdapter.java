/*
 * Adapter for a horizontal product list whose data mixes ProductItem objects with the string
 * "empty" as placeholders. getItemViewType maps each entry to a type, and onCreateViewHolder
 * inflates an EmptyVH or a ProductVH for it. onBindViewHolder fills only ProductVH holders. The
 * adapter registers itself as each ProductVH's listener and relays selections to its own
 * HomeProductListener.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Products.Products;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class ProductsHorizontalRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HomeProductListener {
    private final int TYPE_EMPTY_ITEM = 0 , TYPE_NORMAL_ITEM = 1 , TYPE_VIEW_MORE_ITEM = 2;
    private Context context;
    private List<Object> dataList;
    private HomeProductListener listener;

    public ProductsHorizontalRVAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public ProductsHorizontalRVAdapter setListener(HomeProductListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Appends without notifying the RecyclerView, so items added after the adapter is attached
     * appear only after a notify call.
     */
    public void addItem(Object item) {
        dataList.add(item);
    }

    /**
     * Casts without checking, so callers must pass a position that holds a ProductItem; a position
     * holding "empty" would throw ClassCastException.
     */
    public ProductItem getItem(int index) {
        return (ProductItem) dataList.get(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(context);
        if (viewType == TYPE_EMPTY_ITEM) {
            View view = from.inflate(R.layout.opencart_empty_vh, parent, false);
            return new EmptyVH(view);
        } else if (viewType == TYPE_NORMAL_ITEM) {
            View view = from.inflate(R.layout.opencart_home_rv_product, parent, false);
            return new ProductVH(view, context).setListener(this).setAdapter(this);
        } else if (viewType == TYPE_VIEW_MORE_ITEM) {
            View view = from.inflate(R.layout.opencart_home_rv_product, parent, false);
            return new ProductVH(view, context).setListener(this).setAdapter(this);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = dataList.get(position);
        if (holder instanceof ProductVH) {
            ProductVH productVH = (ProductVH) holder;
            ProductItem productItem = (ProductItem) item;
            productVH.setData(productItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = dataList.get(position);
        if (item instanceof String && ((String)item).equalsIgnoreCase("empty"))
            return TYPE_EMPTY_ITEM;
        else if (item instanceof ProductItem)
            return TYPE_NORMAL_ITEM;
        // Any entry that is neither "empty" nor a ProductItem falls through to the base method,
        // which returns 0, the empty type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onProductSelected(ProductItem item) {
        if (listener != null)
            listener.onProductSelected(item);
    }
}
