/*
 * Renders the accepted e-pins in EpinActivity, one row per PinDataSet showing the pin and its pin,
 * remaining and required amounts. EpinActivity swaps in its own list as dataList and calls
 * notifyDataSetChanged after each accepted pin. Each amount reaches getSelectedCurrency as the
 * float's string form, such as "300.0" for 300f, so the member's currency setting decides how it
 * is displayed.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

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

public class EpinRecyclerViewAdapter extends RecyclerView.Adapter<EpinRecyclerViewAdapter.VH> {
    public Context context;

    public List<PinDataSet> dataList = new ArrayList<>();
    public PreferenceManager preferenceManager;

    /**
     * Builds its own PreferenceManager from the given context for the currency formatting done in
     * onBindViewHolder.
     */
    public EpinRecyclerViewAdapter(Context context) {
        this.preferenceManager = new PreferenceManager(context);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_epin_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        PinDataSet pinDataSet = dataList.get(position);
        holder.epinTV.setText(pinDataSet.epin);
        holder.pinAmountTV.setText(preferenceManager.getSelectedCurrency(pinDataSet.pinAmount + ""));
        holder.remainingAmountTV.setText(preferenceManager.getSelectedCurrency(pinDataSet.remainingAmount + ""));
        holder.requiredAmountTV.setText(preferenceManager.getSelectedCurrency(pinDataSet.requiredAmount + ""));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder creation; onBindViewHolder only sets their text.
         */
        public TextView epinTV, pinAmountTV, remainingAmountTV, requiredAmountTV;

        public VH(View itemView) {
            super(itemView);
            this.epinTV = itemView.findViewById(R.id.epinTextView);
            this.pinAmountTV = itemView.findViewById(R.id.epinAmountTextView);
            this.remainingAmountTV = itemView.findViewById(R.id.remainingAmountTextView);
            this.requiredAmountTV = itemView.findViewById(R.id.requiredAmountTextView);
        }
    }
}
