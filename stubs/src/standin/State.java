// Stands in for the app's back-end server (which cannot be had here): its data, in memory, loaded from stubs/seed.json.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class State {
    /** The store is closed for maintenance: api/loading answers status:false. */
    public boolean maintenance;
    public int androidVersion;
    public String adminUsername, taxRate;
    public JSONArray categories, products, featured, popular, banners, brands, packages, countries, currencies;
    public JSONObject modules, privacyPolicy, epins, repurchase;
    public JSONArray customers, members, orders = new JSONArray();
    public JSONArray deliveryPaymentMethods, shippingMethods, returnReasons, returns = new JSONArray();
    public JSONObject payoutLimits, support;
    /** Uploaded files (KYC documents, ticket pictures) by stored name. */
    public Map<String, byte[]> uploads = new HashMap<>();
    public String dbPrefix;
    /** Payout gateway names. */
    public JSONArray gateways;
    /** Uploaded profile pictures by file name. */
    public Map<String, byte[]> photos = new HashMap<>();
    /** Registration: bank names, terms (HTML) and fee. */
    public JSONArray banks;
    public String regTerms;
    public int regAmount;
    /** Reports: income entries, payouts (requests by status; approved_paid ones are released), wallet moves, rank thresholds; a binary pair's leg value and bonus. */
    public JSONArray incomes, payouts, walletMoves, ranks;
    public int pairUnit, pairBonus;
    /** The back-office token issued at each member's last login. */
    public Map<String, String> tokens = new HashMap<>();
    public JSONArray paymentMethods, signups = new JSONArray();
    /** The push token each user's device last registered, by user_id. */
    public Map<String, String> fcm = new HashMap<>();

    State() throws Exception {
        JSONObject s = new JSONObject(Files.readString(Path.of(System.getProperty("standin.seed", "stubs/seed.json"))));
        maintenance = s.getBoolean("maintenance");
        androidVersion = s.getInt("android_version");
        adminUsername = s.getString("admin_username");
        taxRate = s.getString("tax_rate");
        categories = s.getJSONArray("categories");
        products = s.getJSONArray("products");
        featured = s.getJSONArray("featured");
        popular = s.getJSONArray("popular");
        banners = s.getJSONArray("banners");
        brands = s.getJSONArray("brands");
        packages = s.getJSONArray("packages");
        countries = s.getJSONArray("countries");
        currencies = s.getJSONArray("currencies");
        modules = s.getJSONObject("modules");
        customers = s.getJSONArray("customers");
        members = s.getJSONArray("members");
        deliveryPaymentMethods = s.getJSONArray("delivery_payment_methods");
        shippingMethods = s.getJSONArray("shipping_methods");
        returnReasons = s.getJSONArray("return_reasons");
        dbPrefix = s.getString("db_prefix");
        paymentMethods = s.getJSONArray("payment_methods");
        privacyPolicy = s.getJSONObject("privacy_policy");
        epins = s.getJSONObject("epins");
        repurchase = s.getJSONObject("repurchase");
        gateways = s.getJSONArray("gateways");
        banks = s.getJSONArray("banks");
        regTerms = s.getString("reg_terms");
        regAmount = s.getInt("reg_amount");
        incomes = s.getJSONArray("incomes");
        payouts = s.getJSONArray("payouts");
        walletMoves = s.getJSONArray("wallet_moves");
        ranks = s.getJSONArray("ranks");
        pairUnit = s.getInt("pair_unit");
        pairBonus = s.getInt("pair_bonus");
        payoutLimits = s.getJSONObject("payout_limits");
        support = s.getJSONObject("support");
    }

    static List<JSONObject> list(JSONArray a) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    /** The rows from offset on, at most limit (the default when absent). */
    static JSONArray page(JSONArray rows, Map<String, String> p, String limit) throws Exception {
        int off = Integer.parseInt(p.getOrDefault("offset", "0")), lim = Integer.parseInt(p.getOrDefault("limit", limit));
        JSONArray out = new JSONArray();
        for (int i = off; i < rows.length() && i < off + lim; i++) out.put(rows.get(i));
        return out;
    }

    /** The rows whose key names the member. */
    static JSONArray mine(JSONArray a, String key, JSONObject m) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : list(a)) if (o.getString(key).equals(m.getString("user_name"))) out.put(o);
        return out;
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static double cents(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** The first object of the array whose key has the value, or null. */
    static JSONObject find(JSONArray a, String key, String value) throws Exception {
        for (JSONObject o : list(a)) if (o.getString(key).equals(value)) return o;
        return null;
    }

    /** The customer the app's session names (customer_id and user_id), or null. */
    public JSONObject customer(String customerId, String userId) throws Exception {
        JSONObject c = find(customers, "customer_id", String.valueOf(customerId));
        return c != null && c.getString("user_id").equals(userId) ? c : null;
    }
}
