// Stands in for the app's back-end server (which cannot be had here): sponsoring a new member (register/...).
package standin;

import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Sponsor {
    static JSONObject config(State s) throws Exception {
        return StandIn.ok("data", new JSONObject().put("user_name_type", s.modules.getString("user_name_type")));
    }

    static JSONObject products(JSONObject m, State s) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject k : State.list(s.packages)) {
            data.put(new JSONObject().put("product_id", k.getString("product_id")).put("product_name", k.getString("name"))
                    .put("product_value", Profile.money(k.getDouble("price"), m, s)).put("total_amount", Profile.money(k.getDouble("price") + s.regAmount, m, s)));
        }
        return StandIn.ok("reg_amount", Profile.money(s.regAmount, m, s)).put("data", data);
    }

    static JSONObject submit(JSONObject m, Map<String, String> p, State s) throws Exception {
        String user = p.getOrDefault("user_name_entry", "m" + (s.members.length() + 1000)), pw = p.get("pswd");
        JSONObject sponsor = State.find(s.members, "user_name", String.valueOf(p.get("sponsor_user_name")));
        JSONObject pack = State.find(s.packages, "product_id", String.valueOf(p.get("product_id")));
        boolean products = s.modules.getString("product_status").equalsIgnoreCase("yes");
        if (sponsor == null) return StandIn.fail("Invalid sponsor");
        if (State.find(s.members, "user_name", user) != null) return StandIn.fail("User name already exists");
        if (pw == null || pw.length() < 6 || !pw.equals(p.get("cpswd"))) return StandIn.fail("Passwords do not match");
        if (products && pack == null) return StandIn.fail("Invalid package");
        if (!"yes".equals(p.get("agree"))) return StandIn.fail("You must accept the terms");
        if (!"L".equals(p.get("position")) && !"R".equals(p.get("position"))) return StandIn.fail("Invalid position");
        String id = String.valueOf(s.members.length() + s.customers.length() + 100), first = p.get("first_name"), last = p.getOrDefault("last_name", ""), name = (first + " " + last).trim(), mail = p.get("email");
        s.members.put(new JSONObject().put("user_id", id).put("user_name", user).put("password", pw).put("tran_password", "").put("sponsor", sponsor.getString("user_name"))
                .put("position", p.get("position")).put("balance", 0).put("full_name", name).put("email", mail)
                .put("product_id", pack == null ? "" : pack.getString("product_id")).put("date_of_joining", LocalDate.now().toString()));
        s.customers.put(new JSONObject().put("customer_id", id).put("user_id", id).put("user_name", user).put("email", mail).put("password", pw)
                .put("firstname", first).put("lastname", last).put("telephone", p.get("mobile")).put("gender", "").put("dob", p.get("dob"))
                .put("user_type", "partner").put("addresses", new JSONArray()));
        double price = pack == null ? 0 : pack.getDouble("price");
        JSONObject data = new JSONObject().put("message_content", "<p>" + user + " has joined under " + sponsor.getString("user_name") + ".</p>")
                .put("username", user).put("full_nme", name).put("sponser", sponsor.getString("user_name"))
                .put("package", pack == null ? "" : pack.getString("name")).put("pack_amnt", Profile.money(price, m, s))
                .put("tot_amt", Profile.money(price + s.regAmount, m, s)).put("reg_amount", Profile.money(s.regAmount, m, s));
        return StandIn.ok("message", "Registration completed").put("data", data);
    }
}
