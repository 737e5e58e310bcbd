/*
 * Holds the address items shown in a RecyclerView and tracks which one is selected. setList
 * appends items parsed from a JSON array and marks those flagged as default as selected; clearList
 * empties the list before a reload. Tapping a row makes it the only selected item and repaints the
 * list with that card grayed. Tapping the row's delete icon forwards the item to the listener,
 * which owns the actual removal. getSelectedAddress lets the screen read the current choice.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.Address;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    /**
     * Shared by the adapter and its view holders; positions from getAdapterPosition index straight
     * into it.
     */
    private List<AddressItem> dataList;
    private Context context;
    private AddAddressListener listener;

    public AddressAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Appends without clearing, so callers reload by calling clearList first. An entry missing any
     * of id, name, address, town, pin, mobile or default_address throws JSONException; it is
     * logged and skipped, and the loop moves on to the next entry.
     */
    public AddressAdapter setList(JSONArray array){
        for (int i = 0; i<array.length(); i++){
            try {
                JSONObject jo = array.getJSONObject(i);

                String id = jo.getString("id");
                String name = jo.getString("name");
                String address = jo.getString("address");
                String town = jo.getString("town");
                String pin = jo.getString("pin");
                String mobile = jo.getString("mobile");

                AddressItem ai = new AddressItem(id,name,address,town,pin,mobile);

                // Only the string "1", in any case, marks an entry as selected. If several entries
                // are flagged, getSelectedAddress returns the first of them.
                if ("1".equalsIgnoreCase(jo.getString("default_address"))){
                    ai.setSelected(true);
                }
                else {
                    ai.setSelected(false);
                }

                dataList.add(ai);
                // Runs once per added entry, so an array with no parsable entries triggers no
                // refresh.
                notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
      return  this;
    }

    public AddressAdapter addItem(AddressItem item){
        dataList.add(item);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Does not notify the view; the rows on screen change only when a later setList or
     * notifyDataSetChanged refreshes them.
     */
    public AddressAdapter clearList(){
        dataList.clear();

        return this;
    }

    public AddressAdapter setListener(AddAddressListener listener){
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_address_item, viewGroup ,false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setData(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Linear scan that returns the first selected item, or null when none is selected. The
     * continue button treats null as no choice made.
     */
    public AddressItem getSelectedAddress(){
        for (int i=0; i<dataList.size(); i++){
            if (dataList.get(i).isSelected()){
                return dataList.get(i);
            }
        }
       return null;
    }

    /**
     * One click handler serves both the whole row and its delete icon, told apart by view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameTV, adressTV, phoneTV;
        private CardView addressCardCV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameTV = itemView.findViewById(R.id.nameTV);
            adressTV = itemView.findViewById(R.id.adressTV);
            phoneTV = itemView.findViewById(R.id.phoneTV);

            addressCardCV = itemView.findViewById(R.id.addressCardCV);

            nameTV.setTypeface(MyApplication.fontRegular);
            adressTV.setTypeface(MyApplication.fontRegular);
            phoneTV.setTypeface(MyApplication.fontRegular);

            TextView adressTittleTV = itemView.findViewById(R.id.adressTittleTV);
            TextView phoneTittleTV = itemView.findViewById(R.id.phoneTittleTV);
            adressTittleTV.setTypeface(MyApplication.fontRegular);
            phoneTittleTV.setTypeface(MyApplication.fontRegular);

            itemView.setOnClickListener(this);
            AppCompatImageView deleteIV = itemView.findViewById(R.id.deleteIV);
            deleteIV.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.deleteIV){
                if(listener==null){return;}
                // The item is only passed on; it stays in dataList until the listener reloads the
                // list.
                listener.onRemoveAddress(dataList.get(getAdapterPosition()));
                notifyDataSetChanged();
            }
            else{
                // Clearing every flag first keeps at most one item selected.
                resetSelection();
                // getAdapterPosition returns NO_POSITION (-1) while a row is being rebound or
                // removed, and get(-1) throws. The exception is swallowed, which leaves nothing
                // selected.
                try {
                    dataList.get(getAdapterPosition()).setSelected(true);
                }
                catch (Exception ignored){

                }

                // A full refresh repaints every card, so the previously selected card turns white
                // again.
                notifyDataSetChanged();
            }
        }

        public void setData(AddressItem ai){
            nameTV.setText(ai.getName());
            // Address, city and pin go on separate lines, for example "Street 1\nCity\n12345".
            String addressValue = ai.getAddress() + "\n"
                    + ai.getCity() + "\n"
                    + ai.getPin();
            adressTV.setText(addressValue);
            phoneTV.setText(""+ai.getPhone());

            // Both branches set a color because holders are reused, so a recycled gray card must
            // be reset to white.
            if (ai.isSelected()){
              addressCardCV.setCardBackgroundColor(Color.LTGRAY);
            }
            else {
                addressCardCV.setCardBackgroundColor(Color.WHITE);

            }
        }
        private void resetSelection(){
            for (int i=0; i<dataList.size();i++){
                dataList.get(i).setSelected(false);
            }
        }
    }
}
