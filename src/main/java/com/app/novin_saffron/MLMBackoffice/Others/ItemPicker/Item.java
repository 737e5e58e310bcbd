/*
 * Holds a picker row's id and title, an optional extra payload, and a selection flag that starts
 * as false.
 */
package com.app.novin_saffron.MLMBackoffice.Others.ItemPicker;

public class Item {

    private String id;
    private String title;
    private Object otherData;
    private Boolean isSelected = false;


    public Item(String id, String title) {
        this.id = id;
        this.title = title;
    }
    public Item(String id, String title, Object otherData) {
        this.id = id;
        this.title = title;
        this.otherData = otherData;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public Boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns this so the flag can be set inline, e.g. new Item(id, title).setSelected(true).
     */
    public Item setSelected(Boolean selected) {
        isSelected = selected;
        return this;
    }

}
