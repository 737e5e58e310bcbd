/*
 * Holds one category's id, name and a list of up to four ProductItem objects built from the first
 * four entries of a JSON product array. setProducts fills that list and returns this, so creating
 * and filling can be chained; HomeCategoryVH later reads the list to fill its four slots.
 */
package com.app.novin_saffron.OpenCart.UI.Home.HomeCategoryProducts;

import com.app.novin_saffron.OpenCart.UI.Home.Products.Products.ProductItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryTopPickItems {
    private String categoryId , categoryName;
    private List<ProductItem> productList;

    public CategoryTopPickItems(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        productList = new ArrayList<>();
    }
    /**
     * Each index from 0 to 3 gets its own try, so a short array or an entry missing a key drops
     * only that product: a two-entry array yields two items. Arguments go in by position, so
     * "price" fills the ProductItem constructor's fourth parameter and "special" its fifth.
     */
    public CategoryTopPickItems setProducts(JSONArray categoryResultJsonArray){
        for (int j = 0; j < 4; j++) {
            try {
                JSONObject object = categoryResultJsonArray.getJSONObject(j);
                String productId = object.getString("product_id");
                String productName = object.getString("name");
                String imageUrl = object.getString("image");
                String price = object.getString("price");
                String oldPrice = object.getString("special");
                ProductItem productItem = new ProductItem(productId, productName, imageUrl, price, oldPrice);
                productList.add(productItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public List<ProductItem> getProductList() {
        return productList;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryTitle() {
        return categoryName;
    }
}
