/*
 * Login roles; PreferenceManager's getLoggedUserType returns NONE, PARTNER or PRIVILEGED.
 */
package com.app.novin_saffron.Others;

public enum UserTypes {
    PARTNER, DISTRIBUTOR, PRIVILEGED, NONE
}
