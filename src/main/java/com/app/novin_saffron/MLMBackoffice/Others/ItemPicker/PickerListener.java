/*
 * Callback that receives the Item the user picks from a picker list.
 */
package com.app.novin_saffron.MLMBackoffice.Others.ItemPicker;

import com.app.novin_saffron.Others.ItemPicker.Item;

public interface PickerListener {
    void onSelectItem(Item item);
}
