/*
 * Shows a dialog listing `Item` objects and reports the one the user taps. The constructor
 * inflates the layout, wires a RecyclerView to an `ItemRVAdapter` and shows the dialog at once.
 * The adapter calls back into this object, which closes the dialog and forwards the item to the
 * caller's listener. A preselection is matched against item titles when items are added, so
 * `setSelection` must come before `setData` or `addItem`.
 */
package com.app.novin_saffron.Others.Pickers.ItemPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.Others.ItemPicker.Item;
import com.app.novin_saffron.R;

import java.util.List;

public class ItemPicker implements PickerListener {

    private ItemRVAdapter adapter;

    private PickerListener listener;

    private AlertDialog alertDialog;

    private Context context;

    /**
     * Compared to each item's title, ignoring case. With the empty default, only items with an
     * empty title get marked.
     */
    private String selectionId = "";

    public ItemPicker(Context context) {
        this.context = context;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View pickerLayout = LayoutInflater.from(context).inflate(R.layout.layout_picker, null);

        RecyclerView itemRV = pickerLayout.findViewById(R.id.itemRV);

        adapter = new ItemRVAdapter(context, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        itemRV.setLayoutManager(layoutManager);
        itemRV.setAdapter(adapter);

        builder.setView(pickerLayout);

        alertDialog = builder.show();
    }

    public ItemPicker setSelection(String id) {
        this.selectionId = id;

        return this;
    }

    /**
     * Only sets the flag, never clears it. The adapter is not notified, so call `refresh` after
     * adding items.
     */
    public void addItem(Item item) {
        if (item.getTitle().equalsIgnoreCase(selectionId))
            item.setSelected(true);

        adapter.addItem(item);
    }

    public final void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes the flag for every item, clearing any stale selection. The list object itself
     * goes to the adapter.
     */
    public ItemPicker setData(List<Item> dataList) {

        for (Item item : dataList) {
            if (item.getTitle().equalsIgnoreCase(selectionId))
                item.setSelected(true);
            else item.setSelected(false);
        }

        adapter.setData(dataList);
        return this;
    }

    public ItemPicker setListener(PickerListener listener) {
        this.listener = listener;
        return this;
    }

    public static ItemPicker create(Context context) {
        return new ItemPicker(context);
    }

    /**
     * Dismisses first, so the caller's listener runs with the dialog already closing.
     */
    @Override
    public void onSelectItem(Item item) {
        alertDialog.dismiss();

        if (listener != null)
            listener.onSelectItem(item);
    }
}
