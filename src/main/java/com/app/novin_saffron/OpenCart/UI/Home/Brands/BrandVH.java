/*
 * Row holder for the home screen's brand strip. It finds the inner RecyclerView once at
 * construction, and each setData call installs a horizontal LinearLayoutManager and the
 * BrandAdapter stored in HomeRVAdapter's list.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Brands;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.R;

public class BrandVH extends RecyclerView.ViewHolder {
    private Context context;
    private RecyclerView brandRV;

    public BrandVH(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        brandRV = itemView.findViewById(R.id.brandRV);
    }

    public void setData(BrandAdapter brandAdapter) {
        // A fresh manager per bind means a recycled row starts its strip at the first item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        brandRV.setLayoutManager(layoutManager);
        brandRV.setAdapter(brandAdapter);

    }

}
