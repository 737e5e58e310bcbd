/*
 * Keeps an in-memory list of wish-list items that mirrors a JSON array stored through
 * PreferenceManager. initialize rebuilds the list from storage, and commit writes the whole list
 * back as one JSON string. Adding reloads from storage first and appends only when no item has the
 * same id, compared case-insensitively. Removing deletes the item, commits, then reloads.
 */
package com.app.novin_saffron.Others.WishListManager;

import android.content.Context;

import com.app.novin_saffron.Others.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WishListManager {

    private PreferenceManager preferenceManager;

    /**
     * Replaced by a new list on every initialize, so a list obtained earlier from getDataList no
     * longer tracks later changes.
     */
    private List<WishListItem> dataList;

    public WishListManager(Context context) {
        preferenceManager = new PreferenceManager(context);
        initialize();
    }

    private void initialize() {
        dataList = new ArrayList<>();
        JSONArray jsonArray = preferenceManager.getWishListItems();
        // An entry that getJSONObject cannot read is printed and skipped, so the count can be
        // lower than the stored array length.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                WishListItem wishListItem = new WishListItem(jsonArray.getJSONObject(i));
                dataList.add(wishListItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int getProductCount() {
        return dataList.size();
    }

    public List<WishListItem> getDataList() {
        return dataList;
    }

    public void addToWishList(WishListItem item) {
        // Reloading first lets the duplicate check and the following commit see items saved by
        // other instances instead of overwriting them.
        initialize();
        if (!isProductExist(item.getProductId())) {
            dataList.add(item);
            commit();
        }
    }

    public void removeFromWishList(String productId) {
        int position = getProductPosition(productId);
        if (position != -1) {
            dataList.remove(position);
        }
        // Runs even when the id was not found, rewriting storage from the current list.
        commit();
        initialize();
    }

    private int getProductPosition(String productId) {
        for (int i = 0; i < dataList.size(); i++) {
            WishListItem item = dataList.get(i);
            // Case-insensitive, so "AB12" and "ab12" count as the same product.
            if (item.getProductId().equalsIgnoreCase(productId)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isProductExist(String productId) {
        if (getProductPosition(productId) == -1) return false;
        return true;
    }

    private void commit() {
        JSONArray array = new JSONArray();
        for (WishListItem item : dataList) {
            array.put(item.getJsonObject());
        }
        // The serialised list replaces the stored value as a whole.
        preferenceManager.setWishListItems(array.toString());
    }

    public void clear() {
        preferenceManager.resetWishListItems();
        // Rebuilds the cache from the reset storage so that getDataList and getProductCount match
        // it.
        initialize();
    }
}
