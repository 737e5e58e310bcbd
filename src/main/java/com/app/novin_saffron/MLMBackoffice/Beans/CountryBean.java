/*
 * Read-only record of a country's id, name, code, phone code and ISO code, all strings; nothing in
 * this class sets them.
 */
package com.app.novin_saffron.MLMBackoffice.Beans;

public class CountryBean {
    private String id, name, code, phoneCode, isocode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getIsocode() {
        return isocode;
    }
}
