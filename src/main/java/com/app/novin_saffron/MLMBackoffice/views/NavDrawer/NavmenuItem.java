package com.app.novin_saffron.MLMBackoffice.views.NavDrawer;

import androidx.fragment.app.Fragment;

import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One drawer entry, either a main item or a child; a main item's submeuList is spliced into the
 * adapter's list while it is expanded.
 */
public class NavmenuItem{

    /**
     * Raw flag; readers should use isSelected(), which overrides it for logout and new member.
     */
    public boolean isSelected = false;

    public int menuTitle;

    public int icon;

    public Class activityName;

    /**
     * Fragment name to load within this menu item
     */
    public Fragment fragName;

    /**
     * true, if this menu item is going to open another activity,
     * false, if it's a fragment loaded within the current activity
     */
    public boolean isTargetActivity;

    /**
     * Only toggled by the adapter when a main item with children is clicked.
     */
    public boolean isExpanded;

    public List<NavmenuItem> submeuList = new ArrayList<>();

    /**
     * true if this is a main menu item, false if it's a child item
     */
    public boolean isMainMenu;

    public NavmenuItem(int title, int icon, Fragment frag, boolean isMenuItem) {

        this.menuTitle = title;
        this.fragName = frag;
        this.isTargetActivity = false;
        this.isExpanded=false;
        this.isMainMenu = isMenuItem;
        // Only main items store an icon; child items keep icon 0.
        if (isMainMenu)
            this.icon = icon;

    }

    public NavmenuItem(int title, int icon, Class frag, boolean isMenuItem) {

        this.menuTitle = title;
        this.activityName = frag;
        this.isTargetActivity = true;
        this.isExpanded=false;
        this.isMainMenu = isMenuItem;
        if (isMainMenu)
            this.icon = icon;

    }

    /**
     * Leaves both fragName and activityName null, yet isTargetActivity is still true.
     */
    public NavmenuItem(int title, int icon, boolean isMenuItem) {

        this.menuTitle = title;
        this.isExpanded=false;
        this.isTargetActivity = true;
        this.isMainMenu = isMenuItem;
        if (isMainMenu)
            this.icon = icon;

    }


    /**
     * Method returns if a menu item is selected
     * 'Logout' and 'New Member' are never
     * selected so these menu items will be ignored in this method and
     * will not be set as selected
     */
    public boolean isSelected(){

        // Titles listed here always read as unselected, whatever the isSelected field holds.
        if ( this.menuTitle == R.string.new_member || this.menuTitle == R.string.logout )
            return false;

        return isSelected;
    }

}
