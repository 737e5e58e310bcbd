package com.app.novin_saffron.MLMBackoffice.views.NavDrawer;

/**
 * Receives menu clicks from NavMenuAdapter, for submenu items and for main items that have no
 * submenu.
 */
public interface NavClickListener {

    /**
     * Called when a navigation menu item is clicked
     *
     * @param item menu item
     */
    public void onClickItem(NavmenuItem item);
}
