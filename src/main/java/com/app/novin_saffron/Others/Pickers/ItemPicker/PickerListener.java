/*
 * Callback for the item a user picked from the list.
 */
package com.app.novin_saffron.Others.Pickers.ItemPicker;

import com.app.novin_saffron.MLMBackoffice.Others.ItemPicker.Item;

public interface PickerListener {
    void onSelectItem(Item item);
}
