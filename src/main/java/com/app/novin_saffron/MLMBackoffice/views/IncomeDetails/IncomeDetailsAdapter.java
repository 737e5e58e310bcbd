/*
 * Binds IncomeDetailItem rows to layout_income_item views for the income list. The owning fragment
 * appends to the public dataList and calls notifyDataSetChanged itself; getItemCount returns the
 * list size, and onBindViewHolder reads the row at each position. Amounts are formatted through a
 * PreferenceManager built from the parent's context in onCreateViewHolder, and RecyclerView
 * creates a holder before binding it.
 */
package com.app.novin_saffron.MLMBackoffice.views.IncomeDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailsAdapter extends RecyclerView.Adapter<IncomeDetailsAdapter.VH> {
    public List<IncomeDetailItem> dataList = new ArrayList<>();
    private PreferenceManager preferenceManager;
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A fresh instance is made for every holder created, replacing the previous one in this
        // field.
        preferenceManager = new PreferenceManager(parent.getContext());
        VH vh = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_income_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        IncomeDetailItem incomeDetailItem = dataList.get(position);
        holder.amountTypeTv.setText(incomeDetailItem.type);
        holder.transactiondateTV.setText(incomeDetailItem.date);
        // The raw amount string is passed through getSelectedCurrency before display.
        holder.amountTv.setText(preferenceManager.getSelectedCurrency(incomeDetailItem.amount));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView usernamTv, amountTv, amountTypeTv, levelTV, transactiondateTV;

        /**
         * Fonts are set once per holder rather than on every bind: value views get the regular
         * font and label views the light one.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            amountTypeTv = itemView.findViewById(R.id.income_amountType);
            usernamTv = itemView.findViewById(R.id.income_username);
            amountTv = itemView.findViewById(R.id.income_amount);
            transactiondateTV=itemView.findViewById(R.id.transactiondateTV);
            amountTypeTv.setTypeface(MyApplication.fontRegular);
            usernamTv.setTypeface(MyApplication.fontRegular);
            amountTv.setTypeface(MyApplication.fontRegular);
            transactiondateTV.setTypeface(MyApplication.fontRegular);
            ((TextView) itemView.findViewById(R.id.income_amountTv)).setTypeface(MyApplication.fontLight);
            ((TextView) itemView.findViewById(R.id.income_usernameTv)).setTypeface(MyApplication.fontLight);
            ((TextView) itemView.findViewById(R.id.income_amountTypeTv)).setTypeface(MyApplication.fontLight);
            ((TextView) itemView.findViewById(R.id.transactionDateTV)).setTypeface(MyApplication.fontLight);
        }
    }
}
