/*
 * Read-only record of a state: its own id, its country's id, its name, code and status, all
 * strings never set by this class.
 */
package com.app.novin_saffron.MLMBackoffice.Beans;

public class StateBean {
    private String stateid, countryid, name, code, status;

    public String getStateid() {
        return stateid;
    }

    public String getCountryid() {
        return countryid;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
