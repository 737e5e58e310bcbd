/*
 * Displays PayoutItem rows, showing each item's particulars label and amount in the two text views
 * of the payout_item layout. Rows come in through addItem, which notifies on each add. The owner
 * can also reach dataList directly, since it is public, for example to clear it before a reload.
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

class PayoutdetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;

    public List<PayoutItem> dataList;

    public PayoutdetailsAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.payout_item, parent, false);
        return new VH(view);
    }

    /**
     * The cast back to VH holds because onCreateViewHolder creates a VH for every view type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void addItem(PayoutItem item) {
        dataList.add(item);
        // Each add notifies the whole data set, so adding n rows in a loop sends n change
        // notifications.
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView title, value;

        public VH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv1);
            value = itemView.findViewById(R.id.tv2);
        }

        public void setData(PayoutItem item) {

            title.setText(item.getParticulars());
            value.setText(item.getAmount());
        }
    }
}
