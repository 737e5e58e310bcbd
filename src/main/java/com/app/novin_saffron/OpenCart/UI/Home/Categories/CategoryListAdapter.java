/*
 * Lists category names and opens the product list for the tapped category. Items are appended with
 * addItem, which does not notify. Each holder sets the app's regular font once when it is created.
 * A tap anywhere on the row looks the item up by its current adapter position and starts
 * ProductListActivity with the category id and name.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Categories;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Categories.CategoryItem;
import com.app.novin_saffron.OpenCart.UI.ProductList.ProductListActivity;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
    private Context context;
    private List<CategoryItem> dataList;

    public CategoryListAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void addItem(CategoryItem categoryItem) {
        dataList.add(categoryItem);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_category_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView categoryTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryTV = itemView.findViewById(R.id.categoryTV);
            // The font is applied once per holder rather than on every bind, since recycled
            // holders keep it.
            categoryTV.setTypeface(MyApplication.fontRegular);
            // The listener is on the whole row, not only the TextView, so any tap on the item
            // counts.
            itemView.setOnClickListener(this);
        }

        public void setData(CategoryItem item) {
            categoryTV.setText(item.name);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind, so it follows the
            // holder after recycling.
            CategoryItem item = dataList.get(getAdapterPosition());
            Intent intent = new Intent(context, ProductListActivity.class);
            // These extra keys, "category_id" and "title", match the ones HomeRVAdapter sends when
            // a top-pick header is tapped.
            intent.putExtra("category_id", item.id);
            intent.putExtra("title", item.name);
            context.startActivity(intent);
        }
    }
}
