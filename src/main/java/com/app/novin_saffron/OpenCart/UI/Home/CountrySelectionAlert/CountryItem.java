/*
 * Country choice with an id and a title set at construction. Selection stays false and the flag
 * resource stays 0, since no method here changes either.
 */
package com.app.novin_saffron.OpenCart.UI.Home.CountrySelectionAlert;

public class CountryItem {
    private String title, id;
    private boolean isSelected = false;
    private int flagIconResource;

    public CountryItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public int getFlagIconResource() {
        return flagIconResource;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
