/*
 * Sort option with an id, a title, an optional order value and a selection flag that starts false.
 */
package com.app.novin_saffron.OpenCart.UI.ProductList.SortAlert;

public class SortItem {
    private String id, title, order;
    private boolean isSelected = false;

    public SortItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Returns the same item, so the order can be set in the same expression that builds it.
     */
    public SortItem setOrder(String order) {
        this.order = order;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrder() {
        return order;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
