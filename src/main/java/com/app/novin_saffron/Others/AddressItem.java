/*
 * Address that moves between a JSON address object, app screens and request parameters. It can be
 * filled from a JSON object or from separate form values, and parseParams turns it back into a map
 * keyed like that JSON. It is Serializable, so it can travel in an Intent or a Bundle.
 */
package com.app.novin_saffron.Others;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddressItem implements Serializable {

    private String firstName, lastName, company, address1, address2, postCode, city, stateId, zone, countryId, country;

    /**
     * optString yields an empty string for a missing key instead of throwing, so a partial object
     * still builds an item. The zone_id value is stored as the state id.
     */
    public AddressItem(JSONObject jsonObject) {
        firstName = jsonObject.optString("firstname");
        lastName = jsonObject.optString("lastname");
        company = jsonObject.optString("company");
        address1 = jsonObject.optString("address_1");
        address2 = jsonObject.optString("address_2");
        postCode = jsonObject.optString("postcode");
        city = jsonObject.optString("city");
        stateId = jsonObject.optString("zone_id");
        zone = jsonObject.optString("zone");
        countryId = jsonObject.optString("country_id");
        country = jsonObject.optString("country");
    }

    /**
     * The parameter order differs from the field list: country id comes before state id, and
     * company comes after them. Country and zone stay null until setCountryZone is called.
     */
    public AddressItem(String firstName, String lastName, String address1, String address2, String countryId, String stateId, String company, String city, String postCode) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.address1 = address1;
        this.address2 = address2;
        this.countryId = countryId;
        this.stateId = stateId;
        this.company = company;
        this.city = city;
        this.postCode = postCode;
    }

    public AddressItem setCountryZone(String country, String zone) {
        this.country = country;
        this.zone = zone;
        return this;
    }

    /**
     * The keys match those the JSON constructor reads, so a JSON-built item round-trips. An item
     * from the form constructor without setCountryZone puts null for country and zone.
     */
    public Map<String, String> parseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("firstname", firstName);
        params.put("lastname", lastName);
        params.put("company", company);
        params.put("address_1", address1);
        params.put("address_2", address2);
        params.put("city", city);
        params.put("postcode", postCode);
        params.put("zone", zone);
        params.put("zone_id", stateId);
        params.put("country", country);
        params.put("country_id", countryId);
        return params;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getZone() {
        return zone;
    }

    public String getStateId() {
        return stateId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryId() {
        return countryId;
    }
}
