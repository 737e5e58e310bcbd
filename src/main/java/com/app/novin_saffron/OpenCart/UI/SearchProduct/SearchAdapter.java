/*
 * Shows live search suggestions as a vertical list of rows, each with a product name and
 * thumbnail, and opens the product detail screen when a row is tapped. The owning screen appends
 * rows through addSearchItem and must then call notifyDataSetChanged itself, because adding does
 * not notify; clearDataList empties the list and notifies in one step. Each row is bound through
 * ViewHolder.setData, which shows either the bare name or the name followed by a coloured
 * category.
 */
package com.app.novin_saffron.OpenCart.UI.SearchProduct;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.ProductDetail.ProductDetailActivity;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private Context context;
    /**
     * Rows in display order; adapter positions index straight into this list, so it must only
     * change together with a notify call.
     */
    private List<SearchItem> dataList;

    public SearchAdapter(Context mContext) {
        context = mContext;
        dataList = new ArrayList<>();
    }

    /**
     * Does not notify the RecyclerView, so the caller notifies once after a batch of adds.
     */
    public void addSearchItem(SearchItem searchItem) {
        dataList.add(searchItem);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_search_item_rv, parent, false);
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
        private TextView productNameTV;
        private ImageView productImageIV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            productImageIV = itemView.findViewById(R.id.productImageIV);
            productNameTV = itemView.findViewById(R.id.productNameTV);
            productNameTV.setTypeface(MyApplication.fontRegular);
            // The whole row is the click target, so a tap anywhere on it opens the product.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
               int position = getAdapterPosition();
               // NO_POSITION is reported while the row is being removed or a layout is pending;
               // returning early avoids dataList.get(-1), which would throw.
               if (position == RecyclerView.NO_POSITION) {
                   return;
               }
               SearchItem searchItem =  dataList.get(position);
               Intent myIntent = new Intent(context, ProductDetailActivity.class);
               // The product detail screen receives the id and name under these extra keys.
               myIntent.putExtra("product_id", searchItem.getProductId());
               myIntent.putExtra("product_name", searchItem.getProductName());
               context.startActivity(myIntent);
        }

        public void setData(SearchItem searchItem) {
             // An empty category falls through to the plain name, so no trailing " in " is shown.
             if(searchItem.getCategory().length() > 0) {
                 setSpanableString(searchItem.getProductName(), searchItem.getCategory());
             } else {
                 productNameTV.setText(searchItem.getProductName());
             }
             // Picasso loads the thumbnail asynchronously into the recycled view and shows
             // demo_item if the load fails.
             Picasso.get()
                    .load(searchItem.getImageurl())
                    .error(R.drawable.demo_item)
                    .into(productImageIV);
        }

        /**
         * Example: name "Tea" and category "Drinks" give "Tea in " of length 7 and "Tea in Drinks"
         * of length 13, so the span covers 7 to 13, exactly "Drinks".
         */
        private void setSpanableString(String productName, String categoryName) {
            String rawNameString = productName + " in ";
            String finalString = rawNameString + categoryName;

            // colour only the category part that follows " in "
            Spannable wordtoSpan = new SpannableString(finalString);
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), rawNameString.length(), finalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            productNameTV.setText(wordtoSpan);
        }
    }

    public void clearDataList() {
        dataList.clear();
        // Notifying right after clearing keeps the RecyclerView from binding positions that no
        // longer exist in the empty list.
        notifyDataSetChanged();
    }
}
