/*
 * Offers five fixed languages (codes en, fr, pt, nl and es, with titles from string resources) in
 * a picker and reports the choice as a code and a title. show builds the list and hands the picker
 * the current code as its selection, with this object as the picker's listener. onSelectItem then
 * unpacks the picked Item into the LanguageClickListener callback and does nothing if no listener
 * is set.
 */
package com.app.novin_saffron.MLMBackoffice.Others.MultiLanguage;

import android.content.Context;

import com.app.novin_saffron.MLMBackoffice.Interface.LanguageClickListener;
import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.Others.ItemPicker.Item;
import com.app.novin_saffron.Others.Pickers.ItemPicker.ItemPicker;
import com.app.novin_saffron.Others.Pickers.ItemPicker.PickerListener;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAlertDialog implements PickerListener {


    private Context context;

    private String selectedLanguageCode = "";

    private LanguageClickListener listener;

    private PreferenceManager preferenceManager;

    public LanguageAlertDialog(Context context) {
        this.context = context;
        preferenceManager = new PreferenceManager(this.context);
    }

    /**
     * Returns a new instance on each call, not a shared one.
     */
    public static LanguageAlertDialog getInstance(Context context) {
        return new LanguageAlertDialog(context);
    }



    public LanguageAlertDialog setSelectedLanguage(String code) {
        this.selectedLanguageCode = code;
        // Passes the code to the PreferenceManager immediately, before any choice is made in the
        // dialog.
        this.preferenceManager.setSelectedLanguage(code);
        return this;
    }

    public LanguageAlertDialog setListener(LanguageClickListener listener) {
        this.listener = listener;
        return this;
    }

    public LanguageAlertDialog show() {
        List<Item> dataList = new ArrayList<>();
        dataList.add(new Item("en", context.getString(R.string.english)));
        dataList.add(new Item("fr", context.getString(R.string.french)));
        dataList.add(new Item("pt", context.getString(R.string.portuguese)));
        dataList.add(new Item("nl", context.getString(R.string.dutch)));
        dataList.add(new Item("es", context.getString(R.string.spanish)));

        // The selection code is read here, so setSelectedLanguage has to be called before show;
        // the listener is read only when an item is picked.
        ItemPicker.create(context).setSelection(this.selectedLanguageCode).setData(dataList).setListener(this);
        return this;
    }

    @Override
    public void onSelectItem(Item item) {
        if (listener != null) {
            listener.onSelectLanguage(item.getId(), item.getTitle());
        }
    }
}
