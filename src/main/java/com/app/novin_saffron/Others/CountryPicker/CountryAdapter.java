/*
 * RecyclerView adapter that shows a filtered part of a country list. staticSearchData holds the
 * full set and dataList holds the rows on screen. clear and addItem change dataList without
 * notifying, so the caller must call notifyDataSetChanged afterwards, as CountryPicker's search
 * does. Tapping a row passes that country to the SelectCountryListener.
 */
package com.app.novin_saffron.Others.CountryPicker;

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

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    private Context context;
    private List<CountryItem> dataList;
    private SelectCountryListener listener;

    /**
     * The full, unfiltered set; the search filter and resetData read from it, and this class never
     * adds to it.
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_country_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void resetData() {
        dataList.clear();
        // copy so that later clear() calls do not wipe the search source
        dataList = new ArrayList<>(staticSearchData);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView; the caller must do that after refilling.
     */
    public void clear() {
        dataList.clear();
    }

    public void addItem(CountryItem item) {
        dataList.add(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView countryCodeTV;
        private TextView countryNameTV;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            countryCodeTV = itemView.findViewById(R.id.countryCodeTV);
            countryNameTV = itemView.findViewById(R.id.countryNameTV);


            itemView.setOnClickListener(this);

            countryNameTV.setTypeface(MyApplication.fontRegular);
            countryCodeTV.setTypeface(MyApplication.fontLight);
        }

        public void setData(CountryItem item) {
            countryNameTV.setText(item.name);
            // Shows the code field with a plus sign, for example code "44" is shown as "+44".
            countryCodeTV.setText("+" + item.code);
        }

        @Override
        public void onClick(View view) {
            // Reports the item at this holder's current position in the filtered list, not in the
            // full set.
            listener.onSelectCountry(dataList.get(getAdapterPosition()));
        }
    }
}
