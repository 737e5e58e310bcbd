/*
 * Shows a dialog with a vertical list of Item rows and reports the one the user taps. The
 * constructor builds and shows the dialog at once, so data is filled in afterwards through chained
 * calls such as create(context).setSelection(id).setData(list).setListener(l). The picker
 * registers itself as its adapter's listener, so a tap first dismisses the dialog and is then
 * forwarded to the outside listener. The selection id is compared when items are added, so
 * setSelection must come before addItem or setData.
 */
package com.app.novin_saffron.MLMBackoffice.Others.ItemPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.Others.ItemPicker.Item;
import com.app.novin_saffron.Others.ItemPicker.ItemRVAdapter;
import com.app.novin_saffron.Others.ItemPicker.PickerListener;
import com.app.novin_saffron.R;

import java.util.List;

public class ItemPicker implements PickerListener{

    private AlertDialog alertDialog;

    private ItemRVAdapter adapter;


    private String selectionId = "";

    private PickerListener listener;

    private Context context;

    public ItemPicker(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_picker, null);
        RecyclerView itemRV = view.findViewById(R.id.itemRV);
        adapter = new ItemRVAdapter(context, this);
        itemRV.setLayoutManager(new LinearLayoutManager(context));
        itemRV.setAdapter(adapter);
        builder.setView(view);
        alertDialog = builder.show();
    }

    public ItemPicker setSelection(String id) {
        this.selectionId = id;
        return this;
    }

    public void addItem(Item item) {
        // Only ever sets the flag, never clears it; the comparison ignores case, so an id "EN"
        // matches a selection of "en".
        if (item.getId().equalsIgnoreCase(this.selectionId)) {
            item.setSelected(true);
        }
        this.adapter.addItem(item);
    }

    public final void refresh() {
        // Redraws every row, for use after a batch of addItem calls.
        adapter.notifyDataSetChanged();
    }



    public ItemPicker setData(List<Item> dataList) {
        // Unlike addItem, every item is reset, so stale flags on reused items are cleared; the
        // caller's Item objects are changed in place.
        for (Item item : dataList) {
            Constants.makeLog(item.getTitle() + ".......currencyinner");
            if (item.getId().equalsIgnoreCase(this.selectionId)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        this.adapter.setData(dataList);
        return this;
    }

    public ItemPicker setListener(PickerListener listener) {
        this.listener = listener;
        return this;
    }

    public static ItemPicker create(Context context) {
        return new ItemPicker(context);
    }

    @Override
    public void onSelectItem(Item item) {
        // Dismissed before forwarding, so with no listener set a tap still closes the dialog.
        alertDialog.dismiss();
        if (listener != null) {
            listener.onSelectItem(item);
        }
    }
}
