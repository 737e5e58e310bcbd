/*
 * Shows a list of addresses as cards where at most one row is marked selected, and reports that
 * row's index back to its owner. Rows come in as a JSON array through addList, and each element is
 * turned into an AddressItem. Every bind compares the row's position with the shared
 * selectedPosition to pick the checked state and border. A tap changes that index and rebinds all
 * rows.
 */
package com.app.novin_saffron.NewOpenCart.checkout.address;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class ChooseAddressAdapter extends RecyclerView.Adapter<ChooseAddressAdapter.ViewHolder> {

    private Context context;
    private List<AddressItem> dataList;
    /**
     * Starts at 0, so the first row shows as chosen and getSelectedPosition returns 0 before any
     * tap, even when the list is empty.
     */
    private int selectedPosition = 0;


    public ChooseAddressAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void addItem(AddressItem addressItem) {
        dataList.add(addressItem);
        notifyDataSetChanged();
    }

    /**
     * A single refresh runs after the loop rather than one per element. An element that is not a
     * JSON object makes getJSONObject throw and is skipped. An object with missing keys is still
     * added, with null in the fields AddressItem could not read.
     */
    public void addList(JSONArray addressArray) {
        for (int i = 0; i < addressArray.length(); i++) {
            try {
                AddressItem addressItem = new AddressItem(addressArray.getJSONObject(i));
                dataList.add(addressItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_chooseaddress, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView cardView;
        RadioButton radioButton;
        ConstraintLayout billingAddressCL;
        TextView name, address, city, state, country, mobile;
        TextView viewBTN;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            radioButton = itemView.findViewById(R.id.radioBTN);
            billingAddressCL = itemView.findViewById(R.id.billingAddressCL);
            name = itemView.findViewById(R.id.nameTv);
            address = itemView.findViewById(R.id.addressTv);
            city = itemView.findViewById(R.id.cityTv);
            state = itemView.findViewById(R.id.stateTv);
            country = itemView.findViewById(R.id.countryTv);
            mobile = itemView.findViewById(R.id.mobileTv);
            itemView.setOnClickListener(this);

        }

        public void setData(int position) {

            AddressItem addressItem = dataList.get(position);
            // Both branches set the radio state and the background, because a recycled holder
            // would otherwise keep the border of the row it showed before.
            if (selectedPosition == position) {
                radioButton.setChecked(true);
                cardView.setBackgroundResource(R.drawable.cardborder);
                radioButton.setHighlightColor(Color.GREEN);

            } else {
                radioButton.setChecked(false);
                cardView.setBackgroundResource(R.drawable.cardbordernull);
            }

            name.setText(addressItem.getFirstname());
            address.setText(addressItem.getAddress_1());
            city.setText(addressItem.getCity());
            state.setText(addressItem.getZone());
            country.setText(addressItem.getCountry());
            // The row's mobile field shows the postcode, since the address holds no phone number.
            mobile.setText(addressItem.getPostcode());


        }

        @Override
        public void onClick(View v) {
            // A full refresh is needed so the previously selected row loses its border as well as
            // the tapped row gaining it.
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
        }
    }
}
