/*
 * Binds ReleasedIncomeItem rows to the released_income layout. The fragment adds rows directly to
 * the public dataList and then calls notifyDataSetChanged. Each holder finds its text views and
 * sets their fonts once, when it is created, and setData only changes their text.
 */
package com.app.novin_saffron.MLMBackoffice.views.ReleasedIncome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class ReleasedIncomeAdapter extends RecyclerView.Adapter<ReleasedIncomeAdapter.ViewHolder> {
    /**
     * Public and changeable, so the owner must call notifyDataSetChanged after adding rows.
     */
    public List<ReleasedIncomeItem> dataList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.released_income, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTV, statusTV, amountTV;

        /**
         * Value fields use the regular font and their label fields the light font. The fonts are
         * set here once, so a recycled row keeps them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            dateTV = itemView.findViewById(R.id.dateValueTV);
            statusTV = itemView.findViewById(R.id.statusValueTV);
            amountTV = itemView.findViewById(R.id.amountTV);
            dateTV.setTypeface(MyApplication.fontRegular);
            statusTV.setTypeface(MyApplication.fontRegular);
            amountTV.setTypeface(MyApplication.fontRegular);
            ((TextView)itemView.findViewById(R.id.dateTV)).setTypeface(MyApplication.fontLight);
            ((TextView)itemView.findViewById(R.id.statusTV)).setTypeface(MyApplication.fontLight);
            ((TextView)itemView.findViewById(R.id.paidAmountTV)).setTypeface(MyApplication.fontLight);
        }

        /**
         * Copies the three strings into their fields unchanged; the amount already carries its
         * currency formatting.
         */
        public void setData(ReleasedIncomeItem data) {
            dateTV.setText(data.date);
            statusTV.setText(data.status);
            amountTV.setText(data.amount);
        }
    }
}
