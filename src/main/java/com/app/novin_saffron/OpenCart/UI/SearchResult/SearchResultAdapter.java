/*
 * Grid adapter for the search result page: each cell shows a product image, name, rating and
 * price, and a tap on the cell, its image or its name is passed to the SearchItemSelectListener
 * given at construction. The activity appends items with addProduct and then calls
 * notifyDataSetChanged itself. When a product has a special price above zero the cell shows it as
 * the current price with the regular price struck through beside it; otherwise only the regular
 * price is shown.
 */
package com.app.novin_saffron.OpenCart.UI.SearchResult;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    private Context context;
    /**
     * Receives every product tap; set once in the constructor.
     */
    private SearchItemSelectListener listener;
    private List<SearchResultItem> dataList;

    public SearchResultAdapter(Context context, SearchItemSelectListener listener) {
          this.context = context;
          this.listener = listener;
          dataList  = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_search_result_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Does not notify, so the caller notifies once after a batch.
     */
    public void addProduct(SearchResultItem searchResultItem) {
        dataList.add(searchResultItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        private ImageView productIV;
        private TextView productTV;
        private RatingBar ratingBar;
        private TextView priceOldTV;
        private TextView priceNewTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            productIV = itemView.findViewById(R.id.productIV);
            productTV = itemView.findViewById(R.id.productTV);
            priceNewTV = itemView.findViewById(R.id.priceNewTV);
            priceOldTV = itemView.findViewById(R.id.priceOldTV);
            ratingBar = itemView.findViewById(R.id.ratingBar);

            Utilities.setFonts(MyApplication.fontRegular, productTV, priceOldTV);
            priceNewTV.setTypeface(MyApplication.fontSemiBold);

            productIV.setOnClickListener(this);
            productTV.setOnClickListener(this);
            // The image, the name and the whole cell share one onClick, so a tap anywhere on the
            // cell selects the product.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position of the tapped cell indexes directly into dataList.
            SearchResultItem item = dataList.get(getAdapterPosition());
            listener.onItemSelected(item);
        }

        public void setData(SearchResultItem searchResultItem) {
            // The same default drawable is shown while the image loads and if loading fails.
            Picasso
                .get()
                    .load(searchResultItem.getProductImageURL())
                    .placeholder(R.drawable.ic_default_product)
                    .error(R.drawable.ic_default_product)
                    .into(productIV);
            productTV.setText(searchResultItem.getProductName());
            // Example: special 8.5 and price 10 show "8.5" as the current price and "10.0" struck
            // through; a special of 0 shows only "10.0".
            if(searchResultItem.getSpecialPrice() > 0) {
                priceOldTV.setVisibility(View.VISIBLE);
                priceNewTV.setText(MyApplication.getCurrencyConvertedString("" + searchResultItem.getSpecialPrice()));
                priceOldTV.setText(MyApplication.getCurrencyConvertedString("" + searchResultItem.getPrice()));
                // add strike on old price
                priceOldTV.setPaintFlags(priceOldTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                priceNewTV.setText(MyApplication.getCurrencyConvertedString("" + searchResultItem.getPrice()));
                priceOldTV.setVisibility(View.GONE);
            }

            // The float rating is passed straight to the bar, which draws it as stars.
            ratingBar.setRating(searchResultItem.rating);
        }
    }
}
