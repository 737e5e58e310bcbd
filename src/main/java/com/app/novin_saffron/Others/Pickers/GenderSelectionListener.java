/*
 * Callback through which the gender picker reports the tapped item.
 */
package com.app.novin_saffron.Others.Pickers;

public interface GenderSelectionListener {
    void onSelectGender(GenderItem genderItem);
}
