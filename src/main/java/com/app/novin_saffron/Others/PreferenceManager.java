/*
 * Keeps session, cart, wish-list, currency, country and cached catalogue data in two private
 * SharedPreferences files, and builds the backend URLs. The session file holds the user, cart,
 * wish list, countries and currency, and clearSession wipes it. The static file keeps the push
 * token, address, category data, VAT and version code across that wipe. Each setter commits
 * synchronously right after writing. Login state is nothing more than a non-empty stored user id.
 */
package com.app.novin_saffron.Others;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceManager {
    private SharedPreferences preferences;
    private SharedPreferences staticPreference;
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor staticEditor;
    /**
     * Which of the two files a key lives in is decided by the method that reads or writes it, not
     * by the key.
     */
    private final String PREF_USER_ID = "pref_user_id?!";
    private final String PREF_USER_TYPE = "pref_user_type?!";
    private final String PREF_NAME = "pref_user_name?!";
    private final String PREF_MAIL = "pref_user_mail?!";
    private final String PREF_MOBILE = "pref_user_mobile?!";
    private final String PREF_GENDER = "pref_user_gender?!";
    private final String PREF_FCM = "pref_user_fcm?!";
    private final String PREF_CART_ITEMS = "pref_user_cart?!";
    private final String PREF_COUNTRY = "pref_user_country?!";
    private final String PREF_ADMIN_USER_NAME = "pref_admin_username?!";
    private final String PREF_CUSTOMER_ID = "pref_customer_id?!";

    private final String PREF_WISH_LIST_ITEMS = "pref_user_wishlist?!";
    private final String PREF_COUNTRY_LIST = "pref_country_list?!";
    private final String PREF_VAT = "pref_vat?!";
    private final String PREF_CATEGORY_DATA = "pref_category_data?!";
    private final String PREF_SELECTED_COUNTRY = "pref_selected_country?!";
    /**
     * Read by both getUserName and getUsername, which return the same value; setUserDetails writes
     * it.
     */
    private static final String PREF_USERNAME = "pref_username?!";

    private final String PREF_SHIPPING_ADDRESS = "pref_shipping_address?!";
    private final String PREF_ADDRESS = "pref_address_address?!";
    private final String PREF_VERSION_CODE = "pref_version_code";

    public PreferenceManager(Context context){
        preferences = context.getSharedPreferences("staffs_preferences_ioss", Context.MODE_PRIVATE);
        staticPreference = context.getSharedPreferences("staffs_static_preferences_ioss", Context.MODE_PRIVATE);
        // Both editors are created once and shared by every setter, and each setter commits its
        // own change.
        editor = preferences.edit();
        staticEditor = staticPreference.edit();
        // In this class it is read only by getReplicaURL.
        mlmPreferenceManager = new com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager(context);
    }

    public String getUserId(){
        return preferences.getString(PREF_USER_ID, "");
    }
    public String getUserName(){
        return preferences.getString(PREF_USERNAME, "");
    }

    public AddressItem getAddress(){
        try {
            // Returns null whenever the stored text is not a JSON object, which includes the time
            // before setAddress has run.
            return new AddressItem(new JSONObject(staticPreference.getString(PREF_ADDRESS, "")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setAddress(JSONObject address){
        staticEditor.putString(PREF_ADDRESS, address.toString());
        staticEditor.commit();
    }

    public Gender getGender(){
        // Stored 0, or no value at all, reads as MALE; any other number reads as FEMALE.
        if (preferences.getInt(PREF_GENDER, 0) == 0){
            return Gender.MALE;
        }else {
            return Gender.FEMALE;
        }
    }

    public boolean isUserLogged(){
        // clearSession removes the user id, so afterwards this returns false and getLoggedUserType
        // returns NONE.
        return getUserId().length() != 0;
    }

    public void setUserDetails(JSONObject userDetails) throws JSONException {
        editor.putString(PREF_USER_ID, userDetails.getString("user_id"));
        editor.putString(PREF_USERNAME, userDetails.getString("user_name"));
        editor.putString(PREF_CUSTOMER_ID, userDetails.getString("customer_id"));

        // "partner" in any letter case is stored as 0 and anything else as 1, and
        // getLoggedUserType maps these to PARTNER and PRIVILEGED.
        if (userDetails.getString("user_type").equalsIgnoreCase("partner"))
            editor.putInt(PREF_USER_TYPE, 0);
        else
            editor.putInt(PREF_USER_TYPE, 1);
        editor.commit();
    }

    public void clearSession(){
        // Clears only the session file; the push token, address, category data, VAT and version
        // code in the static file remain.
        editor.clear();
        editor.commit();
    }

    public void setFCMId(String fcmId){
        staticEditor.putString(PREF_FCM, fcmId);
        staticEditor.commit();
    }

    public String getFCMId(){
        return staticPreference.getString(PREF_FCM, "");
    }

    public JSONArray getCartItems(){
        try {
            // No stored cart gives the default "[]", and text that won't parse also gives an empty
            // array, so callers never get null.
            return new JSONArray(preferences.getString(PREF_CART_ITEMS, "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    public void setCartItems(String cartItems){
        editor.putString(PREF_CART_ITEMS, cartItems);
        editor.commit();
    }

    public void setAdminUsername(String username){
        editor.putString(PREF_ADMIN_USER_NAME, username);
        editor.commit();
    }


    public String getAdminUsername(){
        return preferences.getString(PREF_ADMIN_USER_NAME, "");
    }

    public String getCustomerId(){
        return preferences.getString(PREF_CUSTOMER_ID, "");
    }

    public UserTypes getLoggedUserType(){
        if (!isUserLogged())
            return UserTypes.NONE;
        if (preferences.getInt(PREF_USER_TYPE, 0) == 0)
            return UserTypes.PARTNER;
        else
            return UserTypes.PRIVILEGED;
    }

    public void resetCartItems(){
        setCartItems("[]");
    }

    public void setCountries(String countries){
        editor.putString(PREF_COUNTRY_LIST, countries);
        editor.commit();
    }

    public boolean hasCountries(){
        // True only once a non-empty country array has been stored.
        return getCountries().length() != 0;
    }

    public JSONArray getCountries(){
        try {
            return new JSONArray(preferences.getString(PREF_COUNTRY_LIST, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public String getCurrencyConvertedString(Object value){
        // Numeric strings and Floats get two decimals, so "12.5" gives "$12.50" with the default
        // sign. Non-numeric strings pass through unchanged, Integer and Double use their own text
        // (7 gives "7", 3.0 gives "3.0"), and any other type or null gives "0.0". No rate is
        // applied here.
        String amount = "0.0";
        if (value instanceof String){
            try {
                amount = String.format("%.2f", Float.parseFloat((String)value));
            } catch (NumberFormatException e){
                amount = (String)value;
            }
        }else if (value instanceof Float){
            amount = String.format("%.2f", (Float)value);
        }else if (value instanceof Integer || value instanceof Double){
            amount = "" + value;
        }
        return getCurrencySign() + amount;
    }

    /**
     * Currency entries live in the session file, so after clearSession the sign falls back to $
     * and the rate to 1.
     */
    private static final String PREF_SELECTED_CURRENCY_SIGN = "pref_currency_sign??";
    private static final String PREF_SELECTED_CURRENCY_RATE = "pref_currency_rate??";
    private static final String PREF_SELECTED_CURRENCY_LIST = "pref_currency_list??";
    private static final String PREF_SELECTED_CURRENCY = "pref_selected_currency??";

    public void setCurrencyList(String currencyList){
        editor.putString(PREF_SELECTED_CURRENCY_LIST, currencyList);
        editor.commit();
    }

    public JSONArray getCurrencyList(){
        try {
            return new JSONArray(preferences.getString(PREF_SELECTED_CURRENCY_LIST, "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    public void setCurrency(String sign, Float rate){
        editor.putString(PREF_SELECTED_CURRENCY_SIGN, sign);
        editor.putFloat(PREF_SELECTED_CURRENCY_RATE, rate);
        editor.commit();
    }

    public String getCurrencySign(){
        return preferences.getString(PREF_SELECTED_CURRENCY_SIGN, "$");
    }

    public float getCurrencyRate(){
        float rate = preferences.getFloat(PREF_SELECTED_CURRENCY_RATE, 1);
        return rate;
    }

    public SharedPreferences getPreference(){
        return preferences;
    }

    public void setSelectedCountry(String name){
        editor.putString(PREF_SELECTED_COUNTRY, name);
        editor.commit();
    }

    public void setSelectedCurrency(String id){
        editor.putString(PREF_SELECTED_CURRENCY, id);
        editor.commit();
    }

    public String getSelectedCurrency(){
        return preferences.getString(PREF_SELECTED_CURRENCY, "");
    }

    public boolean hasSelectedCountry(){
        return preferences.getString(PREF_SELECTED_COUNTRY, "").length() != 0;
    }

    public String getReplicaURL(){
        // The root URL followed by the username held by the back-office preference manager, not
        // the username stored in this class.
        return getRootUrl() + mlmPreferenceManager.getUsername();
    }

    /**
     * Each endpoint URL below appends its own path to this root.
     */
    private String getRootUrl(){
        return "https://shop-backend.example/";
    }

    public String getBaseUrl(){
        return getRootUrl() + "store/index.php";
    }

    public String getMLMBaseUrl(){
        return getRootUrl() + "backoffice/mobile/";
    }

    public String getSupportNumber(){
        return "9999999999";
    }

    protected com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager mlmPreferenceManager;

    public String getImageUrl() {
        return getRootUrl() + "backoffice/public_html/";
    }

    public JSONArray getCategoryData() {
        try {
            // There is no empty-array fallback here: before setCategoryData has run, parsing fails
            // and null is returned, so callers must handle null.
            return new JSONArray(staticPreference.getString(PREF_CATEGORY_DATA, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public float getVat() {
        return staticPreference.getFloat(PREF_VAT, 0);
    }

    public JSONArray getWishListItems() {
        try {
            // The default text does not parse, so an unset or reset wish list takes the catch path
            // and ends as an empty array.
            return new JSONArray(preferences.getString(PREF_WISH_LIST_ITEMS, ""));
        } catch (JSONException e) {
            if (e.getLocalizedMessage() != null)
                Config.makeLog(e.getLocalizedMessage());
        }
        return new JSONArray();
    }

    public void setWishListItems(String wishListItems) {
        editor.putString(PREF_WISH_LIST_ITEMS, wishListItems);
        editor.commit();
    }

    public void resetWishListItems() {
        // Stores empty text rather than "[]", and getWishListItems turns that into an empty array
        // through its failure path.
        setWishListItems("");
    }

    public void setCategoryData(JSONArray category_data) {
        staticEditor.putString(PREF_CATEGORY_DATA, category_data.toString());
        staticEditor.commit();
    }

    public void setVersionCode(int versionCode) {
        staticEditor.putInt(PREF_VERSION_CODE, versionCode);
        staticEditor.commit();
    }

    public int getVersionCode(){
        // 0 until setVersionCode has stored a value.
        return staticPreference.getInt(PREF_VERSION_CODE, 0);
    }

    public void setVat(float p) {
        staticEditor.putFloat(PREF_VAT, p);
        staticEditor.commit();
    }

    public String getUsername() {
        return preferences.getString(PREF_USERNAME, "");
    }
}
