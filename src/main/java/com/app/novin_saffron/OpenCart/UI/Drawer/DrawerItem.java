/*
 * Describes one drawer row: a title and icon plus either a fragment to show or a string id with an
 * optional activity class, with isFragment telling which kind it is.
 */
package com.app.novin_saffron.OpenCart.UI.Drawer;

import androidx.fragment.app.Fragment;

public class DrawerItem {

    private String id;
    public Fragment fragment;
    public int iconId;
    public String tittle;
    public Class targetClass;

    public boolean isFragment = true;

    public DrawerItem(Fragment fragment, String tittle, int iconId) {
        this.fragment = fragment;
        this.tittle = tittle;
        this.iconId = iconId;

        isFragment = true;
    }

    public DrawerItem(String id, String tittle, int iconId){
        this.id = id;
        this.tittle = tittle;
        this.iconId = iconId;

        isFragment = false;
    }

    /**
     * Returns this so it can be chained onto the constructor, as DrawerAdapter does.
     */
    public DrawerItem setTargetActivity(Class c){

        this.targetClass = c;
        isFragment = false;

        return this;
    }

    public String getId(){
        return id;
    }
}
