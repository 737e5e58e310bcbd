/*
 * Callback that receives the DrawerItem behind each drawer tap, including support.
 */
package com.app.novin_saffron.OpenCart.UI.Drawer;

public interface NavDrawerClickListener {
    public void onClickItem(DrawerItem item);
}
