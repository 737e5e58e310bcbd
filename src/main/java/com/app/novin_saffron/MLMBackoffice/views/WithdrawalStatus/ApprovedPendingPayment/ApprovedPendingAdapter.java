/*
 * Backs the approved-pending-payment list: the fragment appends ApprovedItems through addItem,
 * onCreateViewHolder inflates layout_approvedpending_item into an ApprovedPendingHolder, and
 * onBindViewHolder passes the item at that position with one PreferenceManager shared by all rows.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedPendingPayment;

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

class ApprovedPendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private List<ApprovedItems> dataList;

    PreferenceManager preferenceManager;

    public ApprovedPendingAdapter(Context context){

        this.context=context;
        // Created in the constructor so addItem and getItemCount never see a null list; an adapter
        // with no appended rows reports 0 items.
        dataList=new ArrayList<>();
        preferenceManager = new PreferenceManager(context);

    }
    /**
     * The cast relies on onCreateViewHolder always producing an ApprovedPendingHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ApprovedPendingHolder)holder).setData(dataList.get(position) , preferenceManager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(context).inflate(R.layout.layout_approvedpending_item ,parent,false);
        return new ApprovedPendingHolder(v);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void addItem(ApprovedItems items){


        dataList.add(items);
        // Each append triggers a full refresh rather than an insert notification for the one new
        // row.
        notifyDataSetChanged();
    }
}
