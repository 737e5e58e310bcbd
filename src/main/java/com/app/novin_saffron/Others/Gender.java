/*
 * Two values; PreferenceManager reads a stored 0, or no value, as MALE.
 */
package com.app.novin_saffron.Others;

public enum  Gender {
    MALE, FEMALE
}
