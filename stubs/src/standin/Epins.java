// Stands in for the app's back-end server (which cannot be had here): the back office's e-pin and package upgrade routes.
package standin;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Epins {
    static String num(double d) {
        return new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
    }

    static JSONArray pins(State s) throws Exception {
        return s.epins.getJSONArray("pins");
    }

    static JSONObject amounts(JSONObject m, State s) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject a : State.list(s.epins.getJSONArray("amounts"))) out.put(new JSONObject().put("id", a.getString("id")).put("amount", Profile.money(a.getDouble("amount"), m, s)));
        return StandIn.ok("data", out);
    }

    static JSONObject request(JSONObject m, Map<String, String> p, State s) throws Exception {
        // The amount comes back as it was shown, in the member's currency.
        JSONObject a = null;
        for (JSONObject o : State.list(s.epins.getJSONArray("amounts"))) if (Profile.money(o.getDouble("amount"), m, s).equals(p.get("amount"))) a = o;
        if (a == null) return StandIn.fail("Invalid amount");
        if (!String.valueOf(p.get("count")).matches("0*[1-9][0-9]?")) return StandIn.fail("Invalid count");
        s.epins.getJSONArray("requests").put(new JSONObject().put("user", m.getString("user_name")).put("amount", a.getString("amount"))
                .put("count", Integer.parseInt(p.get("count"))).put("date", LocalDate.now().toString()).put("status", "pending"));
        return StandIn.ok("message", "E-pin request sent successfully");
    }

    static JSONObject mine(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject o : State.list(State.mine(pins(s), "owner", m))) {
            rows.put(new JSONObject().put("pin", o.getString("pin")).put("pin_amount", Profile.money(o.getDouble("amount"), m, s))
                    .put("pin_balance_amount", Profile.money(o.getDouble("balance"), m, s)).put("status", o.getString("status"))
                    .put("pin_uploded_date", o.getString("date")).put("pin_expiry_date", o.getString("expiry")));
        }
        return StandIn.ok("data", State.page(rows, p, "50"));
    }

    /** The member's pin with this number that still has balance, or null. */
    static JSONObject usable(JSONObject m, String pin, State s) throws Exception {
        JSONObject o = State.find(pins(s), "pin", String.valueOf(pin));
        return o != null && o.getString("owner").equals(m.getString("user_name")) && o.getString("status").equals("active") ? o : null;
    }

    static JSONObject list(JSONObject m, State s) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : State.list(pins(s))) {
            if (usable(m, o.getString("pin"), s) != null) out.put(new JSONObject().put("pin_numbers", o.getString("pin")).put("pin_id", o.getString("pin_id")));
        }
        return StandIn.ok("data", out);
    }

    static JSONObject transfer(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject pin = usable(m, p.get("epin"), s), to = State.find(s.members, "user_name", String.valueOf(p.get("transfer_user")));
        if (pin == null) return StandIn.fail("Invalid E-pin");
        if (to == null) return StandIn.fail("Invalid user name");
        pin.put("owner", to.getString("user_name"));
        s.epins.getJSONArray("transfers").put(new JSONObject().put("from", m.getString("user_name")).put("to", to.getString("user_name"))
                .put("pin", pin.getString("pin")).put("date", LocalDate.now().toString()));
        return StandIn.ok("message", "E-pin transferred successfully");
    }

    static JSONObject balance(JSONObject m, State s) throws Exception {
        return StandIn.ok("data", Profile.money(m.getDouble("balance"), m, s));
    }

    static JSONObject purchase(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject a = State.find(s.epins.getJSONArray("amounts"), "id", String.valueOf(p.get("amount")));
        if (a == null) return StandIn.fail("Invalid amount");
        if (!String.valueOf(p.get("pin_count")).matches("[0-9]{1,3}") || Integer.parseInt(p.get("pin_count")) == 0) return StandIn.fail("Invalid count");
        if (!m.getString("tran_password").equals(p.get("passcode"))) return StandIn.fail("Invalid transaction password");
        int count = Integer.parseInt(p.get("pin_count"));
        double amount = a.getDouble("amount"), left = Profile.left(count * Double.parseDouble(Profile.money(amount, m, s)), m, s);
        if (left < 0) return StandIn.fail("Insufficient balance");
        m.put("balance", left);
        for (int i = 0; i < count; i++) {
            int id = pins(s).length() + 1;
            pins(s).put(new JSONObject().put("pin_id", String.valueOf(id)).put("pin", "NS-" + (1000 + id)).put("owner", m.getString("user_name"))
                    .put("amount", amount).put("balance", amount).put("status", "active").put("date", LocalDate.now().toString())
                    .put("expiry", LocalDate.now().plusYears(1).toString()));
        }
        return StandIn.ok("message", "E-pin purchased successfully");
    }

    static JSONObject report(JSONObject m, Map<String, String> p, State s) throws Exception {
        String me = m.getString("user_name"), other = p.getOrDefault("to_user_name", "");
        String from = String.valueOf(p.get("week_date1")), to = String.valueOf(p.get("week_date2"));
        JSONArray rows = new JSONArray();
        for (JSONObject t : State.list(s.epins.getJSONArray("transfers"))) {
            boolean sent = t.getString("from").equals(me);
            String with = sent ? t.getString("to") : t.getString("from"), date = t.getString("date");
            if (!sent && !t.getString("to").equals(me) || !other.isEmpty() && !other.equals(with) || date.compareTo(from) < 0 || date.compareTo(to) > 0) continue;
            rows.put(new JSONObject().put("user_full_name", State.find(s.members, "user_name", with).getString("full_name"))
                    .put("epin", t.getString("pin")).put("transfer_date", date).put("type", sent ? "send" : "received"));
        }
        return StandIn.ok("data", State.page(rows, p, "50"));
    }

    static JSONObject pack(JSONObject pk, JSONObject m, State s) throws Exception {
        return new JSONObject().put("product_id", pk.getString("product_id")).put("product_name", pk.getString("name"))
                .put("package_id", pk.getString("model")).put("price", Profile.money(pk.getDouble("price"), m, s)).put("pair_value", num(pk.getDouble("pair_value")));
    }

    /** The package the member may upgrade to, or null. */
    static JSONObject upgrade(JSONObject m, String id, State s) throws Exception {
        JSONObject now = State.find(s.packages, "product_id", m.getString("product_id")), pk = State.find(s.packages, "product_id", String.valueOf(id));
        return pk != null && pk.getDouble("price") > now.getDouble("price") ? pk : null;
    }

    static double payable(JSONObject m, JSONObject pk, State s) throws Exception {
        return State.cents(pk.getDouble("price") - State.find(s.packages, "product_id", m.getString("product_id")).getDouble("price"));
    }

    static JSONObject upgradeDetails(JSONObject m, State s) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject pk : State.list(s.packages)) {
            if (upgrade(m, pk.getString("product_id"), s) != null) list.put(new JSONObject().put("product_name", pk.getString("name"))
                    .put("price", Profile.money(pk.getDouble("price"), m, s)).put("product_id", pk.getString("product_id")));
        }
        JSONObject data = new JSONObject().put("current_package_details", pack(State.find(s.packages, "product_id", m.getString("product_id")), m, s))
                .put("upgradable_package_list", list);
        return StandIn.ok("data", data);
    }

    static JSONObject packageDetails(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject pk = upgrade(m, p.get("product_id"), s);
        if (pk == null) return StandIn.fail("Invalid package");
        return StandIn.ok("packge_details", pack(pk, m, s).put("amount_payable", Profile.money(payable(m, pk, s), m, s)));
    }

    static JSONObject checkPin(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject pin = State.find(pins(s), "pin", String.valueOf(p.get("epin")));
        if (pin == null || !pin.getString("owner").equals(m.getString("user_name"))) return StandIn.fail("Invalid E-pin");
        if (usable(m, pin.getString("pin"), s) == null) return StandIn.fail("E-pin already used");
        // Worked out in the member's currency, from the posted amount and the pin's balance as shown, so that used + still to pay = the posted amount.
        double need = Double.parseDouble(p.get("payment_amount")), shown = Double.parseDouble(Profile.money(pin.getDouble("balance"), m, s)), used = Math.min(need, shown);
        JSONObject info = new JSONObject().put("pin", pin.getString("pin")).put("amount", Profile.money(pin.getDouble("amount"), m, s))
                .put("balance_amount", State.money(shown - used)).put("epin_used_amount", State.money(used));
        return StandIn.ok("data", new JSONObject().put("pin_info", info).put("amount_reached", State.money(need - used)));
    }

    static JSONObject submitUpgrade(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject pk = upgrade(m, p.get("product_id"), s);
        if (pk == null) return StandIn.fail("Invalid package");
        double need = payable(m, pk, s);
        String method = String.valueOf(p.get("payment_method"));
        if (method.equals("ewallet")) {
            if (!m.getString("tran_password").equals(p.get("transaction_password"))) return StandIn.fail("Invalid transaction password");
            if (m.getDouble("balance") < need) return StandIn.fail("Insufficient balance");
            m.put("balance", State.cents(m.getDouble("balance") - need));
        } else if (method.equals("epin")) {
            JSONArray use = new JSONArray();
            double left = need;
            for (int i = 0; i < Integer.parseInt(p.getOrDefault("epin_count", "0")); i++) {
                JSONObject pin = usable(m, p.get("epin" + i), s);
                if (pin == null) return StandIn.fail("Invalid E-pin");
                use.put(pin);
                left = State.cents(left - Math.min(left, pin.getDouble("balance")));
            }
            if (left > 0) return StandIn.fail("Insufficient E-pin amount");
            left = need;
            for (JSONObject pin : State.list(use)) {
                double used = Math.min(left, pin.getDouble("balance"));
                left = State.cents(left - used);
                pin.put("balance", State.cents(pin.getDouble("balance") - used));
                if (pin.getDouble("balance") == 0) pin.put("status", "used");
            }
        } else if (!method.equals("free_upgrade")) {
            return StandIn.fail("Invalid payment method");
        } else if (need > 0) {
            return StandIn.fail("This upgrade is not free: please pay " + Profile.money(need, m, s));
        }
        m.put("product_id", pk.getString("product_id"));
        return StandIn.ok("message", "Package upgraded successfully");
    }
}
