/*
 * Holds one cart line (product identity, prices, quantity, reward, tax type, VAT, option ids and
 * stock) and converts it to and from a JSONObject for storage. The totals methods multiply a
 * per-unit value by quantity. setTax, setBV, setOptionsIds and setAvailableQuantity return this,
 * so they can be chained after a constructor. bv and maxQuantity are neither written by
 * getJSONSObject nor read by the JSON constructor, so after a save and reload they are back at 0.
 */
package com.app.novin_saffron.Others.CartManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CartItem {

    private String id;
    public String productName;
    public String imageURL;
    public float oldPrice;
    public float newPrice;
    public float discount;
    /**
     * Starts at 1, and the first constructor keeps that value; the JSON constructor replaces it
     * with the stored count.
     */
    public int quantity = 1;
    public int reward = 0;
    public String productModel;
    private float bv = 0;
    private float vat = 0;
    private String taxType = "";
    private String productOptionId = "";
    private String productOptionValueId = "";
    int availableQuantity;

    public int maxQuantity;

    /**
     * Leaves quantity at 1 and leaves tax type, VAT, bv, option ids and available quantity at
     * their defaults.
     */
    public CartItem(String id, String productName, String imageURL, float newPrice, float oldPrice, float discount, int reward, String productModel) {
        this.id = id;
        this.productName = productName;
        this.imageURL = imageURL;
        this.newPrice = newPrice;
        this.oldPrice = oldPrice;
        this.discount = discount;
        this.reward = reward;
        this.productModel = productModel;
    }

    /**
     * Unlike the first constructor, it sets no productModel (stays null) and no reward (stays 0).
     */
    public CartItem(String id, String productName, String imageURL, String productModel, int qty, float newPrice, float oldPrice, float discount) {
        this.id = id;
        this.productName = productName;
        this.imageURL = imageURL;
        this.newPrice = newPrice;
        this.quantity = qty;
        this.oldPrice = oldPrice;
        this.discount = discount;
    }

    /**
     * Fields are read in order. A missing key other than productModel (which loads as null) throws
     * JSONException, which is caught below, so that
     * field and every later one keep their defaults.
     */
    public CartItem(JSONObject jsonObject) {
        try {
            this.id = jsonObject.getString("id");
            this.productName = jsonObject.getString("product_name");
            this.imageURL = jsonObject.getString("image_URL");
            this.productModel = jsonObject.optString("productModel", null);
            this.quantity = jsonObject.getInt("quantity");
            // Prices are read with getString and then parsed. getJSONSObject stores them as
            // numbers, which Android's org.json turns back into text here. A value that does not
            // parse throws NumberFormatException, which the JSONException catch does not handle.
            this.newPrice = Float.parseFloat(jsonObject.getString("newPrice"));
            this.oldPrice = Float.parseFloat(jsonObject.getString("oldPrice"));
            this.discount = Float.parseFloat(jsonObject.getString("discount"));
            this.reward = jsonObject.getInt("reward");

            this.vat = Float.parseFloat(jsonObject.getString("vat"));
            this.taxType = jsonObject.getString("tax_type");
            this.productOptionId = jsonObject.getString("product_option_id");
            this.productOptionValueId = jsonObject.getString("product_option_value_id");
            // Parsed from text for the same reason as the prices; getJSONSObject writes this value
            // as an int.
            this.availableQuantity = Integer.parseInt(jsonObject.getString("available_quantity"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same keys the JSON constructor reads. With Android's org.json, putting a null
     * productModel removes that key, and the constructor's optString then reads it back as null.
     */
    public JSONObject getJSONSObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", this.id);
            jsonObject.put("product_name", this.productName);
            jsonObject.put("productModel", this.productModel);
            jsonObject.put("image_URL", this.imageURL);
            jsonObject.put("quantity", this.quantity);
            jsonObject.put("newPrice", this.newPrice);
            jsonObject.put("oldPrice", this.oldPrice);
            jsonObject.put("discount", this.discount);
            jsonObject.put("reward", this.reward);

            jsonObject.put("vat", this.vat);
            jsonObject.put("tax_type", this.taxType);
            jsonObject.put("available_quantity", this.availableQuantity);
            jsonObject.put("product_option_id", this.productOptionId);
            jsonObject.put("product_option_value_id", this.productOptionValueId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getId() {
        return id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getImageUrl() {
        return imageURL;
    }

    public void incrementQuantity() {
        quantity += 1;
    }

    public String getTaxType() {
        return taxType;
    }

    public CartItem setTax(String taxType, float vat) {
        this.vat = vat;
        this.taxType = taxType;
        return this;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Example: quantity 3 at newPrice 12.5 gives 37.5. VAT is not added or removed here.
     */
    public float getTotalPrice() {
        return quantity * newPrice;
    }

    public CartItem setAvailableQuantity(int availableQuantity) {
        this.availableQuantity = availableQuantity;
        return this;
    }

    public int getAvailableQuantity() {
        return availableQuantity;
    }

    /**
     * Any tax type other than "exclude_tax" in any letter case counts as included, and that covers
     * the default empty string.
     */
    public boolean isTaxIncludedInPrice() {
        return !taxType.equalsIgnoreCase("exclude_tax");
    }

    public CartItem setBV(float bv) {
        this.bv = bv;
        return this;
    }

    /**
     * bv defaults to 0 and is not stored, so this is 0 for any item loaded from storage.
     */
    public float getTotalBV() {
        return quantity * bv;
    }

    public CartItem setOptionsIds(String productOptionId, String productOptionValueId) {
        this.productOptionId = productOptionId;
        this.productOptionValueId = productOptionValueId;
        return this;
    }

    public String getProductOptionId() {
        return productOptionId;
    }

    public String getProductOptionValueId() {
        return productOptionValueId;
    }

    public float getVat() {
        return vat;
    }

    /**
     * Example: quantity 2 with vat 1.5 gives 3.0; CartManager uses it to separate tax from the
     * price total.
     */
    public float getTotalVat() {
        return quantity * vat;
    }

    public int getReward() {
        return reward;
    }

    public String getProductModel() {
        return productModel;
    }
}
