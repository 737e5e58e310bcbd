/*
 * Holds one referral row as display-ready strings: serial number, username, full name, formatted
 * join date and time, email and country, all set by the constructor.
 */
package com.app.novin_saffron.MLMBackoffice.views.RefferalDetails;

public class ReferralDetailItem {
    public String slNo = "",
            username = "",
            name = "",
            joinDate = "",
            joinTime = "",
            mail = "",
            country = "";

    public ReferralDetailItem(String slNo, String username, String name, String joinDate, String joinTime, String mail, String country) {
        this.slNo = slNo;
        this.username = username;
        this.name = name;
        this.joinDate = joinDate;
        this.joinTime = joinTime;
        this.mail = mail;
        this.country = country;
    }
}
