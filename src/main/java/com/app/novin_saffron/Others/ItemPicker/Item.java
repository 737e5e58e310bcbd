/*
 * Pickable entry for ItemPicker holding an id, a display title, an arbitrary payload and a
 * selection flag that starts false. setSelected returns the item itself so calls can be chained.
 */
package com.app.novin_saffron.Others.ItemPicker;

public class Item {

    private Object otherData;
    private String title;
    private String id;
    private Boolean isSelected = false;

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

    public Item setSelected(Boolean selected) {
        isSelected = selected;
        return this;
    }
}
