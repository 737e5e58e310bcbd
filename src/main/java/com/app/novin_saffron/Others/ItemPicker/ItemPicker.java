/*
 * Shows a list of Items in a dialog and reports the one the user taps. The constructor already
 * inflates the layout, wires an ItemRVAdapter with this object as its listener and shows the
 * dialog, so the chained setters fill a dialog that is already on screen. setSelection must be
 * called before setData or addItem, because those mark an item selected when its title, not its
 * id, matches the stored selection ignoring case. A tap reaches onSelectItem, which dismisses the
 * dialog and then forwards the item to the listener if one is set.
 */
package com.app.novin_saffron.Others.ItemPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.R;

import java.util.List;

public class ItemPicker implements PickerListener
{
    private ItemRVAdapter adapter;
    private AlertDialog alertDialog;
    private Context context;
    private String selectionId = "";
    private PickerListener listener;

    public ItemPicker(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_picker, null);
        RecyclerView recyclerView = view.findViewById(R.id.itemRV);
        adapter = new ItemRVAdapter(context, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        builder.setView(view);
        alertDialog = builder.show();
    }

    public ItemPicker setSelection(String id)
    {
        selectionId = id;
        return this;
    }

    public void addItem(Item data)
    {
        // Unlike setData, this never clears a flag already set on the item, and it does not notify
        // the adapter, so refresh must follow.
        if (data.getTitle().equalsIgnoreCase(selectionId)) {
            data.setSelected(true);
        }
        adapter.addItem(data);
    }

    public final void refresh()
    {
        adapter.notifyDataSetChanged();
    }

    public ItemPicker setData(List<Item> dataList)
    {
        for (Item data : dataList)
        {
            Constants.makeLog(data.getTitle() + ".......currencyinner");
            // Every item's flag is rewritten here, so a flag left over from an earlier selection
            // is cleared.
            if (data.getTitle().equalsIgnoreCase(selectionId)) {
                data.setSelected(true);
            } else {
                data.setSelected(false);
            }
        }
        // The adapter keeps this same list, so later changes the caller makes to it show up after
        // refresh.
        adapter.setData(dataList);
        return this;
    }

    public ItemPicker setListener(PickerListener listener)
    {
        this.listener = listener;
        return this;
    }

    public static ItemPicker create(Context context)
    {
        return new ItemPicker(context);
    }

    @Override
    public void onSelectItem(Item data)
    {
        alertDialog.dismiss();
        if(listener != null) {
            listener.onSelectItem(data);
        }
    }

    /**
     * Holds an id, a title and a selection flag but no payload; the adapter and listener here work
     * with Item rather than this type.
     */
    public static class Items
    {
        private String title;
        private String id;
        private Boolean isSelected = false;

        public Items(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public Boolean isSelected() {
            return isSelected;
        }

        public Items setSelected(Boolean selected) {
            isSelected = selected;
            return this;
        }
    }
}
