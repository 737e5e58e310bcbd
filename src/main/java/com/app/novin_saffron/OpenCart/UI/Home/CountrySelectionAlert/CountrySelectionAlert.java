/*
 * Shows a dialog listing countries and, once one is picked, saves it and runs a Loading step
 * before telling the outer listener. The alert registers itself as the adapter's listener, so a
 * tap arrives at onSelectCountry. That method closes the dialog, stores the country id and calls
 * Loading.create with the alert as the loading listener. Loading reports back through
 * onCompleteLoading, which clears the cart and wish list and forwards the country, or through
 * onErrorLoading, which forwards the message. The dialog is already on screen when the constructor
 * returns, so listeners and cancelability are set on a visible dialog.
 */
package com.app.novin_saffron.OpenCart.UI.Home.CountrySelectionAlert;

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

public class CountrySelectionAlert implements
        CountrySelectListener,
        LoadingInteractionListener,
        DialogInterface.OnDismissListener{

    private AlertDialog alertDialog;
    private Context context;
    private CountrySelectListener listener;
    private CountryItem selectedCountryItem;
    private PreferenceManager preferenceManager;

    public CountrySelectionAlert(Context context){
        this.context = context;

        preferenceManager = new PreferenceManager(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_country_selection,null);

        RecyclerView selectCountryRV = (RecyclerView)view.findViewById(R.id.selectCountryRV);

        CountryRVAdapter adapter = new CountryRVAdapter(context);
        selectCountryRV.setLayoutManager(new LinearLayoutManager(context));
        selectCountryRV.setAdapter(adapter);
        adapter.setListener(this);


        builder.setView(view);

        // show() both builds and displays the dialog, so create returns an alert that is already
        // visible. A dismissal that happens before setListener reaches no outer listener.
        alertDialog = builder.show();
        alertDialog.setOnDismissListener(this);
    }

    @Override
    public void onSelectCountry(CountryItem selectedCountryItem) {
        // The dismiss listener is removed first so that closing the dialog after a pick is not
        // reported as onDismissCountrySelection.
        alertDialog.setOnDismissListener(null);
        alertDialog.dismiss();
        this.selectedCountryItem = selectedCountryItem;



        if(listener != null)
            listener.onStartLoading();

        // The id is saved before Loading.create receives the same PreferenceManager, and it is
        // saved again in onCompleteLoading.
        preferenceManager.setSelectedCountry(this.selectedCountryItem.getId());
        Loading.create(context,preferenceManager,this);

    }

    public CountrySelectionAlert setListener(CountrySelectListener listener){
        this.listener = listener;
        return this;
    }

    public static CountrySelectionAlert create(Context context){
        return new CountrySelectionAlert(context);
    }

    /**
     * Empty: the alert implements CountrySelectListener only to receive taps from its adapter, and
     * the adapter calls onSelectCountry alone.
     */
    @Override
    public void onDismissCountrySelection() {

    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onCompleteLoading() {
        // selectedCountryItem was set in onSelectCountry before Loading.create received this
        // alert. The cart and wish list are cleared before the outer listener hears of the change.
        preferenceManager.setSelectedCountry(selectedCountryItem.getId());
        new CartManager(context).clear();
        new WishListManager(context).clear();
        if(listener != null)
            listener.onSelectCountry(selectedCountryItem);
    }

    @Override
    public void onFailedCountrySelection(String message) {

    }

    @Override
    public void onErrorLoading(String message) {
        if(listener != null)
            listener.onFailedCountrySelection(message);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(listener != null)
            listener.onDismissCountrySelection();
    }

    public CountrySelectionAlert setCancelable(boolean cancelable){
        alertDialog.setCancelable(cancelable);
        return this;
    }
}
