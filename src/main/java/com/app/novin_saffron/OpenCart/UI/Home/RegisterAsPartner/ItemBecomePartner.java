/*
 * Declares an empty public class with no fields or methods.
 */
package com.app.novin_saffron.OpenCart.UI.Home.RegisterAsPartner;

public class ItemBecomePartner {
}
