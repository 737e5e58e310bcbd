/*
 * Callback through which the category list reports the chosen category's id and title.
 */
package com.app.novin_saffron.OpenCart.UI.Categories;

public interface CategoryItemClickListener {
    void onClickCategoryItem(String categoryId, String title);
}
