/*
 * Turns a list of preformatted strings into rows, writing each string into the one text view of
 * its row. The owner fills dataList directly and must call notifyDataSetChanged itself, since
 * nothing here signals changes.
 */
package com.app.novin_saffron.MLMBackoffice.views.Payout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Used by FragmentPayoutStatus with payout_inner_layout rows, one per pending request.
 */
public class PayoutStatusAdapter extends RecyclerView.Adapter<PayoutStatusAdapter.PayoutViewHolder> {
    Context context;
    /**
     * Package-private and appended to from outside; getItemCount reads its size, so adapter
     * positions are list indexes.
     */
    List<String> dataList = new ArrayList<>();

    public PayoutStatusAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.payout_inner_layout,parent,false);
        return new PayoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayoutViewHolder holder, int position) {
        // The position is always between 0 and size-1, because the item count comes from this same
        // list.
        holder.titleTV.setText(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class PayoutViewHolder extends RecyclerView.ViewHolder{
        TextView titleTV;
        public PayoutViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTV = itemView.findViewById(R.id.titleTV);

        }
    }
}
