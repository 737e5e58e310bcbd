/*
 * Keeps one private SharedPreferences file, named by PREFS_NAME, that holds the signed-in user's
 * session, dashboard figures, server module switches, currency choice and cart. addLoginData
 * stores the user, admin, token and db prefix; setDashboardData and setModulePrefs copy fields
 * from server JSON objects into string keys; the getters read them back with fixed defaults, and
 * getMLMBaseParams turns the session into request parameters. Every write goes through the one
 * Editor made in the constructor and is saved by commit, so puts left pending by a failed parse
 * are written by the next commit on the same instance. clearSession wipes the whole file, after
 * which isUserLogged returns false.
 */
package com.app.novin_saffron.MLMBackoffice.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.app.novin_saffron.Others.Config;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceManager {
    public static final String MODULE_RANK = "inf_rank_status";
    public static final String MODULE_MULTILANG = "inf_multilang_status";
    public static final String MODULE_MULTICUR = "inf_multicur_status";
    public static final String MODULE_LCP = "inf_lcp_status";
    /**
     * Differs from MODULE_EPIN_STATUS only by its suffix, so the two are separate keys:
     * setModulePrefs stores pin_mobile here and pin_status under MODULE_EPIN_STATUS.
     */
    public static final String MODULE_EPIN = "inf_epin_status!!";
    public static final String MODULE_PACKAGES = "inf_packages_status";
    public static final String MODULE_ECOM = "inf_ecom_status";
    public static final String MODULE_CART = "inf_cart_status";
    public static final String MODULE_HYPE = "inf_hype_status";
    public static final String MODULE_REPLICA = "inf_replica_status";
    public static final String MODULE_TICKETSTATUS = "inf_ticket_status";
    public static final String MODULE_REFERRAL_STATUS = "inf_referral_status";
    public static final String MODULE_EPIN_STATUS = "inf_epin_status";
    public static final String MODULE_OPENCART_LIVE = "inf_open_cart_live";
    public static final String MODULE_OPENCART_DEMO = "inf_open_cart_demo";
    public final static String MODULE_MLM_PLAN = "inf_mlm_plan";
    public static final String MODULE_MAIL_STATUS = "inf_mail_status";
    public static final String MODULE_EWALLET_STATUS = "inf_ewallet_status";
    public static final String MODULE_PRODUCT_STATUS = "inf_product_status";
    public static final String MODULE_USERNAME_STATUS = "inf_username_status";
    /**
     * Used as the SharedPreferences file name, not as a key, so every key below lives in this one
     * file.
     */
    public static final String PREFS_NAME = "inf_prefs_name";
    public static final String PREF_TOTAL_SALES = "inf_total_sales";
    public static final String PREF_TODAY_SALES = "inf_today_sales";
    public static final String PREF_TODAY_RELEASED = "inf_today_released";
    public final static String PREFS_USER_NAME_CONFIG = "inf_user_name_config";
    public final static String PREF_USER_NAME_TYPE = "inf_user_type_enum";
    private final String PREFS_USER_NAME = "inf_user_name";
    private final String PREFS_FULL_NAME = "inf_full_name";
    private final String PREFS_USER_RANK = "inf_user_rank";
    public static final String PREFS_USER_EMAIL = "inf_user_email";
    public static final String PREFS_USER_ID = "inf_user_id";
    public static final String PREFS_TOTAL_JOIN = "inf_total_join";
    public static final String PREFS_TODAY_JOIN = "inf_today_join";
    public static final String PREFS_BAL_AMOUNT = "inf_bal_amount";
    public static final String PREFS_TOTAL_AMOUNT = "inf_total_amount";
    public static final String PREFS_REQ_AMOUNT = "inf_req_amount";
    public static final String PREFS_TOTAL_REQ = "inf_total_request";
    public static final String PREFS_TOTAL_RELEASE = "inf_total_release";
    public static final String PREFS_TOTAL_PIN = "inf_total_pin";
    public static final String PREFS_USED_PIN = "inf_used_pin";
    public static final String PREFS_REQ_PIN = "inf_req_pin";
    private final String PREFS_ADMIN_NAME = "inf_admin_name";
    public static final String PREFS_READ_MAIL = "inf_mail_read";
    public static final String PREFS_UNREAD_MAIL = "inf_unread_mail";
    public static final String PREFS_MAIL_TODAY = "inf_mail_today";
    public static final String PREFS_USER_PHOTO = "inf_user_photo";
    private final String PREF_SELECTED_LANGUAGE = "pref_selected_lang";
    private final String PREF_SELECTED_CURRENCY_CODE = "pref_selected_currency_code";
    private final String PREF_SELECTED_CURRENCY_TITLE = "pref_selected_currency_title";
    private final String PREF_SELECTED_CURRENCY_SYMBOL = "pref_selected_currency_symbol";
    private final String PREF_SELECTED_CURRENCY_VALUE = "pref_selected_currency_value";
    /**
     * All getters read from this instance, and the writes made through editor become visible here
     * once they are committed.
     */
    private SharedPreferences preferences;
    /**
     * Shared by every setter on this instance. put calls build up in it until some commit writes
     * them, so a method that puts values and then throws leaves them for the next commit.
     */
    private SharedPreferences.Editor editor;
    private final String PREF_CURRENCY_IS_LEFT_SYMBOL = "pref_left_symbol_currency";
    private final String PREF_MD5_PSWD = "pref_md5_pswd";
    private final String PREF_CART_ITEMS = "pref_cart_items?.";
    private final String PREF_INF_TOKEN = "pref_inf_token?.";
    private final String PREF_DBPREFX = "pref_inf_dbprefx?.";
    public static final String PREFS_FCM_TOKEN = "inf_fcm_token";
    private static final String ROI_COMMISSION = "roi_commission";
    private static final String PREFS_TOTAL_SALES_AMOUNT = "total_sales_amount";
    private static final String PAYOUT_PENDING = "payout_pending";
    private static final String PREF_TOTAL_PAYOUT = "total_payout";
    private static final String PREFS_DOWNLINE_MEMBER = "downline_members";
    private static final String PREFS_REF_COUNT = "direct_referral_count?";
    private static final String PREFS_PACKAGE_NAME = "package_name";
    private static final String PREFS_PACKAGE_AMOUNT = "package_amount?";
    private final String PREFS_COUNTRY = "inf_country";
    private final String PREFS_COIN_TYPE = "inf_coin_type";
    public static final String MODULE_PACKAGEVALIDITY = "inf_packagevalidity_status";
    public static final String MODULE_PACKAGEUPGRADE = "inf_packageupgrade_status";
    private final String PREF_VERSION_CODE = "version_code";
    public static final String PREF_SPONSOR_REQ = "pref_sponsor_req";
    private final String PREFS_ADMINFULL_NAME = "admin_fullname";
    public static final String PREF_REG_ALLOWED = "pref_reg_allowed";
    public static final String PREF_BANK_INFO_ALLOWED = "pref_bankinfo_allowed";

    /**
     * Mode 0 is Context.MODE_PRIVATE. Each PreferenceManager gets its own Editor, so pending puts
     * on one instance are never committed by another.
     */
    public PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, 0);
        editor = preferences.edit();
    }

    /**
     * An empty result is what isUserLogged treats as signed out; the value is written only by
     * addLoginData.
     */
    public String getUsername() {
        return preferences.getString(PREFS_USER_NAME, "");
    }

    public String getFullname() {
        return preferences.getString(PREFS_FULL_NAME, "");
    }

    public void setFullname(String name) {
        editor.putString(PREFS_FULL_NAME, name);
        editor.commit();
    }

    public String getUserRank() {
        return preferences.getString(PREFS_USER_RANK, "");
    }

    public void setUserRank(String rank) {
        editor.putString(PREFS_USER_RANK, rank);
        editor.commit();
    }

    /**
     * Reads the same key as getUserPhoto but falls back to "default.jpg" instead of "", so an
     * image loader always gets a file name.
     */
    public String getProfileImage() {
        return preferences.getString(PREFS_USER_PHOTO, "default.jpg");
    }

    public void setVersionCode(int code) {
        editor.putInt(PREF_VERSION_CODE, code);
        editor.commit();
    }

    public int getVersionCode() {
        return preferences.getInt(PREF_VERSION_CODE, 1);
    }

    /**
     * Builds a new map on each call, so callers can add their own request fields without affecting
     * later calls. Values come from the login data and the chosen language, with "en" when no
     * language has been set.
     */
    public HashMap<String, String> getMLMBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inf_token", getInfToken());
        params.put("user_name", preferences.getString(PREFS_USER_NAME, ""));
        params.put("admin_username", preferences.getString(PREFS_ADMIN_NAME, ""));
        params.put("from_mobile", "true");
        params.put("lang", preferences.getString(PREF_SELECTED_LANGUAGE, "en"));

        return params;
    }

    /**
     * Same five entries as getMLMBaseParams, except that inf_token is the fixed literal below and
     * not the value stored by addLoginData.
     */
    public HashMap<String, String> getOldMLMBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inf_token", "YOUR_INF_TOKEN");
        params.put("user_name", preferences.getString(PREFS_USER_NAME, ""));
        params.put("admin_username", preferences.getString(PREFS_ADMIN_NAME, ""));
        params.put("from_mobile", "true");
        params.put("lang", preferences.getString(PREF_SELECTED_LANGUAGE, "en"));

        return params;
    }

    public void setToken(int token) {
        editor.putInt(PREF_VERSION_CODE, token);
        editor.commit();
    }

    public int getToken() {
        return preferences.getInt(PREF_VERSION_CODE, 1);
    }

    /**
     * One commit for all four puts, so the user, admin, token and db prefix are written together;
     * any other puts pending on this editor are written with them.
     */
    public void addLoginData(String user, String admin, String token, String dbpreffix) {
        editor.putString(PREFS_USER_NAME, user);
        editor.putString(PREFS_ADMIN_NAME, admin);
        editor.putString(PREF_INF_TOKEN, token);
        editor.putString(PREF_DBPREFX, dbpreffix);
        editor.commit();
    }

    public void setUserNameConfig(String value) {
        editor.putString(PREFS_USER_NAME_CONFIG, value);
        editor.commit();
    }

    public String getUserNameConfig() {
        return preferences.getString(PREFS_USER_NAME_CONFIG, "");
    }

    public String getAdminUserName() {
        return preferences.getString(PREFS_ADMIN_NAME, "");
    }

    public String getUserId() {
        return preferences.getString(PREFS_USER_ID, "");
    }

    public String getUserEmail() {
        return preferences.getString(PREFS_USER_EMAIL, "");
    }

    /**
     * The count getters fall back to "0", while balance, requested amount and most of the later
     * getters fall back to "", so callers that parse numbers must handle both.
     */
    public String getTotalJoin() {
        return preferences.getString(PREFS_TOTAL_JOIN, "0");
    }

    public String getTodayJoin() {
        return preferences.getString(PREFS_TODAY_JOIN, "0");
    }

    public String getBalAmount() {
        return preferences.getString(PREFS_BAL_AMOUNT, "");
    }

    public String getTotalAmount() {
        return preferences.getString(PREFS_TOTAL_AMOUNT, "0");
    }

    public String getReqAmount() {
        return preferences.getString(PREFS_REQ_AMOUNT, "");
    }

    public String getTotalReq() {
        return preferences.getString(PREFS_TOTAL_REQ, "0");
    }

    public String getTotalRelease() {
        return preferences.getString(PREFS_TOTAL_RELEASE, "0");
    }

    public String getTotalPin() {
        return preferences.getString(PREFS_TOTAL_PIN, "0");
    }

    public String getUsedPin() {
        return preferences.getString(PREFS_USED_PIN, "0");
    }

    public String getReqPin() {
        return preferences.getString(PREFS_REQ_PIN, "0");
    }

    public String getReadMail() {
        return preferences.getString(PREFS_READ_MAIL, "0");
    }

    public String getUnreadMail() {
        return preferences.getString(PREFS_UNREAD_MAIL, "0");
    }

    public String getMailToday() {
        return preferences.getString(PREFS_MAIL_TODAY, "0");
    }

    public String getTotalSales() {
        return preferences.getString(PREF_TOTAL_SALES, "0");
    }

    public String getTodaySales() {
        return preferences.getString(PREF_TODAY_SALES, "0");
    }

    public String getTodayReleased() {
        return preferences.getString(PREF_TODAY_RELEASED, "0");
    }

    public String getUserPhoto() {
        return preferences.getString(PREFS_USER_PHOTO, "");
    }

    /**
     * Copies the dashboard response into string keys; getString turns JSON numbers into their text
     * form. The country list, currency list and selected currency go through their own setters,
     * and each of those commits.
     */
    public void setDashboardData(JSONObject data) {
        try {
            editor.putString(PREFS_USER_EMAIL, data.getString("email"));
            editor.putString(PREFS_TOTAL_JOIN, data.getString("total_joining"));
            editor.putString(PREFS_TODAY_JOIN, data.getString("today_joining"));
            editor.putString(PREFS_BAL_AMOUNT, data.getString("balance_amount"));
            editor.putString(PREFS_TOTAL_AMOUNT, data.getString("total_amount"));
            editor.putString(PREFS_REQ_AMOUNT, data.getString("requested_amount"));
            editor.putString(PREFS_TOTAL_REQ, data.getString("total_request"));
            editor.putString(PREFS_TOTAL_RELEASE, data.getString("total_released"));
            editor.putString(PREFS_TOTAL_PIN, data.getString("total_pin"));
            editor.putString(PREFS_USED_PIN, data.getString("used_pin"));
            editor.putString(PREFS_REQ_PIN, data.getString("requested_pin"));
            editor.putString(PREFS_READ_MAIL, data.getString("mail_total"));
            editor.putString(PREFS_UNREAD_MAIL, data.getString("unread_mail"));
            editor.putString(PREFS_MAIL_TODAY, data.getString("mail_today"));
            editor.putString(PREFS_USER_PHOTO, data.getString("photo_name"));
            editor.putString(PREFS_FULL_NAME, data.getString("full_name"));
            editor.putString(ROI_COMMISSION, data.getString("roi_commission"));
            editor.putString(PREFS_TOTAL_SALES_AMOUNT, data.getString("total_sales_amount"));
            editor.putString(PAYOUT_PENDING, data.getString("payout_pending"));
            editor.putString(PREF_TOTAL_PAYOUT, data.getString("total_payout"));
            editor.putString(PREFS_DOWNLINE_MEMBER, data.getString("total_downline_count"));
            editor.putString(PREFS_REF_COUNT, data.getString("direct_referral_count"));
            editor.putString(PREFS_PACKAGE_NAME, data.getString("package_name"));
            editor.putString(PREFS_PACKAGE_AMOUNT, data.getString("package_amount"));
            // isNull is true both when the key is missing and when it is JSON null, so in either
            // case the stored rank stays as it was.
            if (!data.isNull("user_rank"))
                editor.putString(PREFS_USER_RANK, data.getString("user_rank"));
            // Integer.parseInt throws NumberFormatException for a non-numeric version_code, and
            // the JSONException catch below does not handle it, so it reaches the caller with the
            // earlier puts still pending.
            editor.putInt(PREF_VERSION_CODE, Integer.parseInt(data.getString("version_code")));
            editor.putString(PREFS_ADMINFULL_NAME, data.getString("admin_fullname"));
            editor.putString(PREF_TOTAL_SALES, data.getString("total_sales"));
            // setCountyList commits, so every put above is saved here even if a later step fails.
            // If "country" is missing, nothing above has been committed yet.
            setCountyList(data.getJSONArray("country"));
            setCoinType(data.getJSONArray("currency_details"));
            setSelectedCurrency(data.getJSONObject("selected_currency"));
            // Saves the rank, version code and other puts made after the last nested commit.
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The module getters return the strings the server sent; most default to "" when
     * setModulePrefs has not run, except the ewallet status, which defaults to "yes".
     */
    public String getModuleProductStatus() {
        return preferences.getString(MODULE_PRODUCT_STATUS, "");
    }

    public String getModuleUsernameStatus() {
        return preferences.getString(MODULE_USERNAME_STATUS, "");
    }

    public String getModuleEwalletStatus() {
        return preferences.getString(MODULE_EWALLET_STATUS, "yes");
    }

    public String getModuleMailStatus() {
        return preferences.getString(MODULE_MAIL_STATUS, "");
    }

    public String getModuleMlmPlan() {
        return preferences.getString(MODULE_MLM_PLAN, "");
    }

    public String getModuleOpencartDemo() {
        return preferences.getString(MODULE_OPENCART_DEMO, "");
    }

    public String getModuleOpencartLive() {
        return preferences.getString(MODULE_OPENCART_LIVE, "");
    }

    public String getModuleEpinStatus() {
        return preferences.getString(MODULE_EPIN_STATUS, "");
    }

    public String getModuleReferralStatus() {
        return preferences.getString(MODULE_REFERRAL_STATUS, "");
    }

    public String getModuleTicketstatus() {
        return preferences.getString(MODULE_TICKETSTATUS, "");
    }


    public String getModuleCart() {
        return preferences.getString(MODULE_CART, "");
    }

    public String getModuleEpin() {
        return preferences.getString(MODULE_EPIN, "");
    }

    public String getModulePackages() {
        return preferences.getString(MODULE_PACKAGES, "");
    }

    public String getModuleEcom() {
        return preferences.getString(MODULE_ECOM, "");
    }

    public String getModuleRank() {
        return preferences.getString(MODULE_RANK, "");
    }

    public String getModuleMultilang() {
        return preferences.getString(MODULE_MULTILANG, "");
    }

    public String getModuleMulticur() {
        return preferences.getString(MODULE_MULTICUR, "");
    }

    public String getModuleLcp() {
        return preferences.getString(MODULE_LCP, "");
    }

    public String getModuleReplica() {
        return preferences.getString(MODULE_REPLICA, "");
    }

    public String getRoiCommission() {
        return preferences.getString(ROI_COMMISSION, "");
    }

    public String getTotalSalesAmount() {
        return preferences.getString(PREFS_TOTAL_SALES_AMOUNT, "");
    }

    public String getPayoutPending() {
        return preferences.getString(PAYOUT_PENDING, "");
    }

    public String getTotalPayout() {
        return preferences.getString(PREF_TOTAL_PAYOUT, "");
    }

    public String getDownlineMember() {
        return preferences.getString(PREFS_DOWNLINE_MEMBER, "");
    }

    public String getDirectRefCount() {
        return preferences.getString(PREFS_REF_COUNT, "");
    }

    public String getPackageName() {
        return preferences.getString(PREFS_PACKAGE_NAME, "");
    }

    public String getPackageAmount() {
        return preferences.getString(PREFS_PACKAGE_AMOUNT, "");
    }

    public String getModulePackagevalidity() {
        return preferences.getString(MODULE_PACKAGEVALIDITY, "");
    }

    public String getModulePackageupgrade() {
        return preferences.getString(MODULE_PACKAGEUPGRADE, "");
    }

    public String getModuleHype() {
        return preferences.getString(MODULE_HYPE, "");
    }

    /**
     * Stores the server's module switches. Returns true only when every required field was read
     * and committed; a missing required field returns false, and the puts before it stay pending
     * in the shared editor.
     */
    public boolean setModulePrefs(JSONObject data) {
        try {
            editor.putString(MODULE_PRODUCT_STATUS, data.getString("product_status"));
            editor.putString(MODULE_EWALLET_STATUS, data.getString("ewallet_status"));
            editor.putString(MODULE_MAIL_STATUS, data.getString("mailbox_status"));
            editor.putString(MODULE_MLM_PLAN, data.getString("mlm_plan"));
            editor.putString(MODULE_OPENCART_DEMO, data.getString("opencart_status_demo"));
            editor.putString(MODULE_OPENCART_LIVE, data.getString("opencart_status"));
            editor.putString(MODULE_EPIN_STATUS, data.getString("pin_status"));
            // The optional fields are checked with has() so that an older response without them
            // does not fail the whole call, and the values stored earlier are kept.
            if (data.has("referal_status"))
                editor.putString(MODULE_REFERRAL_STATUS, data.getString("referal_status"));
            editor.putString(MODULE_TICKETSTATUS, data.getString("ticket_system_mobile"));
            editor.putString(MODULE_CART, data.getString("repurchase_status_mobile"));
            editor.putString(MODULE_EPIN, data.getString("pin_mobile"));
            editor.putString(MODULE_ECOM, data.getString("opencart_mobile"));
            editor.putString(MODULE_RANK, data.getString("rank_status"));
            editor.putString(MODULE_MULTILANG, data.getString("lang_mobile"));
            editor.putString(MODULE_MULTICUR, data.getString("multy_currency_mobile"));
            editor.putString(MODULE_LCP, data.getString("lead_capture_mobile"));
            editor.putString(MODULE_REPLICA, data.getString("replicated_site_mobile"));
            editor.putString(MODULE_PACKAGEVALIDITY, data.getString("product_validity"));
            editor.putString(MODULE_PACKAGEUPGRADE, data.getString("package_upgrade_mobile"));
            editor.putString(MODULE_HYPE, data.getString("roi_status"));
            // Read back by getUserNameType, which maps this text to an enum.
            editor.putString(PREF_USER_NAME_TYPE, data.getString("user_name_type"));
            if(data.has("sponsor_required"))
                editor.putString(PREF_SPONSOR_REQ, data.getString("sponsor_required"));
            if(data.has("registration_allowed"))
                editor.putString(PREF_REG_ALLOWED, data.getString("registration_allowed"));
            if(data.has("bank_info_required"))
                editor.putString(PREF_BANK_INFO_ALLOWED, data.getString("bank_info_required"));
            // The single commit for this method, so on success all the switches appear together.
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Case-insensitive, with "static" as the default. An unset key or "Static" gives STATIC; any
     * other stored text, including "", gives DYNAMIC.
     */
    public Constants.UserNameTypes getUserNameType() {
        if (preferences.getString(PREF_USER_NAME_TYPE, "static").equalsIgnoreCase("static")) {
            return Constants.UserNameTypes.STATIC;
        } else {
            return Constants.UserNameTypes.DYNAMIC;
        }
    }

    /**
     * Stores the array's JSON text. The commit here also writes any puts already pending, which
     * setDashboardData relies on.
     */
    public void setCountyList(JSONArray array) {
        editor.putString(PREFS_COUNTRY, array.toString());
        Constants.makeLog(array + "rrrrr1");
        editor.commit();
    }

    /**
     * Returns null, not an empty array, when nothing has been stored: new JSONArray("") throws and
     * array stays null. Callers must check for null.
     */
    public JSONArray getCountryList() {
        String json = preferences.getString(PREFS_COUNTRY, "");
        JSONArray array = null;
        try {
            array = new JSONArray(json);
            Constants.makeLog(array + "rrrrr2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Same storage pattern as setCountyList, under PREFS_COIN_TYPE. getCurrencyType reads it back.
     */
    public void setCoinType(JSONArray array) {
        editor.putString(PREFS_COIN_TYPE, array.toString());
        editor.commit();
    }

    /**
     * Like getCountryList, this returns null when the key is unset or holds text that is not a
     * JSON array.
     */
    public JSONArray getCurrencyType() {
        String data = preferences.getString(PREFS_COIN_TYPE, "");
        JSONArray array = null;
        try {
            array = new JSONArray(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Copies c_code, title, c_symbol and c_value into the selected-currency keys and commits. If a
     * field is missing, the exception is printed, and the fields put before it are still
     * committed.
     */
    public void setSelectedCurrency(JSONObject data) {
        if (getModuleMulticur().equals("yes")) {
            try {
                editor.putString(PREF_SELECTED_CURRENCY_CODE, data.getString("c_code"));
                editor.putString(PREF_SELECTED_CURRENCY_TITLE, data.getString("title"));
                editor.putString(PREF_SELECTED_CURRENCY_SYMBOL, data.getString("c_symbol"));
                editor.putString(PREF_SELECTED_CURRENCY_VALUE, data.getString("c_value"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            editor.commit();
        } else {
            try {
                editor.putString(PREF_SELECTED_CURRENCY_CODE, data.getString("c_code"));
                editor.putString(PREF_SELECTED_CURRENCY_TITLE, data.getString("title"));
                editor.putString(PREF_SELECTED_CURRENCY_SYMBOL, data.getString("c_symbol"));
                editor.putString(PREF_SELECTED_CURRENCY_VALUE, data.getString("c_value"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

    /**
     * Changes only the code; the title, symbol and value keep whatever was stored with the
     * previous currency.
     */
    public void setSelectedCurrencyCode(String code) {
        editor.putString(PREF_SELECTED_CURRENCY_CODE, code);
        editor.commit();
    }

    /**
     * The default text is returned exactly as written when no currency has been stored.
     */
    public String getSelectedCurrencyTitle() {
        return preferences.getString(PREF_SELECTED_CURRENCY_TITLE, "Doller");
    }

    /**
     * Defaults to "1" so that a caller multiplying by this value leaves amounts unchanged before
     * any currency has been stored.
     */
    public String getSelectedCurrencyValue() {
        return preferences.getString(PREF_SELECTED_CURRENCY_VALUE, "1");
    }

    public void setUserPhoto(String photo) {
        editor.putString(PREFS_USER_PHOTO, photo);
        editor.commit();
    }

    /**
     * Formats an amount with the stored currency symbol and two decimals. Text that cannot be
     * parsed, or null, leaves the price at 0. For example, with symbol "$": "12.5" gives "$ 12.50"
     * on the left branch and "12.50$" on the right, and "abc" gives "$ 0.00".
     */
    public String getSelectedCurrency(String amt) {
        double r_price = 0;
        try {
            r_price = Double.parseDouble(amt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String p = "";

        // The key defaults to true, so the symbol goes on the left with a space unless false has
        // been stored.
        if (preferences.getBoolean(PREF_CURRENCY_IS_LEFT_SYMBOL, true)) {
            // String.format without a Locale uses the device's default locale, so the decimal
            // separator can be a comma, giving, for example, "$ 12,50".
            p = preferences.getString(PREF_SELECTED_CURRENCY_SYMBOL, "") + " " + String.format("%.2f", r_price);
            Log.e("@@@@@@@@@@@@", preferences.getString(PREF_SELECTED_CURRENCY_SYMBOL, ""));
        } else {
            p = String.format("%.2f", r_price) + preferences.getString(PREF_SELECTED_CURRENCY_SYMBOL, "");
        }

        return p;
    }

    public void setMd5Password(String password) {
        editor.putString(PREF_MD5_PSWD, password);
        editor.commit();
    }

    public String getMd5Password() {
        return preferences.getString(PREF_MD5_PSWD, "");
    }

    /**
     * Removes every key in this file, including the FCM token, language, currency and cart, not
     * only the login fields, and also drops any puts pending on this editor.
     */
    public void clearSession() {
        editor.clear();
        editor.commit();
    }

    /**
     * Depends only on the user name stored by addLoginData; the token is not checked.
     */
    public boolean isUserLogged() {
        return getUsername().length() > 0;
    }

    public String getFCMId() {
        return preferences.getString(PREFS_FCM_TOKEN, "");
    }

    public void setSelectedLanguage(String lang) {
        editor.putString(PREF_SELECTED_LANGUAGE, lang);
        editor.commit();
    }

    /**
     * Unlike getCountryList, an empty or invalid stored value gives a new empty JSONArray, so
     * callers never get null here.
     */
    public JSONArray getCartItems() {
        JSONArray array;
        try {
            String items = preferences.getString(PREF_CART_ITEMS, "");
            array = new JSONArray(items);
        } catch (JSONException e) {
            Config.makeLog(e.getLocalizedMessage());
            array = new JSONArray();
        }
        return array;
    }

    /**
     * Stores the text as given without checking it; getCartItems parses it later and treats
     * invalid text as an empty cart.
     */
    public void setCartItems(String items) {
        editor.putString(PREF_CART_ITEMS, items);
        editor.commit();
    }

    /**
     * Stores "" rather than removing the key; getCartItems then fails to parse it and returns an
     * empty array.
     */
    public void resetCartItems() {
        setCartItems("");
    }

    /**
     * Falls back to the literal below when no login has stored a token, and getMLMBaseParams sends
     * whatever this returns.
     */
    public String getInfToken() {
        return preferences.getString(PREF_INF_TOKEN, "YOUR_INF_TOKEN");
    }

    public String getdbprefix() {
        return preferences.getString(PREF_DBPREFX, "");
    }

    public String getSponsorReq() {
        return preferences.getString(PREF_SPONSOR_REQ, "");
    }

    /**
     * Returns the key constant itself, not the stored admin name; getAdminUserName reads the
     * stored value.
     */
    public String getPREFS_ADMIN_NAME() {
        return PREFS_ADMIN_NAME;
    }


    public String getAdminFullName() {
        return preferences.getString(PREFS_ADMINFULL_NAME, "");
    }

    /**
     * Returns "" when the login response lacked bank_info_required, because setModulePrefs stores
     * it only when present.
     */
    public String getPrefBankInfoAllowed() {
        return preferences.getString(PREF_BANK_INFO_ALLOWED, "");
    }

    /**
     * Like the bank info flag, this is stored only when registration_allowed was present, so ""
     * means it was never set.
     */
    public String getPrefRegAllowed() {
        return preferences.getString(PREF_REG_ALLOWED, "");
    }

}
