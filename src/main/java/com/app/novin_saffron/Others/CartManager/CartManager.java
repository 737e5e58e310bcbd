/*
 * Keeps the cart as a list of CartItem that is mirrored to preferences as a JSON array. Each
 * change (addToCart, removeFromCart, refreshDataList) first writes the list with commit(), then
 * initialise() rebuilds it from storage and recomputes the price, payable and VAT totals. Because
 * of that reload, any CartItem reference held from before a change is no longer the object in the
 * list. The listener receives the payable amount on each reload once it has been set.
 */
package com.app.novin_saffron.Others.CartManager;

import android.content.Context;

import com.app.novin_saffron.OpenCart.UI.AddToCart.CartItemChangeListener;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartManager {

    private List<CartItem> dataList;
    private PreferenceManager preferenceManager;
    private float totalPrice = 0.0f;
    private float totalVAT = 0.0f;
    private float payableAmount = 0.0f;
    private CartItemChangeListener listener;


    public CartManager(Context context) {
        preferenceManager = new PreferenceManager(context);
        initialise();
    }

    public CartManager setListener(CartItemChangeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * payableAmount adds each item's total as it is. totalPrice subtracts VAT only for exclude_tax
     * items. Example: 2 units at 10 with vat 1 and exclude_tax gives payable 20, VAT 2 and
     * totalPrice 18.
     */
    private void initialise() {
        totalPrice = 0.0f;
        payableAmount = 0.0f;
        totalVAT = 0.0f;

        // Replaces the list object itself, so a list returned earlier by getDataList no longer
        // changes with the cart.
        dataList = new ArrayList<CartItem>();

        JSONArray jsonArray = preferenceManager.getCartItems();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                CartItem cartItem = new CartItem(jsonArray.getJSONObject(i));
                dataList.add(cartItem);
                if (cartItem.isTaxIncludedInPrice()) {
                    totalPrice += cartItem.getTotalPrice();
                } else {
                    totalPrice += cartItem.getTotalPrice() - cartItem.getTotalVat();
                }
                payableAmount += cartItem.getTotalPrice();
                totalVAT += cartItem.getTotalVat();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Null during construction, because setListener can only be called on a CartManager that
        // already exists.
        if (listener != null) {
            listener.onChangeCartTotalPrice(payableAmount);
        }
    }

    public int getProductCount() {
        return dataList.size();
    }

    /**
     * Returns the live list; edits to it or to its items reach storage on the next commit.
     */
    public List<CartItem> getDataList() {
        return dataList;
    }

    /**
     * A quantity of 0 is treated as 1. A product already in the cart goes up by one, whatever its
     * own quantity. Saves, then reloads so all three totals match the stored list.
     */
    public void addToCart(CartItem product) {
        int pos = getProductPosition(product.getId());
        if (product.getQuantity() == 0) product.setQuantity(1);
        if (pos == -1) {
            dataList.add(product);
        } else {
            dataList.get(pos).incrementQuantity();
        }
        commit();
        initialise();
    }

    /**
     * An unknown id still causes a save and a reload, with no change to the contents.
     */
    public void removeFromCart(String id) {
        int itemPosition = getProductPosition(id);
        if (itemPosition > -1) {
            dataList.remove(itemPosition);
        }
        commit();
        initialise();
    }

    /**
     * Returns the first match, ignoring letter case, or -1. A null id matches nothing, since
     * equalsIgnoreCase(null) is false.
     */
    private int getProductPosition(String id) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getId().equalsIgnoreCase(id)) {
                return i;
            }
        }
        return -1;
    }

    private void commit() {
        JSONArray jsonArray = new JSONArray();
        for (CartItem cartItem : dataList) {
            jsonArray.put(cartItem.getJSONSObject());
        }
        preferenceManager.setCartItems(jsonArray.toString());
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    /**
     * The given list becomes the cart, but the reload right after swaps in fresh objects built
     * from storage.
     */
    public void refreshDataList(List<CartItem> cartItems) {
        Config.makeLog("Refresh Data list");
        this.dataList = cartItems;
        commit();
        initialise();
    }

    public void refresh() {
        initialise();
    }

    public boolean isProductExist(String id) {
        return getProductPosition(id) != -1;
    }

    public float getPayableAmount() {
        return payableAmount;
    }

    /**
     * Sends only id and quantity per item, for example [{"id":"42","qty":2}], and not prices or
     * options.
     */
    public String getSerialisedJSON() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (CartItem cartItem : dataList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", cartItem.getId());
                jsonObject.put("qty", cartItem.getQuantity());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Empties storage first so that the reload finds no items and sets all totals back to 0.
     */
    public void clear() {
        preferenceManager.resetCartItems();
        initialise();
    }

    public float getTotalVat() {
        return totalVAT;
    }

    /**
     * Uses the same case-insensitive match as getProductPosition and returns null when nothing
     * matches.
     */
    public CartItem getCartItemById(String id) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getId().equalsIgnoreCase(id)) {
                return dataList.get(i);
            }
        }
        return null;
    }

}
