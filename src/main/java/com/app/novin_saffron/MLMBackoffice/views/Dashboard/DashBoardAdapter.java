/*
 * Shows a fixed set of four dashboard tiles, each a title and a value read from stored preferences
 * when the adapter is constructed. setData fills the list through addItem before any binding
 * happens, and each row simply displays its item's two strings. The values are a snapshot: they
 * are not read again unless a new adapter is created.
 */
package com.app.novin_saffron.MLMBackoffice.views.Dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.ViewHolder> {
    private List<DashBoardItem> dataList = new ArrayList<>();
    private PreferenceManager preferenceManager;

    public DashBoardAdapter(Context context) {
        dataList = new ArrayList<>();
        preferenceManager = new PreferenceManager(context);
        setData();
    }

    /**
     * Returns the adapter so calls can be chained; each call refreshes the whole list.
     */
    public DashBoardAdapter addItem(DashBoardItem dashboardItem) {
        dataList.add(dashboardItem);
        notifyDataSetChanged();
        return this;
    }

    private void setData() {
        // Appending "" turns each preference value into text; a null reference would be shown as
        // "null".
        addItem(new DashBoardItem("INVESTMENT PACKAGE", preferenceManager.getPackageName()+""));
        addItem(new DashBoardItem("PACKAGE AMOUNT", preferenceManager.getPackageAmount()+""));
        addItem(new DashBoardItem("TOTAL DIRECT SPONSOR MEMBER", preferenceManager.getDirectRefCount()+""));
        // Unlike the other three values, the total amount goes through getSelectedCurrency, the
        // same formatting the product list applies to prices.
        addItem(new DashBoardItem("TOTAL RETURN GIVEN", "" + preferenceManager.getSelectedCurrency(preferenceManager.getTotalAmount())));


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dashboard_item, parent, false);
        return new ViewHolder(v);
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

        TextView titleTV, valueTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTV = itemView.findViewById(R.id.titleTV);
            valueTV = itemView.findViewById(R.id.valueTV);
        }

        void setData(DashBoardItem item) {
            titleTV.setText(item.getTitle());
            valueTV.setText(item.getValue());
        }
    }
}
