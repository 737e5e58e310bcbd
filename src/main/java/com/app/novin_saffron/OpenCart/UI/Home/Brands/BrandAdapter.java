/*
 * Supplies a horizontal strip of brand logos. Callers append BrandItem entries with addBrandItem,
 * and each row inflates a layout holding one ImageView. Picasso fills that view from the item's
 * url and shows a demo drawable if the load fails. The adapter owns the list, which only grows,
 * and adding does not call any notify method.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Brands;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {
    private Context context;
    private List<BrandItem> dataList;

    public BrandAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Appends without notifying, so a RecyclerView already showing this adapter sees the item only
     * after a notify call or rebind.
     */
    public void addBrandItem(BrandItem brandItem) {
        dataList.add(brandItem);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_barnd_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes dataList directly, so list order is display order.
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageIV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIV = itemView.findViewById(R.id.imageIV);
        }

        public void setData(BrandItem brandItem) {
            // Only an error image is set, so the view shows nothing while the load is still
            // running.
            Picasso.get().load(brandItem.url).error(R.drawable.demo_item).into(imageIV);
        }
    }

}
