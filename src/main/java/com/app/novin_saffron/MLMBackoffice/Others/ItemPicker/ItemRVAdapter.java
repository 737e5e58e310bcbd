/*
 * Feeds a RecyclerView with Item rows, each showing the title and a checked or unchecked icon
 * chosen by the item's selection flag. A tap becomes an onSelectItem call on the listener given at
 * construction, with the item looked up by the row's current adapter position. addItem appends
 * without notifying, while setData swaps the whole list and notifies.
 */
package com.app.novin_saffron.MLMBackoffice.Others.ItemPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.ItemPicker.Item;
import com.app.novin_saffron.Others.ItemPicker.PickerListener;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class ItemRVAdapter extends RecyclerView.Adapter<ItemRVAdapter.ViewHolder> {

    private Context context;
    private PickerListener listener;

    private List<Item> dataList;

    public ItemRVAdapter(Context context, PickerListener listener) {
        this.context = context;
        this.listener = listener;
        this.dataList = new ArrayList<>();
    }

    public void addItem(Item item) {
        this.dataList.add(item);
    }

    public ItemRVAdapter setData(List<Item> list) {
        // Keeps the caller's list object itself, not a copy, so later changes to that list appear
        // here after the next notify.
        this.dataList = list;
        this.notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public ItemRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRVAdapter.ViewHolder holder, int position) {
        holder.setData(this.dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Non-static so click handling can read the adapter's dataList and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatImageView selectionIV;
        private TextView titleTV;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTV = itemView.findViewById(R.id.titleTV);
            selectionIV = itemView.findViewById(R.id.selectionIV);
            // The font is set once per holder, not on each bind.
            titleTV.setTypeface(MyApplication.fontRegular);
            itemView.setOnClickListener(this);

        }

        public void setData(Item item) {
            this.titleTV.setText(item.getTitle());
            // Both branches set the icon because holders are recycled; without the else, a reused
            // row would keep the previous row's check mark.
            if (item.isSelected()) {
                selectionIV.setImageResource(R.drawable.ic_check_circle_24dp);
            } else {
                selectionIV.setImageResource(R.drawable.ic_uncheck_24dp);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION is returned while a row is being removed or is not yet laid out, and the
            // lookup is skipped then.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onSelectItem(dataList.get(position));
            }
        }
    }
}
