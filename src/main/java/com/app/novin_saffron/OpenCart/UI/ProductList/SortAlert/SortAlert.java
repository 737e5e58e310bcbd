/*
 * Builds and immediately shows a dialog listing sort options through a SortRVAdapter, and acts as
 * that adapter's click listener. A tap on an option dismisses the dialog and forwards the chosen
 * SortItem to an optional outside listener. setSelection can be called after creation to mark the
 * current sort in the list that is already on screen.
 */
package com.app.novin_saffron.OpenCart.UI.ProductList.SortAlert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

public class SortAlert implements SortItemSelectListener {
    private SortRVAdapter adapter;
    private AlertDialog alertDialog;
    private SortItemSelectListener listener;

    public SortAlert(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View viewInflated = LayoutInflater.from(context).inflate(R.layout.opencart_layout_sort_alert, null);

        RecyclerView sortRV = viewInflated.findViewById(R.id.sortRV);
        TextView sortByTV = viewInflated.findViewById(R.id.sortByTV);
        sortByTV.setTypeface(MyApplication.fontLight);

        sortRV.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SortRVAdapter(context).setListener(this);
        sortRV.setAdapter(adapter);

        builder.setView(viewInflated);
        // show() both builds and displays the dialog, so constructing a SortAlert puts it on
        // screen at once; the returned reference is kept so a later tap can dismiss it.
        alertDialog = builder.show();


    }

    public SortAlert setSelection(String id, String order) {
        adapter.setSelection(id, order);
        return this;
    }


    @Override
    public void onSelectSortItem(SortItem sortItem) {
        // Dismissal comes first, so the dialog closes even when no outer listener has been set.
        alertDialog.dismiss();
        if (listener != null)
            listener.onSelectSortItem(sortItem);
    }

    public SortItemSelectListener setListener(SortItemSelectListener listener) {
        this.listener = listener;
        return this ;
    }

    public static SortAlert create(Context context){
        return new SortAlert(context);
    }
}
