/*
 * Plain holder for one gender option: a short id, a display title, an optional icon resource (0
 * until set), and a selected flag. The icon setter returns the item for chaining.
 */
package com.app.novin_saffron.Others.Pickers;

public class GenderItem {

    private int iconResource;

    private String id, title;

    private boolean isSelected = false;

    public GenderItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public GenderItem setIconResource(int resource) {
        iconResource = resource;

        return this;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResource() {
        return iconResource;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
