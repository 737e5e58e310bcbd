/*
 * Backs the review list with an in-memory list that callers extend through addReview and then
 * refresh themselves with notifyDataSetChanged. Each row is inflated from the review item layout.
 * Its holder finds the five text views once and sets their fonts, and setData copies one
 * ReviewItem into them.
 */
package com.app.novin_saffron.OpenCart.UI.ProductReview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class ProductReviewAdapter extends RecyclerView.Adapter<ProductReviewAdapter.ViewHolder> {

    private Context context;
    private List<ReviewItem> dataList;

    public ProductReviewAdapter(Context context) {
        this.context = context;
        dataList=new ArrayList<>();
    }


    /**
     * Appends only and sends no change event; the caller must notify the adapter.
     */
    public void addReview(ReviewItem reviewItem){
        dataList.add(reviewItem);
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.opencart_layout_review_item,parent,false);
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

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView ratingTV,tittleTV,contentTV,userNameTV,dateTV;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ratingTV=itemView.findViewById(R.id.ratingTV);
            tittleTV=itemView.findViewById(R.id.tittleTV);
            contentTV=itemView.findViewById(R.id.contentTV);
            userNameTV=itemView.findViewById(R.id.userNameTV);
            dateTV=itemView.findViewById(R.id.dateTV);

            ratingTV.setTypeface(MyApplication.fontRegular);
            tittleTV.setTypeface(MyApplication.fontSemiBold);
            contentTV.setTypeface(MyApplication.fontRegular);
            userNameTV.setTypeface(MyApplication.fontRegular);
            dateTV.setTypeface(MyApplication.fontLight);

        }

        public void setData(ReviewItem  reviewItem){
            // Turned into a string because setText with an int would treat it as a resource id.
            ratingTV.setText((reviewItem.rating+""));
            tittleTV.setText(reviewItem.tittle);
            contentTV.setText(reviewItem.content);
            userNameTV.setText(reviewItem.userName);
            dateTV.setText(reviewItem.date);
        }
    }
}
