/*
 * Row holder for the home screen's category strip, working like BrandVH. It finds its inner
 * RecyclerView once, and each bind installs a new horizontal, non-reversed LinearLayoutManager and
 * the CategoryListAdapter that HomeRVAdapter keeps as a list entry.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Categories;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.R;

public class CategoryVH extends RecyclerView.ViewHolder {
    private Context context;
    private RecyclerView categoryRV;

    public CategoryVH(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        categoryRV = itemView.findViewById(R.id.categoryRV);
    }

    public void setData(CategoryListAdapter categoryListAdapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        categoryRV.setLayoutManager(layoutManager);
        // The CategoryListAdapter instance is shared, so every bind of this row shows the same
        // category list.
        categoryRV.setAdapter(categoryListAdapter);

    }
}
