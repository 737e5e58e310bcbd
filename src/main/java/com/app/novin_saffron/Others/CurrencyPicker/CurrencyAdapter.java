/*
 * Backs a RecyclerView list of currencies: each row shows an item's name and its code prefixed
 * with "+", and tapping a row hands that row's item to the SelectCurrencyListener given at
 * construction. Rows come from dataList, which addItem appends to and clear empties. Neither of
 * those notifies the RecyclerView, so the caller must refresh the view afterwards. resetData swaps
 * in a copy of the public staticSearchData list and notifies.
 */
package com.app.novin_saffron.Others.CurrencyPicker;

import android.content.Context;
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

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.ViewHolder>
{
    private Context context;
    private List<CurrencyItem> dataList;
    private SelectCurrencyListener listener;
    public List<CurrencyItem> staticSearchData  ;

    public CurrencyAdapter(Context context, SelectCurrencyListener listener) {
        this.context = context;
        this.listener = listener;
        dataList = new ArrayList<>();
        staticSearchData = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_country_item,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    /**
     * Restores the full list. A copy is used so that later addItem and clear calls leave
     * staticSearchData as it is.
     */
    public void resetData()
    {
        dataList.clear();
        dataList = new ArrayList<>(staticSearchData);
        notifyDataSetChanged();

    }

    /**
     * Only empties the list; the RecyclerView is not told, so a notify or resetData must follow
     * before the next layout.
     */
    public void clear()
    {
        dataList.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView countryCodeTV, countryNameTV;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            countryCodeTV = itemView.findViewById(R.id.countryCodeTV);
            countryNameTV = itemView.findViewById(R.id.countryNameTV);

            itemView.setOnClickListener(this);
            countryNameTV.setTypeface(MyApplication.fontRegular);
            countryCodeTV.setTypeface(MyApplication.fontLight);
        }

        public void setData(CurrencyItem data)
        {
            countryNameTV.setText(data.name);
            // The code is shown with a leading plus, so a code of "1" displays as "+1".
            countryCodeTV.setText("+"+data.code);
        }

        @Override
        public void onClick(View v) {
            // The item is looked up by the holder's position at tap time, so it reflects dataList
            // as it is when tapped rather than when the row was bound.
            listener.onSelectCountry(dataList.get(getAdapterPosition()));
        }
    }

    /**
     * Appends without notifying the adapter, so items added in a loop all appear together once the
     * caller triggers a refresh.
     */
    public void addItem(CurrencyItem data)
    {
        dataList.add(data);
    }
}
