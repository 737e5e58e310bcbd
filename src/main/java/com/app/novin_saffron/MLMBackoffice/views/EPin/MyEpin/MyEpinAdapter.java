/*
 * Shows a scrolling list of e-pin records, one row per MyEpinItems. The rows live in an in-memory
 * list that starts empty and only grows through addItem. Each row is inflated from
 * layout_myepins_data into a MyEpinHolder, which finds its label and value TextViews once and
 * gives them all the light font. Binding copies the item's strings into the value views, and the
 * amount and balance amount go through PreferenceManager.getSelectedCurrency first.
 */
package com.app.novin_saffron.MLMBackoffice.views.EPin.MyEpin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class MyEpinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyEpinItems> dataList;
    private int data;
    PreferenceManager preferenceManager;

    /**
     * Every holder formats its amounts with the PreferenceManager built here from the same
     * context.
     */
    public MyEpinAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
        preferenceManager=new PreferenceManager(context);
    }

    /**
     * Rows are appended at the end, so they keep their arrival order; each call refreshes the
     * whole list, not only the new row.
     */
    public void addItem(MyEpinItems data) {
        dataList.add(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_myepins_data, viewGroup, false);
        return new MyEpinHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates MyEpinHolder and getItemViewType
        // is not overridden.
        MyEpinHolder myEpinHolder = (MyEpinHolder) viewHolder;
        myEpinHolder.setData(dataList.get(i));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class MyEpinHolder extends RecyclerView.ViewHolder {
        /**
         * These label lookups are field initializers, which Java runs right after super(itemView)
         * returns, so itemView is already set when findViewById is called.
         */
        TextView epinvtv, amountvtv, balanceamountvtv, statusvTV, uploadeddatevtv, expirydatevtv,
                epintv = (TextView) itemView.findViewById(R.id.epintv),
                amounttv = (TextView) itemView.findViewById(R.id.amounttv),
                balanceamounttv = (TextView) itemView.findViewById(R.id.balanceamounttv),
                statusTV = (TextView) itemView.findViewById(R.id.statusTV),
                uploadeddatetv = (TextView) itemView.findViewById(R.id.uploadeddatetv),
                expirydatetv = (TextView) itemView.findViewById(R.id.expirydatetv);
        public MyEpinHolder(View itemView) {
            super(itemView);
            Utilities.setFonts(MyApplication.fontLight,epintv,amounttv,balanceamounttv,statusTV,uploadeddatetv,expirydatetv);
            epinvtv = (TextView) itemView.findViewById(R.id.epinvalue_tv);
            amountvtv = (TextView) itemView.findViewById(R.id.amountvaluetv);
            balanceamountvtv = (TextView) itemView.findViewById(R.id.balanceamountvaluetv);
            statusvTV = (TextView) itemView.findViewById(R.id.ststusValueTV);
            uploadeddatevtv = (TextView) itemView.findViewById(R.id.uploadeddatevaluetv);
            expirydatevtv = (TextView) itemView.findViewById(R.id.expirydateValuetv);
            Utilities.setFonts(MyApplication.fontLight,epinvtv,amountvtv,balanceamountvtv,statusvTV,uploadeddatevtv,expirydatevtv);

        }

        /**
         * Runs on every bind, including when a recycled holder is reused, so each value view is
         * overwritten and no text from an earlier row survives.
         */
        public void setData(MyEpinItems items) {
            epinvtv.setText(items.getEPins());
            amountvtv.setText(preferenceManager.getSelectedCurrency(items.getAmount()));
            balanceamountvtv.setText(preferenceManager.getSelectedCurrency(items.getBalanceAmount()));
            statusvTV.setText(items.getStatus());
            uploadeddatevtv.setText(items.getUploadedDate());
            expirydatevtv.setText(items.getExpiryDate());
        }
    }
}
