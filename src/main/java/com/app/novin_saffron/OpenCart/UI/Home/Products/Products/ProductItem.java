/*
 * Holds one product's id, name, image URL and two prices, parsed from strings with VAT already
 * added.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Products.Products;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Config;

public class ProductItem {
    private String name , imageUrl,id;
    private float price;
    private float oldPrice;

    /**
     * The fifth argument becomes price and the fourth becomes oldPrice; text that fails to parse
     * leaves 0. When price is not positive, the fourth value moves into price and oldPrice becomes
     * 0. Both are then raised by the VAT percent. For example, fourth "1000", fifth "0" and VAT 9
     * give price 1090 and oldPrice 0.
     */
    public ProductItem(String id, String name, String imageUrl, String oldPrice,String price) {
        this.price = 0;
        this.oldPrice = 0;
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        try {
            this.price = Float.parseFloat(price);
        } catch (NumberFormatException e) {
            Config.makeLog(e.getLocalizedMessage());
        }
        try {
            this.oldPrice = Float.parseFloat(oldPrice);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (this.price <= 0) {
            this.price = this.oldPrice;
            this.oldPrice = 0;
        }
        float VAT = MyApplication.getVat();
        this.price = this.price + VAT * this.price / 100;
        this.oldPrice = this.oldPrice + VAT * this.oldPrice / 100;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public float getOldPrice() {
        return oldPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return id;
    }
}
