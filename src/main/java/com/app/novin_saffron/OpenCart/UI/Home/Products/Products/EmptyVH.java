/*
 * Holder for a placeholder cell; the adapter inflates its layout and never binds data to it.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Products.Products;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyVH extends RecyclerView.ViewHolder {
    public EmptyVH(View itemView) {
        super(itemView);
    }
}
