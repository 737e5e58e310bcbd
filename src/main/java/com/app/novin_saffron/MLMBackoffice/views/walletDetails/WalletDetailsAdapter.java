/*
 * Binds WalletDetailItem rows to the wallet row layout. The list is public and filled directly by
 * FragmentWalletDetail, which calls notifyDataSetChanged after each page it appends. The view
 * holder looks up its views once and sets the fonts for value and label text, so binding only
 * copies strings.
 */
package com.app.novin_saffron.MLMBackoffice.views.walletDetails;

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

public class WalletDetailsAdapter extends RecyclerView.Adapter<WalletDetailsAdapter.VH> {

    /**
     * Callers add to this list directly and must then notify the adapter. getItemCount and
     * onBindViewHolder read it with no copy.
     */
    public List<WalletDetailItem> dataList = new ArrayList<>();


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wallet_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Each field is shown exactly as stored, because currency formatting is done before the
        // item is added.
        WalletDetailItem item = dataList.get(position);
        holder.dateTV.setText(item.date);
        holder.descriptionTV.setText(item.description);
        holder.transFeeTv.setText(item.trnsFee);
        holder.debitTv.setText(item.debit);
        holder.creditTv.setText(item.credit);
        holder.balanceTv.setText(item.balance);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Keeps the six value views of one row, so binding needs no view lookups.
     */
    public class VH extends RecyclerView.ViewHolder {
        TextView dateTV, descriptionTV,transFeeTv, debitTv, creditTv,balanceTv;

        public VH(@NonNull View itemView) {
            super(itemView);
            dateTV = (TextView) itemView.findViewById(R.id.walletDate);
            descriptionTV = (TextView) itemView.findViewById(R.id.walletDescription);
            transFeeTv = (TextView) itemView.findViewById(R.id.wallet_transFee);
            debitTv = (TextView) itemView.findViewById(R.id.wallet_debit);
            creditTv = (TextView) itemView.findViewById(R.id.wallet_credit);
            balanceTv = (TextView) itemView.findViewById(R.id.wallet_balance);

            //Font Assign
            dateTV.setTypeface(MyApplication.fontRegular);
            descriptionTV.setTypeface(MyApplication.fontRegular);
            transFeeTv.setTypeface(MyApplication.fontRegular);
            debitTv.setTypeface(MyApplication.fontRegular);
            creditTv.setTypeface(MyApplication.fontRegular);
            balanceTv.setTypeface(MyApplication.fontRegular);

            // Label views get the light font and value views the regular font. The labels are not
            // kept in fields because only their font is set.
            TextView text = itemView.findViewById(R.id.walletDescription_tv);
            text.setTypeface(MyApplication.fontLight);
            text = itemView.findViewById(R.id.wallet_transFeeTv);
            text.setTypeface(MyApplication.fontLight);
            text = itemView.findViewById(R.id.wallet_debitTv);
            text.setTypeface(MyApplication.fontLight);
            text = itemView.findViewById(R.id.wallet_creditTv);
            text.setTypeface(MyApplication.fontLight);
            text = itemView.findViewById(R.id.wallet_balanceTv);
            text.setTypeface(MyApplication.fontLight);
        }
    }
}
