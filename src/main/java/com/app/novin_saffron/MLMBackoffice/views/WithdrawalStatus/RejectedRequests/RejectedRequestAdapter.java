/*
 * Backs the rejected-requests RecyclerView with an in-memory list of WithdrawalItems. The fragment
 * appends records one at a time through addItem. For each visible row the adapter inflates
 * layout_rejectedrequestitem into a RejectedRequestHolder and passes it the matching item plus a
 * PreferenceManager, which the holder uses to format the amount.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.RejectedRequests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.WithdrawalItems;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

class RejectedRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Starts empty in the constructor and only grows; getItemCount reports its size.
     */
    private List<WithdrawalItems> dataList = null;
    Context context;
    PreferenceManager preferenceManager;

    public RejectedRequestAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates RejectedRequestHolder instances.
        RejectedRequestHolder rejectedRequestHolder = (RejectedRequestHolder) viewHolder;
        rejectedRequestHolder.setData(dataList.get(i), preferenceManager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rejectedrequestitem, parent, false);
        return new RejectedRequestHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }

    public void addItem(WithdrawalItems itemResource)
    {
        dataList.add(itemResource);
        // Refreshes every row after each single addition, so adding a page of 50 records triggers
        // 50 full refreshes.
        notifyDataSetChanged();
    }

}
