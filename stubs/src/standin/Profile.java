// Stands in for the app's back-end server (which cannot be had here): the back office's dashboard, profile, settings and password routes.
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Profile {
    static final String[] KEYS = {"dob", "gender", "address", "mobile", "ifsc", "user_detail_address2", "land", "pincode", "user_detail_city",
        "nbank", "acnumber", "branch", "user_detail_nacct_holder", "pan", "blocktrail_account", "payout_type", "facebook", "twitter"};

    /** The member's own profile fields, first taken from the shop customer of the same user name. */
    static JSONObject own(JSONObject m, State s) throws Exception {
        JSONObject pr = m.optJSONObject("profile");
        if (pr != null) return pr;
        m.put("profile", pr = new JSONObject());
        JSONObject c = State.find(s.customers, "user_name", m.getString("user_name"));
        if (c != null) {
            JSONObject a = c.getJSONArray("addresses").getJSONObject(0);
            pr.put("dob", c.get("dob")).put("gender", c.get("gender")).put("mobile", c.get("telephone")).put("address", a.get("address_1"))
                    .put("pincode", a.get("postcode")).put("user_detail_city", a.get("city")).put("country_id", a.get("country_id")).put("state_id", a.get("zone_id"));
        }
        return pr;
    }

    static JSONObject data(JSONObject m, State s) throws Exception {
        JSONObject pr = own(m, s), d = new JSONObject();
        for (String k : KEYS) d.put(k, pr.optString(k));
        String[] name = m.getString("full_name").split(" ", 2);
        JSONObject country = State.find(s.countries, "country_id", pr.optString("country_id"));
        JSONObject zone = country == null ? null : State.find(country.getJSONArray("zones"), "zone_id", pr.optString("state_id"));
        d.put("name", name[0]).put("user_detail_second_name", name.length > 1 ? name[1] : "").put("email", m.getString("email"))
                .put("profile_photo", m.optString("photo", "NA")).put("father_name", m.getString("sponsor")).put("position", m.getString("position"))
                .put("product_validity", LocalDate.parse(m.getString("date_of_joining")).plusYears(1).toString())
                .put("country_id", pr.optString("country_id", "NA")).put("country", country == null ? "NA" : country.getString("name"))
                .put("state", zone == null ? "NA" : zone.getString("name"));
        return new JSONObject().put("details", d).put("product_name", State.find(s.packages, "product_id", m.getString("product_id")).getString("name"));
    }

    static JSONObject get(JSONObject m, State s) throws Exception {
        return StandIn.ok("data", data(m, s));
    }

    static JSONObject saved(JSONObject m, State s, String message) throws Exception {
        return get(m, s).put("message", message);
    }

    static JSONObject personal(JSONObject m, Map<String, String> p, State s) throws Exception {
        if (p.get("first_name").isEmpty() || !p.get("email").contains("@")) return StandIn.fail("Invalid name or email");
        m.put("full_name", (p.get("first_name") + " " + p.getOrDefault("last_name", "")).trim()).put("email", p.get("email"));
        own(m, s).put("dob", p.get("dob")).put("gender", p.getOrDefault("gender", "")).put("address", p.get("address"))
                .put("mobile", p.get("mobile")).put("ifsc", p.get("ifsc"));
        return saved(m, s, "Personal info updated successfully.");
    }

    static JSONObject contact(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject country = State.find(s.countries, "country_id", p.get("country"));
        if (country == null || State.find(country.getJSONArray("zones"), "zone_id", p.get("state")) == null) return StandIn.fail("Select a country and state");
        m.put("email", p.get("email"));
        own(m, s).put("address", p.get("address")).put("user_detail_address2", p.get("address2")).put("country_id", p.get("country"))
                .put("state_id", p.get("state")).put("user_detail_city", p.get("city")).put("mobile", p.get("mobile"))
                .put("land", p.get("land_line")).put("pincode", p.get("pincode"));
        return saved(m, s, "Contact info updated successfully.");
    }

    static JSONObject bank(JSONObject m, Map<String, String> p, State s) throws Exception {
        own(m, s).put("nbank", p.get("bank_name")).put("acnumber", p.get("account_no"));
        return saved(m, s, "Bank info updated successfully.");
    }

    static JSONObject payment(JSONObject m, Map<String, String> p, State s) throws Exception {
        if (!s.gateways.toString().contains(JSONObject.quote(p.get("payment_method")))) return StandIn.fail("Select a payout method");
        own(m, s).put("blocktrail_account", p.get("blocktrail_account")).put("payout_type", p.get("payment_method"));
        return saved(m, s, "Payment details updated successfully.");
    }

    static JSONObject social(JSONObject m, Map<String, String> p, State s) throws Exception {
        own(m, s).put("facebook", p.get("facebook")).put("twitter", p.get("twitter"));
        return saved(m, s, "Social profile updated successfully.");
    }

    static JSONObject gateways(State s) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = 0; i < s.gateways.length(); i++) a.put(new JSONObject().put("gateway_name", s.gateways.get(i)));
        return StandIn.ok("data", a);
    }

    static JSONObject states(Map<String, String> p, State s) throws Exception {
        JSONObject country = State.find(s.countries, "country_id", String.valueOf(p.get("country_id")));
        if (country == null) return StandIn.fail("Invalid country");
        JSONArray a = new JSONArray();
        for (JSONObject z : State.list(country.getJSONArray("zones"))) a.put(new JSONObject().put("id", z.get("zone_id")).put("name", z.get("name")));
        return StandIn.ok("data", a);
    }

    static JSONObject upload(JSONObject m, Map<String, String> p, State s) throws Exception {
        byte[] image = StandIn.files.get("image");
        if (image == null || p.get("image_name") == null) return StandIn.fail("Select an image");
        s.photos.put(p.get("image_name"), image);
        m.put("photo", p.get("image_name"));
        return StandIn.ok("message", "Profile picture updated");
    }

    static JSONObject currency(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject c = State.find(s.currencies, "currency_id", String.valueOf(p.get("currency_id")));
        if (c == null) return StandIn.fail("Invalid currency");
        m.put("currency_id", c.getString("currency_id"));
        return StandIn.ok("data", new JSONObject().put("c_code", c.get("code")).put("title", c.get("title"))
                .put("c_symbol", c.getString("symbol_left") + c.getString("symbol_right")).put("c_value", c.get("value")));
    }

    static JSONObject password(JSONObject m, Map<String, String> p, State s) throws Exception {
        if (!m.getString("password").equals(p.get("old_password"))) return StandIn.fail("Current password is wrong");
        m.put("password", p.get("new_password"));
        JSONObject c = State.find(s.customers, "user_name", m.getString("user_name"));
        if (c != null) c.put("password", p.get("new_password"));
        return StandIn.ok("message", "Password changed successfully").put("password_md5", md5(p.get("new_password")));
    }

    static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    static JSONObject dashboard(JSONObject m, Map<String, String> p, State s) throws Exception {
        String type = String.valueOf(p.get("type")), range = String.valueOf(p.get("range"));
        LocalDate t = LocalDate.now(), from = range.equals("monthly_" + type) ? t.withDayOfMonth(1) : range.equals("weekly_" + type) ? t.with(DayOfWeek.MONDAY)
                : range.equals("yearly_" + type) ? t.withDayOfYear(1) : range.equals("all_" + type) ? LocalDate.MIN : null;
        if (from == null) return StandIn.fail("Invalid range");
        if (type.equals("mail")) return StandIn.ok("data", new JSONObject().put("total", String.valueOf(mails(m, s, from, false))));
        Double total = type.equals("roi_commission") ? sum(s.incomes, m, "category", "daily_investment", from) : type.equals("payout")
                ? sum(s.payouts, m, "status", "approved_paid", from) : type.equals("sales") ? sales(m, s, from) : null;
        if (total == null) return StandIn.fail("Invalid type");
        return StandIn.ok("data", new JSONObject().put("total", money(total, m, s)));
    }

    /** The count of the member's inbox mails (only the unread ones if unread) dated from that day on. */
    static int mails(JSONObject m, State s, LocalDate from, boolean unread) throws Exception {
        int n = 0;
        for (JSONObject o : State.list(s.support.getJSONArray("mails"))) {
            if (o.getString("to").equals(m.getString("user_name")) && !o.getBoolean("to_deleted") && !(unread && o.getBoolean("read"))
                    && !LocalDate.parse(o.getString("date").substring(0, 10)).isBefore(from)) n++;
        }
        return n;
    }

    /** The amounts of the member's entries with that key's value (any, if null), dated from that day on. */
    static double sum(JSONArray a, JSONObject m, String key, String value, LocalDate from) throws Exception {
        double n = 0;
        for (JSONObject o : State.list(a)) {
            if (o.getString("user_name").equals(m.getString("user_name")) && (value == null || o.getString(key).equals(value))
                    && !LocalDate.parse(o.getString("date")).isBefore(from)) n += o.getDouble("amount");
        }
        return n;
    }

    /** The package prices of the members the user sponsored from that day on. */
    static double sales(JSONObject m, State s, LocalDate from) throws Exception {
        double n = 0;
        for (JSONObject o : State.list(s.members)) {
            if (o.getString("sponsor").equals(m.getString("user_name")) && !LocalDate.parse(o.getString("date_of_joining")).isBefore(from)) {
                n += State.find(s.packages, "product_id", o.getString("product_id")).getDouble("price");
            }
        }
        return n;
    }

    /** An amount in the member's currency: divided by its value, as the app's Utilities.currencyConvertFromUsd does. */
    static String money(double amount, JSONObject m, State s) throws Exception {
        return State.money(amount / rate(m, s));
    }

    /** An amount in the member's currency, back in the base currency, in cents. */
    static double base(double amount, JSONObject m, State s) throws Exception {
        return State.cents(amount * rate(m, s));
    }

    /** The balance left when an amount in the member's currency is taken from the balance as shown, so that the shown balance drops by just that. */
    static double left(double amount, JSONObject m, State s) throws Exception {
        return base(Double.parseDouble(money(m.getDouble("balance"), m, s)) - amount, m, s);
    }

    /** The value of the member's currency. */
    static double rate(JSONObject m, State s) throws Exception {
        return State.find(s.currencies, "currency_id", m.optString("currency_id", "2")).getDouble("value");
    }
}
