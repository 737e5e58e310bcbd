/*
 * RecyclerView adapter that keeps EpinTransferReportItems in insertion order and binds each one to
 * a row layout showing user, e-pin, transfer date and type. Callers append with addDataSet and
 * must call a notify method themselves, as EpinTransferReportActivity does after each append.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.EpinTransferReport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;

public class EpintransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list for getItemCount and binding; it only grows.
     */
    ArrayList<EpinTransferReportItems> itemsArrayList = new ArrayList<>();
    PreferenceManager preferenceManager;

    public EpintransferAdapter(Context context) {
        this.context = context;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the context given to the constructor, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_epin_report, parent, false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only Viewholder instances.
        EpinTransferReportItems itemBeans = itemsArrayList.get(position);
        ((Viewholder) holder).loadData(itemBeans);
    }

    @Override
    public int getItemCount() {

        return itemsArrayList.size();
    }

    /**
     * Adds at the end without notifying the RecyclerView.
     */
    public void addDataSet(EpinTransferReportItems items) {
        itemsArrayList.add(items);
    }

    private class Viewholder extends RecyclerView.ViewHolder {
        TextView user, Epin, transferredData, sendReceived;

        /**
         * Looks up the four text views once per holder and applies the light font, so recycled
         * rows keep both.
         */
        public Viewholder(View itemView) {
            super(itemView);
            user = itemView.findViewById(R.id.userTV);
            Epin = itemView.findViewById(R.id.epinTV);
            transferredData = itemView.findViewById(R.id.transferredDateTV);
            sendReceived = itemView.findViewById(R.id.sendReceivedTV);
            Utility.setFont(MyApplication.fontLight, user, Epin, transferredData, sendReceived);
        }

        /**
         * Copies each item getter into its view on every bind, so recycled rows never keep an
         * earlier item's text.
         */
        public void loadData(EpinTransferReportItems itemBeans) {
            user.setText(itemBeans.getUser());
            Epin.setText(itemBeans.getEpin());
            transferredData.setText(itemBeans.getTransferreddates());
            sendReceived.setText(itemBeans.getSendReceived());
        }
    }
}
