/*
 * Adapter for payout_status_item rows, with a holder that looks up a title and a value text view.
 * It reports zero items and binds nothing, so a RecyclerView given this adapter shows no rows.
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

public class PayoutInnerAdapter extends RecyclerView.Adapter<PayoutInnerAdapter.VH> {
    /**
     * Used as the inflater's context when row views are created.
     */
    Context context;
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.payout_status_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class VH extends RecyclerView.ViewHolder{
        TextView valueTV,titleTv,dateTV,requestedAmount;
        public VH(@NonNull View itemView) {
            super(itemView);
            // Only titleTv and valueTV are looked up from the row; dateTV and requestedAmount stay
            // null.
            titleTv = itemView.findViewById(R.id.titleTv);
            valueTV = itemView.findViewById(R.id.valueTv);
        }
    }
}
