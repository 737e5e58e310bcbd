/*
 * Offers a fixed list of five languages through the shared item picker and reports the chosen
 * language's code and title to a listener. Callers chain the builder-style methods: getInstance,
 * then optionally setSelectedLanguage and setListener, then show. The dialog object itself
 * receives the picker's callback and forwards it.
 */
package com.app.novin_saffron.Others.MultiLanguage;

import android.content.Context;

import com.app.novin_saffron.MLMBackoffice.Interface.LanguageClickListener;
import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.Others.ItemPicker.Item;
import com.app.novin_saffron.Others.ItemPicker.ItemPicker;
import com.app.novin_saffron.Others.ItemPicker.PickerListener;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAlertDialog implements PickerListener {

    private Context context;
    private PreferenceManager preferenceManager;

    private LanguageClickListener listener;
    /**
     * Holds a code such as "en" or "fr"; an empty value matches no item.
     */
    private String selectedLanguageCode = "";

    public LanguageAlertDialog(Context context) {
        this.context = context;
        preferenceManager = new PreferenceManager(context);
    }

    public static LanguageAlertDialog getInstance(Context context) {
        return new LanguageAlertDialog(context);
    }

    public LanguageAlertDialog setSelectedLanguage(String countryCode) {
        selectedLanguageCode = countryCode;
        // The code is written to preferences as soon as it is set, not when the user later picks
        // an item.
        preferenceManager.setSelectedLanguage(countryCode);

        return this;
    }

    public LanguageAlertDialog setListener(LanguageClickListener listener) {
        this.listener = listener;

        return this;
    }

    public LanguageAlertDialog show() {
        List<Item> itemList = new ArrayList<>();
        // Each item pairs a short language code, used as its id, with a localised title. That code
        // is what the listener receives.
        itemList.add(new Item("en", context.getString(R.string.english), null));
        itemList.add(new Item("fr", context.getString(R.string.french), null));
        itemList.add(new Item("pt", context.getString(R.string.portuguese), null));
        itemList.add(new Item("nl", context.getString(R.string.dutch), null));
        itemList.add(new Item("es", context.getString(R.string.spanish), null));

        // The picker matches its selection against titles, so the selected code's title is passed.
        // Without an earlier setSelectedLanguage call, no item matches.
        String selectedTitle = "";
        for (Item item : itemList) {
            if (item.getId().equals(selectedLanguageCode)) selectedTitle = item.getTitle();
        }
        ItemPicker.create(context)
                .setSelection(selectedTitle)
                .setData((ArrayList<Item>) itemList)
                .setListener(this);

        return this;
    }

    @Override
    public void onSelectItem(Item item) {
        // Without a listener the selection is dropped.
        if (listener != null)
            listener.onSelectLanguage(item.getId(), item.getTitle());
    }
}
