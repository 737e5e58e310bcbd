/*
 * Shows a dialog listing the currencies saved in preferences and, once one is picked, saves it and
 * runs a Loading step before telling the outer listener. It reuses the country selection layout
 * and its RecyclerView, registers itself as the adapter's listener, and fills the adapter from
 * PreferenceManager.getCurrencyList after the dialog is shown. A tap reaches onSelectCurrency,
 * which closes the dialog, stores the currency id and calls Loading.create with the alert as the
 * loading listener. onCompleteLoading then clears the cart and wish list and forwards the
 * currency, while onErrorLoading forwards the failure message.
 */
package com.app.novin_saffron.OpenCart.UI.Home.CurrencySelectionAlert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.OpenCart.UI.Login.Loading.Loading;
import com.app.novin_saffron.OpenCart.UI.Login.Loading.LoadingInteractionListener;
import com.app.novin_saffron.Others.CartManager.CartManager;
import com.app.novin_saffron.Others.PreferenceManager;
import com.app.novin_saffron.Others.WishListManager.WishListManager;
import com.app.novin_saffron.R;

import org.json.JSONArray;
import org.json.JSONException;

public class CurrencySelectionAlert implements
        CurrencySelectListener,
        LoadingInteractionListener,
        DialogInterface.OnDismissListener{

    private AlertDialog alertDialog;
    private Context context;
    private CurrencySelectListener listener;
    private CurrencyItem selectedCurrencyItem;
    private PreferenceManager preferenceManager;

    public CurrencySelectionAlert(Context context){
        this.context = context;

        preferenceManager = new PreferenceManager(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The country selection layout is shared, so the list is found under the selectCountryRV
        // id.
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_country_selection,null);

        RecyclerView selectCountryRV = (RecyclerView)view.findViewById(R.id.selectCountryRV);

        CurrencyRVAdapter adapter = new CurrencyRVAdapter(context);
        selectCountryRV.setLayoutManager(new LinearLayoutManager(context));
        selectCountryRV.setAdapter(adapter);
        adapter.setListener(this);


        builder.setView(view);

        alertDialog = builder.show();
        alertDialog.setOnDismissListener(this);

        JSONArray currencies = preferenceManager.getCurrencyList();
        // An entry that throws JSONException is logged and skipped while the others are still
        // added. An empty array leaves the list empty.
        for(int i = 0; i < currencies.length(); i++){
            try {
                adapter.addItem(currencies.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSelectCurrency(CurrencyItem selectedCurrencyItem) {
        // Removing the dismiss listener first keeps a dismissal caused by a pick from being
        // reported as onDismissCurrencySelection.
        alertDialog.setOnDismissListener(null);
        alertDialog.dismiss();
        this.selectedCurrencyItem = selectedCurrencyItem;



        if(listener != null)
            listener.onStartLoading();

        // Saved before Loading.create receives the same PreferenceManager, and saved again once
        // loading completes.
        preferenceManager.setSelectedCurrency(this.selectedCurrencyItem.getId());
        Loading.create(context,preferenceManager,this);

    }

    public CurrencySelectionAlert setListener(CurrencySelectListener listener){
        this.listener = listener;
        return this;
    }

    public static CurrencySelectionAlert create(Context context){
        return new CurrencySelectionAlert(context);
    }

    /**
     * Empty: the alert implements CurrencySelectListener only to receive taps from its adapter,
     * and the adapter calls onSelectCurrency alone.
     */
    @Override
    public void onDismissCurrencySelection() {

    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onCompleteLoading() {
        // selectedCurrencyItem was set in onSelectCurrency before Loading.create received this
        // alert. The cart and wish list are cleared before the outer listener hears of the new
        // currency.
        preferenceManager.setSelectedCurrency(selectedCurrencyItem.getId());
        new CartManager(context).clear();
        new WishListManager(context).clear();
        if(listener != null)
            listener.onSelectCurrency(selectedCurrencyItem);
    }

    @Override
    public void onFailedCurrencySelection(String message) {

    }

    @Override
    public void onErrorLoading(String message) {
        if(listener != null)
            listener.onFailedCurrencySelection(message);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(listener != null)
            listener.onDismissCurrencySelection();
    }

    public CurrencySelectionAlert setCancelable(boolean cancelable){
        alertDialog.setCancelable(cancelable);
        return this;
    }
}
