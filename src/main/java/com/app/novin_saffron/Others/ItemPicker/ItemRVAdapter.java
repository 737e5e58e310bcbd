/*
 * Backs the ItemPicker list: each row shows an Item's title plus a checked or unchecked icon
 * chosen from its selection flag. A tap passes the row's Item to the PickerListener given at
 * construction. setData replaces the list reference and refreshes the view; addItem appends
 * without notifying, so its owner must refresh afterwards.
 */
package com.app.novin_saffron.Others.ItemPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class ItemRVAdapter extends RecyclerView.Adapter<ItemRVAdapter.ViewHolder>
{
    private Context context;
    private List<Item> dataList;
    private PickerListener listener;

    public ItemRVAdapter(Context context, PickerListener listener)
    {
        this.context = context;
        this.listener = listener;
        dataList = new ArrayList<>();
    }

    public void addItem(Item data)
    {
        dataList.add(data);
    }

    public ItemRVAdapter setData(List<Item> dataList)
    {
        // The caller's list is kept rather than copied, so a later addItem appends to that same
        // list.
        this.dataList = dataList;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_item, parent, false);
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


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView titleTV;
        private AppCompatImageView selectionIV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleTV = itemView.findViewById(R.id.titleTV);
            this.selectionIV = itemView.findViewById(R.id.selectionIV);
            titleTV.setTypeface(MyApplication.fontRegular);
            itemView.setOnClickListener(this);
        }

        public void setData(Item data)
        {
            titleTV.setText(data.getTitle());
            // One of the two icons is set on every bind, so a recycled row never keeps the mark of
            // the item it showed before.
            selectionIV.setImageResource(data.isSelected() ? R.drawable.ic_check_circle_24dp : R.drawable.ic_uncheck_24dp);
        }

        @Override
        public void onClick(View v)
        {
            int position = getAdapterPosition();
            // Ignores taps while the holder has no adapter position, as happens during pending
            // list changes, and taps when no listener was given.
            if(listener != null && position != RecyclerView.NO_POSITION)
            {
                listener.onSelectItem(dataList.get(position));
            }
        }
    }
}
