/*
 * Describes one home-screen product row: a title, an id, the row's JSON product array kept as
 * text, and the adapter that CategoryProductVH attaches when binding.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Products;

import com.app.novin_saffron.OpenCart.UI.Home.Products.Products.ProductsHorizontalRVAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class RootRVProduct {
    private String title , id,serialisedData;
    private ProductsHorizontalRVAdapter adapter;

    public RootRVProduct(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public ProductsHorizontalRVAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ProductsHorizontalRVAdapter adapter) {
        this.adapter = adapter;
    }

    public RootRVProduct setSerialisedData(String serialisedData) {
        this.serialisedData = serialisedData;
        return this;
    }

    public String getSerialisedData() {
        return serialisedData;
    }

    /**
     * Parses the stored text again on each call. Returns null when nothing is stored or the text
     * is not a JSON array.
     */
    public JSONArray getProductsArray(){
        if (serialisedData != null){
            try {
                return new JSONArray(serialisedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * True for any array that parses, empty ones included: "[]" parses to a zero-length array, not
     * null.
     */
    public boolean hasProducts(){
        return getProductsArray() != null;
    }
}
