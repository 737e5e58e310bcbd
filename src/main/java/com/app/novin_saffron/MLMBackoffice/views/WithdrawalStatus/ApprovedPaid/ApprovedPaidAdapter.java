/*
 * Backs the approved-and-paid payout list: rows are appended through addItem, onCreateViewHolder
 * inflates each row into an ApprovedPaidHolder, and onBindViewHolder gives that holder the item at
 * its position plus one shared PreferenceManager used to render the amount.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedPaid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedItems;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

class ApprovedPaidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<ApprovedItems> dataList = new ArrayList<>();
    Context context;
    PreferenceManager preferenceManager;


    public ApprovedPaidAdapter(Context context){
        this.context=context;
        preferenceManager = new PreferenceManager(context);
    }

    /**
     * The cast holds because onCreateViewHolder, the only source of holders here, always returns
     * an ApprovedPaidHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((ApprovedPaidHolder)holder).setData(dataList.get(position) , preferenceManager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.layout_approvedpaid ,parent,false);
        return new ApprovedPaidHolder(v);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void addItem(ApprovedItems items){

        dataList.add(items);
        // Signals a full data-set change on every single append, so a batch of 50 items rebinds
        // the list 50 times.
        notifyDataSetChanged();
    }
}
