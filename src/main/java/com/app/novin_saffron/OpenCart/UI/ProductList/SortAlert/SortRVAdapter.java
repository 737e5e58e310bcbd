/*
 * Feeds a fixed list of four sort options into a RecyclerView, each row showing a title and a
 * checked or unchecked icon. setSelection checks the one option whose id and order both match,
 * ignoring case, and unchecks the rest. A tap on a row reports its SortItem to the listener given
 * by setListener.
 */
package com.app.novin_saffron.OpenCart.UI.ProductList.SortAlert;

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

public class SortRVAdapter extends RecyclerView.Adapter<SortRVAdapter.ViewHolder> {
    private Context context;
    private List<SortItem> dataList;
    private SortItemSelectListener listener;

    public SortRVAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        initList();
    }

    /**
     * Each option pairs a sort key with an order string; the two price rows share the key
     * "p.priceString" and differ only by order, which is why selection compares both fields.
     */
    public void initList() {
        dataList.add(new SortItem("p.priceString", "Price - Low to High").setOrder("ASC"));
        dataList.add(new SortItem("p.priceString", "Price - High to Low").setOrder("DSC"));
        dataList.add(new SortItem("rating", "Popularity").setOrder("DSC"));
        dataList.add(new SortItem("p.date_added", "Newest").setOrder("DSC"));
    }

    /**
     * Every item's flag is rewritten, so any earlier selection is cleared; an id and order with no
     * match leaves all options unchecked, e.g. ("rating", "ASC") matches none because the only
     * rating row uses "DSC".
     */
    public void setSelection(String id, String order) {
        for (SortItem sortItem : dataList) {
            if (sortItem.getId().equalsIgnoreCase(id) && sortItem.getOrder().equalsIgnoreCase(order))
                sortItem.setSelected(true);
            else
                sortItem.setSelected(false);
        }
        // Rebinds every row so each check icon reflects the new flags.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_sort_item, parent, false);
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

    public SortRVAdapter setListener(SortItemSelectListener listener) {
        this.listener = listener;
        return this;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleTV;
        private AppCompatImageView selectionIV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTV = itemView.findViewById(R.id.titleTV);
            selectionIV = itemView.findViewById(R.id.selectionIV);

            titleTV.setTypeface(MyApplication.fontRegular);

            itemView.setOnClickListener(this);
        }

        public void setData(SortItem sortItem) {
            titleTV.setText(sortItem.getTitle());
            selectionIV.setImageResource(sortItem.isSelected() ? R.drawable.ic_check_circle_24dp : R.drawable.ic_uncheck_24dp);
        }

        @Override
        public void onClick(View v) {
            // The item is looked up by its current adapter position at click time rather than kept
            // from binding.
            if (listener != null)
                listener.onSelectSortItem(dataList.get(getAdapterPosition()));
        }
    }
}
