/*
 * Plain holder of a brand name and logo url; the constructor takes name first.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Brands;

public class BrandItem {
    public String url, name;

    public BrandItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
