/*
 * Shows a list of transfer records in a RecyclerView, one row per TransferHistoryItems. Callers
 * append records one at a time with addItem, and each call refreshes the whole list. The inner
 * view holder fills six value views for each row. It formats amount and fee through the adapter's
 * shared PreferenceManager, which is why the holder is a non-static inner class rather than a
 * standalone one.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.TransferHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class TransferHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter and starts empty. It grows only through addItem, and positions in it
     * are the RecyclerView positions bound in onBindViewHolder.
     */
    private List<TransferHistoryItems> dataList = new ArrayList<>();
    private Context context;
    /**
     * Created once in the constructor from the same context and read by every view holder when it
     * formats currency values.
     */
    PreferenceManager preferenceManager;

    public TransferHistoryAdapter(Context c){
        context = c;
        preferenceManager = new PreferenceManager(context);
    }

    /**
     * Each call fires notifyDataSetChanged, so every visible row is rebound rather than only the
     * new one at the end of the list.
     */
    public void addItem(TransferHistoryItems data){
        dataList.add(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_transfer_report_items, parent, false);
        return new TransferHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast cannot fail, because onCreateViewHolder returns only TransferHistoryViewHolder
        // and getItemViewType is not overridden.
        TransferHistoryViewHolder vh = (TransferHistoryViewHolder) holder;
        vh.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class TransferHistoryViewHolder extends RecyclerView.ViewHolder{

        /**
         * The label views are looked up but never written, so they keep whatever text the layout
         * gives them; only the fields ending in V change per row.
         */
        TextView TransactionId,Amount,TransactionFee,TransactionNote,Date,TransferType;
        TextView TransactionIdV,AmountV,TransactionFeeV,TransactionNoteV,DateV,TransferTypeV;

        public TransferHistoryViewHolder(View v) {
            super(v);
            TransactionId = v.findViewById(R.id.transcation_id);
            Amount = v.findViewById(R.id.amount);
            TransactionFee = v.findViewById(R.id.transaction_fee);
            TransactionNote = v.findViewById(R.id.transaction_note);
            TransferType = v.findViewById(R.id.transfer_type);
            Date = v.findViewById(R.id.date);

            TransactionIdV = v.findViewById(R.id.transcation_id_value);
            AmountV = v.findViewById(R.id.amount_value);
            TransactionFeeV = v.findViewById(R.id.transaction_fee_value);
            TransactionNoteV = v.findViewById(R.id.transaction_note_value);
            TransferTypeV = v.findViewById(R.id.transcation_type_value);
            DateV = v.findViewById(R.id.date_value);
        }

        /**
         * Amount and fee pass through getSelectedCurrency. Id, note, type and date are shown
         * exactly as the record stores them.
         */
        public void setData(TransferHistoryItems d){
            TransactionIdV.setText(d.getTransactionId());
            AmountV.setText(preferenceManager.getSelectedCurrency(d.getAmount()));
            TransactionFeeV.setText(preferenceManager.getSelectedCurrency(d.getTransactionFee()));
            TransactionNoteV.setText(d.getTransactionNote());
            TransferTypeV.setText(d.getTransferType());
            DateV.setText(d.getDates());
        }
    }

}
