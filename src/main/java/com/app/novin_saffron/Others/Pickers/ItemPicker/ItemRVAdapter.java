/*
 * RecyclerView adapter that shows each `Item` as a title plus a checked or unchecked icon and
 * passes row taps to a `PickerListener`. Rows read the item list at bind and click time. Changing
 * that list therefore has to be followed by a notify call for the screen to match.
 */
package com.app.novin_saffron.Others.Pickers.ItemPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.MLMBackoffice.Others.ItemPicker.Item;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class ItemRVAdapter extends RecyclerView.Adapter<ItemRVAdapter.ViewHolder> {

    /**
     * Starts empty; `setData` replaces it with the caller's own list object.
     */
    private List<Item> dataList;

    private Context context;

    private PickerListener listener;

    public ItemRVAdapter(Context context, PickerListener listener) {
        this.context = context;
        this.listener = listener;
        this.dataList = new ArrayList<>();
    }

    /**
     * Does not notify the adapter; the owner must call `notifyDataSetChanged`, as
     * `ItemPicker.refresh` does.
     */
    public void addItem(Item item) {
        this.dataList.add(item);
    }

    /**
     * Keeps a reference rather than a copy. Later changes the caller makes to that list show up at
     * the next bind.
     */
    public ItemRVAdapter setData(List<Item> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(this.context).inflate(R.layout.layout_picker_item, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    /**
     * Each holder registers itself as its row's click handler, so clicks resolve through the
     * current adapter position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleTV;

        private AppCompatImageView selectionIV;

        public ViewHolder(View itemView) {
            super(itemView);

            titleTV = itemView.findViewById(R.id.titleTV);
            selectionIV = itemView.findViewById(R.id.selectionIV);

            titleTV.setTypeface(MyApplication.fontRegular);

            itemView.setOnClickListener(this);
        }

        public void setData(Item item) {
            titleTV.setText(item.getTitle());

            // The icon comes only from `isSelected`, so a selection changed elsewhere needs a
            // rebind to show.
            selectionIV.setImageResource(item.isSelected() ? R.drawable.ic_check_circle_24dp : R.drawable.ic_uncheck_24dp);
        }

        @Override
        public void onClick(View view) {
            // The position is `NO_POSITION` while the row is being removed or layout is pending.
            // The check keeps `dataList.get` from getting -1.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onSelectItem(dataList.get(position));
            }
        }
    }
}
