/*
 * Checkout address entry whose text fields are fixed at construction. Only the selection flag,
 * false at first, can change, so a list can mark which address is chosen.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.Address;

public class AddressItem {

    /**
     * All six are strings, pin and phone included, so no numeric format is enforced.
     */
    private String id, name, address, city, pin, phone;
    private boolean selected;

    public AddressItem(String id, String name, String address, String city, String pin, String phone) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.city = city;
        this.pin = pin;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPin() {
        return pin;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
