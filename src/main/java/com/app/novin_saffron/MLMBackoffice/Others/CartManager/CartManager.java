/*
 * Keeps the shopping cart as a JSON array in preferences and mirrors it in an in-memory list with
 * a cached total. Every mutation follows the same path: change dataList, commit() serialises it to
 * preferences, then initialise() rebuilds dataList from what was stored, recomputes totalPrice and
 * notifies the listener. The stored JSON is therefore the source of truth, and the list object is
 * replaced after each change.
 */
package com.app.novin_saffron.MLMBackoffice.Others.CartManager;

import android.content.Context;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.Cart.ProductList.ProductItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CartManager {
    private List<CartItem> dataList;
    /**
     * Derived value, reset and summed again in initialise from each item's getSubTotal().
     */
    private float totalPrice = 0;
    private CartItemChangeListener listener;
    private PreferenceManager preferenceManager;
    Context context;

    /**
     * initialise runs before setListener can be called, so the first load from preferences
     * notifies nobody.
     */
    public CartManager(Context context) {
        preferenceManager = new PreferenceManager(context);
        this.context = context;
        initialise();
    }

    public CartManager setListener(CartItemChangeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Entries that fail to parse are logged and skipped, so they count neither in the list nor in
     * the total.
     */
    private void initialise() {
        dataList = new ArrayList<>();
        totalPrice = 0;
        JSONArray cartItems = preferenceManager.getCartItems();
        for (int i = 0; i < cartItems.length(); i++) {
            try {
                CartItem item = new CartItem(cartItems.getJSONObject(i));
                // Example: stored items with subtotals 10.5 and 4 give totalPrice 14.5.
                totalPrice += item.getSubTotal();
                dataList.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onChangeCartTotal(totalPrice);
        }
    }

    public int getProductCount() {
        return dataList.size();
    }

    public void addToCart(CartItem item) {
        int position = getProductPosition(item.getId());
        // An item with quantity 0 is stored as 1.
        if (item.getQuantity() == 0) {
            item.setQuantity(1);
        }
        if (position == -1) {
            dataList.add(item);
        } else {
            // When the id already exists, the existing entry's quantity is incremented and the
            // incoming item's quantity is ignored.
            dataList.get(position).incrementQuantity();
        }
        commit();
        initialise();
    }

    private int getProductPosition(String id) {
        for (int i = 0; i < dataList.size(); i++) {
            CartItem item = dataList.get(i);
            // Ids match case-insensitively, so "A1" and "a1" are treated as the same product.
            if (item.getId().equalsIgnoreCase(id)) {
                return i;
            }
        }
        return -1;
    }

    private void commit() {
        JSONArray jsonArray = new JSONArray();
        for (CartItem item : dataList) {
            jsonArray.put(item.getJSONSObject());
        }
        preferenceManager.setCartItems(jsonArray.toString());
    }

    public void removeFromCart(String id) {
        int productPosition = getProductPosition(id);
        dataList.remove(productPosition);
        commit();
        initialise();
    }

    /**
     * Returns the live list, but a new list replaces it on every mutation, so a reference held
     * across changes goes stale.
     */
    public List<CartItem> getDataList() {
        return dataList;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    /**
     * The given list is written as the new cart, then replaced by a fresh copy read back from
     * preferences.
     */
    public void refreshDataList(List<CartItem> dataList) {
        this.dataList = dataList;
        commit();
        initialise();
    }

    public void updateCart(ProductItem productItem) {
        for (int i = 0; i < dataList.size(); i++) {
            CartItem item = dataList.get(i);
            if (item.getId().equalsIgnoreCase(productItem.getId())) {
                // Only the name and price are refreshed from the product; the quantity is kept.
                item.setProductName(productItem.getProductName());
                item.setPrice(productItem.getPrice());
                commit();
                initialise();
            }
        }
    }

    public void clear() {
        preferenceManager.resetCartItems();
        initialise();
    }
}
