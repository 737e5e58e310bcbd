/*
 * Callback receiving the Item a user taps in an item picker list.
 */
package com.app.novin_saffron.Others.ItemPicker;

public interface PickerListener
{
    void onSelectItem(Item data);
}
