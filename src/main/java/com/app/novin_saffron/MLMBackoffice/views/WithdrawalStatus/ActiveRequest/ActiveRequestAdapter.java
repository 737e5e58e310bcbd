/*
 * Feeds a RecyclerView with pending withdrawal requests. FragmentActiveRequest appends rows one at
 * a time through addItem, and each row is bound by an ActiveRequestHolder that receives the shared
 * PreferenceManager for currency formatting.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ActiveRequest;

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

class ActiveRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The list only grows, through addItem, and is never cleared here.
     */
    List<WithdrawalItems> dataList;
    PreferenceManager preferenceManager;



    public ActiveRequestAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
        // A single PreferenceManager is created here and handed to every holder on bind, rather
        // than one per row.
        preferenceManager = new PreferenceManager(context);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ActiveRequestHolder)holder).setData(dataList.get(position),preferenceManager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_activerequest_item,parent,false);
        RecyclerView.ViewHolder viewHolder = new ActiveRequestHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void addItem(WithdrawalItems data){
        dataList.add(data);
        // The whole list is redrawn for each row added, and the fragment adds rows one at a time.
        notifyDataSetChanged();
    }

    public void setListener(FragmentActiveRequest listener) {
    }
}
