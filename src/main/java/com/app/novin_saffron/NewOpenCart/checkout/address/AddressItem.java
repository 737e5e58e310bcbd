/*
 * Holds one saved address as sixteen string fields and can be built either field by field or from
 * a JSON object whose keys match the field names. The JSON constructor is what the address picker
 * list uses, one item per array element. The getters only hand back what was stored, so a field
 * not reached before a missing key reads as null.
 */
package com.app.novin_saffron.NewOpenCart.checkout.address;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressItem implements Serializable {

    /**
     * Package-private, so classes in this package can read them directly as well as through the
     * getters. With the JSON constructor each one is either the text under its key or null.
     */
    String address_id,
    firstname,
    lastname, company,
    address_1,
    address_2,
    postcode,
    city,
    zone_id,
    zone,
    country_id,
    country,
    iso_code_2,
    iso_code_3,
    address_format,
    custom_field;

    /**
     * All sixteen parameters are Strings, so the compiler cannot catch two swapped arguments; the
     * order must match the field list above.
     */
    public AddressItem(String address_id, String firstname, String lastname, String company, String address_1,
                       String address_2, String postcode, String city, String zone_id, String zone, String country_id,
                       String country, String iso_code_2, String iso_code_3, String address_format, String custom_field) {
        this.address_id = address_id;
        this.firstname = firstname;
        this.lastname = lastname;
        this.company = company;
        this.address_1 = address_1;
        this.address_2 = address_2;
        this.postcode = postcode;
        this.city = city;
        this.zone_id = zone_id;
        this.zone = zone;
        this.country_id = country_id;
        this.country = country;
        this.iso_code_2 = iso_code_2;
        this.iso_code_3 = iso_code_3;
        this.address_format = address_format;
        this.custom_field = custom_field;
    }

    /**
     * Keys are read in field order and getString throws on the first missing key, so that single
     * catch skips every remaining assignment. For example, if "city" is absent, address_id through
     * postcode are filled, city through custom_field stay null, and no error reaches the caller.
     */
    public AddressItem(JSONObject jsonObject) {

        try {
            address_id = jsonObject.getString("address_id");
            firstname = jsonObject.getString("firstname");
            lastname = jsonObject.getString("lastname");
            company = jsonObject.getString("company");
            address_1 = jsonObject.getString("address_1");
            address_2 = jsonObject.getString("address_2");

            postcode = jsonObject.getString("postcode");
            city = jsonObject.getString("city");
            zone_id = jsonObject.getString("zone_id");
            zone = jsonObject.getString("zone");
            country_id = jsonObject.getString("country_id");
            country = jsonObject.getString("country");
            iso_code_2 = jsonObject.getString("iso_code_2");
            iso_code_3 = jsonObject.getString("iso_code_3");
            address_format = jsonObject.getString("address_format");
            custom_field = jsonObject.getString("custom_field");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress_1() {
        return address_1;
    }

    public String getAddress_2() {
        return address_2;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCity() {
        return city;
    }

    public String getZone_id() {
        return zone_id;
    }

    public String getZone() {
        return zone;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCountry() {
        return country;
    }

    public String getIso_code_2() {
        return iso_code_2;
    }

    public String getIso_code_3() {
        return iso_code_3;
    }

    public String getAddress_format() {
        return address_format;
    }

    public String getCustom_field() {
        return custom_field;
    }
}
