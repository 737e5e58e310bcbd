/*
 * Lists the countries stored in preferences as RecyclerView rows, each showing a flag, a name and
 * a checked or unchecked mark. The list is built once in the constructor from the JSON array that
 * PreferenceManager.getCountries returns, and binding only reads it afterwards. Tapping a row
 * passes its CountryItem to the listener set through setListener, unless that item already reports
 * itself as selected.
 */
package com.app.novin_saffron.OpenCart.UI.Home.CountrySelectionAlert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.PreferenceManager;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryRVAdapter extends RecyclerView.Adapter<CountryRVAdapter.ViewHolder> {
    /**
     * Filled once by initLists; an index in this list is the adapter position used by binding and
     * by clicks.
     */
    private List<CountryItem> dataList;
    private Context context;
    private PreferenceManager preferenceManager ;
    private CountrySelectListener listener;

    public CountryRVAdapter(Context context) {
        this.context = context;

        dataList = new ArrayList<>();
        initLists();
    }
    private void initLists(){
        preferenceManager = new PreferenceManager(context);
        preferenceManager.hasSelectedCountry();
        JSONArray countries = preferenceManager.getCountries();
        // Each entry needs both country_id and name. An entry missing either one throws
        // JSONException, is logged and skipped, so the list can be shorter than the array. An
        // empty array gives an empty list.
        for(int i = 0; i < countries.length(); i++){
            try {
                JSONObject country = countries.getJSONObject(i);
                dataList.add(new CountryItem(country.getString("country_id"), country.getString("name")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_select_country_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setListener(CountrySelectListener listener){
        this.listener = listener;
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private AppCompatImageView flagIV,selectionIV;
        private TextView titleTV;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTV = (TextView)itemView.findViewById(R.id.titleTV);
            selectionIV = (AppCompatImageView)itemView.findViewById(R.id.selectionIV);
            flagIV = (AppCompatImageView)itemView.findViewById(R.id.flagIV);

            // The font is set once per inflated row rather than on every bind, because holders are
            // reused across positions.
            titleTV.setTypeface(MyApplication.fontSemiBold);
            itemView.setOnClickListener(this);

        }

        public void setData(CountryItem countryItem){
            titleTV.setText(countryItem.getTitle());
            flagIV.setImageResource(countryItem.getFlagIconResource());
            selectionIV.setImageResource(
                    countryItem.isSelected() ? R.drawable.ic_check_circle_24dp : R.drawable.ic_uncheck_24dp);

        }

        @Override
        public void onClick(View view) {
            // Tapping the country already in use does nothing, so no reload starts for the current
            // choice. With no listener set, every tap is dropped.
            CountryItem selectedItem = dataList.get(getAdapterPosition());
            if(selectedItem.isSelected())
                return;

            if(listener != null)
                listener.onSelectCountry(selectedItem);
        }
    }
}
