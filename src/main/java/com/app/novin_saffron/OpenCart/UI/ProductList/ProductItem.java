/*
 * Holds one product from a list with its prices, stock, tax and option ids, and turns it into a
 * CartItem. Prices arrive as strings and are parsed in the constructor. setTax may then fold an
 * exclusive tax into the active price, and createCartItem hands the prices, tax, BV and stock on
 * to the cart item. A special price above 0 takes precedence over the regular price in every price
 * getter.
 */
package com.app.novin_saffron.OpenCart.UI.ProductList;

import com.app.novin_saffron.Others.CartManager.CartItem;
import com.app.novin_saffron.Others.Config;

public class ProductItem {
    public boolean isOnWishList;
    public String productId;
    public String productName;
    public String productImageURL;
    public String description;
    public int discount, stockQuantity = 0;
    public float rating;
    private String model;
    private float productBV = 0;
    private float specialPrice = 0, price = 0, vat = 0;
    private String taxType = "";
    private int reward = 0;

    private String productOptionId = "";
    private String productOptionValueId = "";

    public ProductItem(String id, String name, String image, String spl_price, String price, String desc, float rating, boolean isOnWishList, int discount, int reward, String model) {
        this.productId = id;
        this.productName = name;
        this.productImageURL = image;
        this.description = desc;
        this.rating = rating;
        this.isOnWishList = isOnWishList;
        this.discount = discount;
        this.reward = reward;
        this.model = model;

        // An unparseable special price is ignored and stays 0, which means no special price. An
        // unparseable regular price is logged and also stays 0.
        try {
            this.specialPrice = Float.parseFloat(spl_price);
        } catch (NumberFormatException ignored) {

        }
        try {
            this.price = Float.parseFloat(price);
        } catch (NumberFormatException e) {
            Config.makeLog(e.getLocalizedMessage());
        }


    }

    public ProductItem setQuantity(int quantity) {
        stockQuantity = quantity;
        return this;
    }

    public String getName(){
        return productName;
    }

    public int getQuantity(){
        return stockQuantity;
    }

    public boolean isStockAvailable(){
        // A stock of 0 or below counts as unavailable, and stockQuantity is 0 until setQuantity is
        // called.
        return stockQuantity > 0;
    }

    public String getTaxType() {
        return taxType;
    }

    /**
     * Any tax type other than "exclude_tax" stores a vat of 0 and leaves both prices as they are.
     * The stored type and amount travel on to the cart item.
     */
    public ProductItem setTax(String taxType, float vat) {

        float current_price = specialPrice > 0 ? specialPrice : price;

        this.taxType = taxType;
        // vat is a percentage added on top of the current price
        if (taxType.equalsIgnoreCase("exclude_tax")) {
            // Example: price 200, no special price and vat 9 give this.vat 18 and price 218. Only
            // the active price field is raised.
            this.vat = vat * current_price / 100;
            if (specialPrice > 0) {
                specialPrice = current_price + this.vat;
            } else
                price = current_price + this.vat;
        } else
            this.vat = 0;
        return this;
    }


    /**
     * Passes the active price, and passes the regular price as the old price only when a special
     * price is active, otherwise 0. After setTax with "exclude_tax", the active price already
     * includes the tax.
     */
    public CartItem createCartItem() {
        CartItem cartItem = new CartItem(productId, productName, productImageURL,
                specialPrice > 0 ? specialPrice : price,
                specialPrice > 0 ? price : 0,
                0, reward, model);

        return cartItem.setTax(taxType, vat).setBV(productBV).setAvailableQuantity(stockQuantity);
    }

    public float getProductBV() {
        return productBV;
    }

    public String getProductID() {
        return productId;
    }

    public ProductItem setProductBV(float val) {
        productBV = val;
        return this;
    }

    public ProductItem setOptionsIds(String productOptionId,String productOptionValueId){
        this.productOptionId=productOptionId;
        this.productOptionValueId=productOptionValueId;
        return this;
    }

    public float getCurrentPrice(){
        return specialPrice > 0 ? specialPrice : price;
    }

    public float getOldPrice(){
        return specialPrice > 0 ? price : 0;
    }
}
