/*
 * One row of the category list, holding its id, name, parent id (empty for top-level rows) and
 * depth index. isMain is true only while the parent id is empty, and isChildOf compares parent ids
 * ignoring case.
 */
package com.app.novin_saffron.OpenCart.UI.Categories;

public class CategoryItem {

    public String id;
    public String name;
    public String parentId;
    /**
     * Depth in the tree; top-level rows keep 0, and CategoryAdapter gives each child its parent's
     * depth plus one.
     */
    public int index =0;

    public CategoryItem(String id,String name){
        this.id = id;
        this.parentId = "";
        this.name = name;
    }
    public CategoryItem(String id, String parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public boolean isMain() {
        return parentId.length() == 0;
    }


    public boolean isChildOf(String parentId) {
        return this.parentId.equalsIgnoreCase(parentId);
    }

    public void setIndex(int index){
        this.index = index;
    }
    public int getIndex(){
        return index;
    }
}
