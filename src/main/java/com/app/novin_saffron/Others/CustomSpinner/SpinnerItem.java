/*
 * Spinner entry that passes its name and id to its parent class and also keeps its own copies,
 * which its getters return.
 */
package com.app.novin_saffron.Others.CustomSpinner;

public class SpinnerItem extends com.app.novin_saffron.MLMBackoffice.Others.CustomSpinner.SpinnerItem {
    private String name, id;

    public SpinnerItem(String name, String id) {
        super(name, id);
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
