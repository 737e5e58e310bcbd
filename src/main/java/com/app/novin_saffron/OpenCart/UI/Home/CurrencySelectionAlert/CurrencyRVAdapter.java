/*
 * Lists currencies in a RecyclerView as "sign - title" rows with a checked or unchecked mark.
 * Unlike the country list, it starts empty and is filled from outside, one JSON object per addItem
 * call. Each addItem call also marks the currency whose id matches the one saved in preferences.
 * Tapping an unselected row passes its CurrencyItem to the listener set through setListener.
 */
package com.app.novin_saffron.OpenCart.UI.Home.CurrencySelectionAlert;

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

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyRVAdapter extends RecyclerView.Adapter<CurrencyRVAdapter.ViewHolder> {
    private List<CurrencyItem> dataList;
    private Context context;
    private PreferenceManager preferenceManager ;
    private CurrencySelectListener listener;

    public CurrencyRVAdapter(Context context) {
        this.context = context;

        dataList = new ArrayList<>();
        initLists();
    }
    /**
     * preferenceManager has to exist before any addItem call, because addItem reads the saved
     * currency from it.
     */
    private void initLists(){
        preferenceManager = new PreferenceManager(context);
        preferenceManager.hasSelectedCountry();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_select_currency_item,parent,false);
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

    public void setListener(CurrencySelectListener listener){
        this.listener = listener;
    }

    /**
     * Needs symbol_left, title, value and currency_id, plus symbol_right when the left symbol is
     * blank. A missing key throws JSONException before anything is added, and a value that is not
     * a number throws NumberFormatException from parseFloat.
     */
    public void addItem(JSONObject item) throws JSONException {
        String symbol = item.getString("symbol_left");
        // The left symbol wins. A left "$" gives "$", and a blank left with a right "€" gives "€".
        if(symbol == null || symbol.trim().isEmpty()){
            symbol = item.getString("symbol_right");
        }
        String title = item.getString("title");
        Float value = Float.parseFloat(item.getString("value"));
        String currencyId = item.getString("currency_id");

        CurrencyItem currencyItem = new CurrencyItem(currencyId,title,symbol,value);
        // The currency in use is marked, so tapping it again starts no reload.
        currencyItem.setSelected(currencyId.equals(preferenceManager.getSelectedCurrency()));
        dataList.add(currencyItem);

    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private AppCompatImageView  selectionIV;
        private TextView titleTV;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTV = (TextView)itemView.findViewById(R.id.titleTV);
            selectionIV = (AppCompatImageView)itemView.findViewById(R.id.selectionIV);

            titleTV.setTypeface(MyApplication.fontSemiBold);
            itemView.setOnClickListener(this);

        }

        public void setData(CurrencyItem currencyItem){
            // With sign "$" and title "US Dollar", the row reads "$ - US Dollar".
            titleTV.setText(currencyItem.getSign()+" - "+ currencyItem.getTitle());
            selectionIV.setImageResource(
                    currencyItem.isSelected() ? R.drawable.ic_check_circle_24dp : R.drawable.ic_uncheck_24dp);

        }

        @Override
        public void onClick(View view) {
            // A tap on the currency already in use is dropped, and with no listener set every tap
            // is dropped.
            CurrencyItem selectedItem = dataList.get(getAdapterPosition());
            if(selectedItem.isSelected())
                return;

            if(listener != null)
                listener.onSelectCurrency(selectedItem);
        }
    }
}
