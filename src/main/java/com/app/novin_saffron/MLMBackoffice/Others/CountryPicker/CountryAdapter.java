/*
 * RecyclerView adapter for the country list. staticSearchData holds the full set of countries,
 * filled from outside, while dataList holds the rows currently shown. Filtering callers use clear
 * and addItem to rebuild dataList and must then call notifyDataSetChanged themselves. A tap on a
 * row passes that row's item to the SelectCountryListener.
 */
package com.app.novin_saffron.MLMBackoffice.Others.CountryPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.CountryPicker.CountryItem;
import com.app.novin_saffron.Others.CountryPicker.SelectCountryListener;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    private List<CountryItem> dataList;
    private Context context;
    private SelectCountryListener listener;
    /**
     * Public so the picker can fill it and scan it when filtering; it is never changed by the
     * adapter's own methods.
     */
    public List<CountryItem> staticSearchData;

    public CountryAdapter(Context context, SelectCountryListener listener) {
        this.context = context;
        this.listener = listener;
        dataList = new ArrayList<>();
        staticSearchData = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_country_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setData(dataList.get(i));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView countryCodeTV;
        private TextView countryNameTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            countryCodeTV = (TextView) itemView.findViewById(R.id.countryCodeTV);
            countryNameTV = (TextView) itemView.findViewById(R.id.countryNameTV);
            itemView.setOnClickListener(this);

            countryNameTV.setTypeface(MyApplication.fontRegular);
            countryCodeTV.setTypeface(MyApplication.fontLight);
        }

        public void setData(CountryItem item) {
            countryNameTV.setText(item.name);
            // The code is shown with a leading "+", for example code 98 is displayed as "+98".
            countryCodeTV.setText("+" + item.code);
        }

        @Override
        public void onClick(View view) {
            // The item is looked up by the holder's current adapter position, so it matches the
            // filtered list now shown.
            listener.onSelectCountry(dataList.get(getAdapterPosition()));
        }
    }

    public void resetData() {
        dataList.clear();
        // Copy so that later clear() calls don't wipe the full country list
        dataList = new ArrayList<>(staticSearchData);
        notifyDataSetChanged();
    }


    /**
     * Does not notify the RecyclerView; the caller must call notifyDataSetChanged after rebuilding
     * the list.
     */
    public void clear() {
        dataList.clear();
    }

    public void addItem(CountryItem item) {
        dataList.add(item);
    }
}
