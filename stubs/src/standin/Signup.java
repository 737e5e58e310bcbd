// Stands in for the app's back-end server (which cannot be had here): partner sign-up, from the package list to the payment.
package standin;

import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Signup {
    static JSONObject packages(Map<String, String> p, State s) throws Exception {
        return StandIn.ok("products", State.page(s.packages, p, null));
    }

    static JSONObject states(Map<String, String> p, State s) throws Exception {
        JSONObject country = State.find(s.countries, "country_id", String.valueOf(p.get("country_id")));
        return country == null ? new JSONObject() : new JSONObject().put("zones", country.getJSONArray("zones"));
    }

    static boolean taken(String name, State s) throws Exception {
        for (JSONObject c : State.list(s.customers)) if (c.getString("user_name").equalsIgnoreCase(name)) return true;
        for (JSONObject m : State.list(s.members)) if (m.getString("user_name").equalsIgnoreCase(name)) return true;
        return false;
    }

    static JSONObject validateUsername(Map<String, String> p, State s) throws Exception {
        // A pending sign-up's name is free: register replaces it.
        return new JSONObject().put("status", taken(p.get("user_name"), s) && !pending(p.get("user_name"), s));
    }

    static boolean sponsor(String name, State s) throws Exception {
        return s.adminUsername.equals(name) || State.find(s.members, "user_name", String.valueOf(name)) != null;
    }

    static JSONObject validateSponsor(Map<String, String> p, State s) throws Exception {
        return new JSONObject().put("status", sponsor(p.get("sponsor_user_name"), s));
    }

    static JSONObject register(Map<String, String> p, State s) throws Exception {
        String name = p.get("user_name"), method = p.get("payment_method");
        JSONObject pack = State.find(s.packages, "product_id", String.valueOf(p.get("product_id")));
        // A new sign-up for the name of an unpaid one (a retry after a failed payment) replaces it.
        if (name != null && pending(name, s)) {
            for (JSONArray a : new JSONArray[] {s.customers, s.members, s.signups}) {
                for (int i = a.length() - 1; i >= 0; i--) if (a.getJSONObject(i).getString("user_name").equalsIgnoreCase(name)) a.remove(i);
            }
        }
        if (name == null || name.trim().isEmpty() || taken(name, s)) return StandIn.fail("The user name is not available");
        if (State.find(s.customers, "email", String.valueOf(p.get("email"))) != null) return StandIn.fail("The email is already registered");
        if (!sponsor(p.get("sponsor_user_name"), s)) return StandIn.fail("Invalid sponsor");
        if (pack == null) return StandIn.fail("No such package");
        if (State.find(s.paymentMethods, "code", String.valueOf(method)) == null) return StandIn.fail("No such payment method");
        String userId = String.valueOf(next(s.members, "user_id")), customerId = String.valueOf(next(s.customers, "customer_id"));
        JSONArray addresses = new JSONArray().put(new JSONObject().put("address_id", "1").put("firstname", p.get("firstname"))
                .put("lastname", p.get("lastname")).put("company", "").put("address_1", p.get("address_1")).put("address_2", p.get("address_2"))
                .put("postcode", p.get("post_code")).put("city", p.get("city")).put("zone_id", p.get("zone_id")).put("country_id", p.get("country_id")));
        if (p.containsKey("shipping_address_address_1")) {
            JSONObject a = new JSONObject().put("address_id", "2");
            for (String k : new String[] {"firstname", "lastname", "company", "address_1", "address_2", "postcode", "city", "zone_id", "country_id"}) {
                a.put(k, p.get("shipping_address_" + k));
            }
            addresses.put(a);
        }
        s.customers.put(new JSONObject().put("customer_id", customerId).put("user_id", userId).put("user_name", name)
                .put("email", p.get("email")).put("password", p.get("password")).put("firstname", p.get("firstname"))
                .put("lastname", p.get("lastname")).put("telephone", p.get("telephone")).put("gender", p.get("gender"))
                .put("dob", p.get("date_of_birth")).put("user_type", "partner").put("addresses", addresses));
        s.members.put(new JSONObject().put("user_id", userId).put("user_name", name).put("password", p.get("password"))
                .put("tran_password", "").put("sponsor", p.get("sponsor_user_name")).put("position", p.get("position")).put("balance", 0)
                .put("full_name", p.get("firstname") + " " + p.get("lastname")).put("email", p.get("email"))
                .put("product_id", pack.getString("product_id")).put("date_of_joining", java.time.LocalDate.now().toString()));
        String id = String.valueOf(next(s.signups, "transaction_id"));
        double sub = Catalog.price(pack) * Integer.parseInt(p.get("quantity"));
        s.signups.put(new JSONObject().put("transaction_id", id).put("user_name", name).put("paid", false).put("amount", sub + Orders.tax(sub, s)));
        String url = "https://shop-backend.example/store/index.php?route=";
        JSONObject pay = method.equals("ewallet") ? new JSONObject().put("submit_url", url + "api/register/ewallet_payment")
                : new JSONObject().put("squareuplink_url", url + "payment/squareup&amp;transaction_id=" + id);
        return StandIn.ok("message", "Registered").put("payment",
                new JSONObject().put("transaction_id", id).put("payment", pay));
    }

    static int next(JSONArray a, String key) throws Exception {
        int max = 0;
        for (JSONObject o : State.list(a)) max = Math.max(max, o.getInt(key));
        return max + 1;
    }

    /** Whether the user's partner sign-up still waits for its payment (the card page never settles one). */
    static boolean pending(String name, State s) throws Exception {
        for (JSONObject t : State.list(s.signups)) if (t.getString("user_name").equalsIgnoreCase(name) && !t.getBoolean("paid")) return true;
        return false;
    }

    static JSONObject ewallet(Map<String, String> p, State s) throws Exception {
        JSONObject t = State.find(s.signups, "transaction_id", String.valueOf(p.get("transaction_id")));
        JSONObject payer = State.find(s.members, "user_name", String.valueOf(p.get("username")));
        if (t == null || t.getBoolean("paid")) return StandIn.fail("No such transaction");
        if (payer == null || !payer.getString("tran_password").equals(p.get("tran_pswd"))) return StandIn.fail("Invalid user name or transaction password");
        if (payer.getDouble("balance") < t.getDouble("amount")) return StandIn.fail("Insufficient balance in the e-wallet");
        payer.put("balance", State.cents(payer.getDouble("balance") - t.getDouble("amount")));
        t.put("paid", true);
        return StandIn.ok("message", "Payment completed");
    }

    static JSONObject privacyPolicy(State s) throws Exception {
        return StandIn.ok("policy", s.privacyPolicy);
    }
}
