/*
 * Holds one currency row: id, title, display sign, rate value and a selected flag. setSelected
 * returns the item, so it can be chained after construction.
 */
package com.app.novin_saffron.OpenCart.UI.Home.CurrencySelectionAlert;

public class CurrencyItem {
    private String title,id,sign;
    /**
     * The 1.0f default is always replaced by the constructor argument, which may be null.
     */
    private Float value  = 1.0f;
    private boolean isSelected = false;

    private int iconResource;
    public CurrencyItem(String id, String title,String sign, Float value){
        this.id = id;
        this.title = title;
        this.sign = sign;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public Float getValue() {
        return value;
    }

    public String getSign() {
        return sign;
    }

    public CurrencyItem setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }


}
