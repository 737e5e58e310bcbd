// Stands in for the app's back-end server (which cannot be had here): the back office's repurchase, checkout and order routes.
package standin;

import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Repurchase {
    static JSONArray rows(State s, String key) throws Exception {
        return s.repurchase.getJSONArray(key);
    }

    static JSONObject products(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : State.list(rows(s, "products"))) {
            out.put(new JSONObject().put("product_id", o.getString("product_id")).put("prod_img", o.getString("image")).put("product_name", o.getString("name"))
                    .put("product_value", Profile.money(o.getDouble("price"), m, s)).put("pair_value", Epins.num(o.getDouble("pair_value"))));
        }
        return StandIn.ok("data", State.page(out, p, "50"));
    }

    static JSONArray addresses(JSONObject m, State s) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject a : State.list(State.mine(rows(s, "addresses"), "user", m))) {
            out.put(new JSONObject(a, new String[] {"id", "name", "address", "town", "pin", "mobile", "default_address"}));
        }
        return out;
    }

    static JSONObject checkout(JSONObject m, State s) throws Exception {
        return StandIn.ok("data", new JSONObject().put("user_addresses", addresses(m, s)));
    }

    static JSONObject addAddress(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject a = new JSONObject().put("user", m.getString("user_name")).put("default_address", "0");
        for (String k : new String[] {"name", "address", "town", "pin", "mobile"}) {
            if (p.getOrDefault(k, "").trim().isEmpty()) return StandIn.fail("The " + k + " field is required");
            a.put(k, p.get(k).trim());
        }
        int id = 1;
        for (JSONObject o : State.list(rows(s, "addresses"))) id = Math.max(id, o.getInt("id") + 1);
        rows(s, "addresses").put(a.put("id", String.valueOf(id)));
        return StandIn.ok("data", addresses(m, s));
    }

    static JSONObject deleteAddress(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONArray all = rows(s, "addresses");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (a.getString("id").equals(p.get("address")) && a.getString("user").equals(m.getString("user_name"))) {
                all.remove(i);
                return StandIn.ok("data", addresses(m, s));
            }
        }
        return StandIn.fail("Invalid address");
    }

    /** Null when the user's transaction password matches, else the refusal. */
    static JSONObject wallet(Map<String, String> p, State s) throws Exception {
        JSONObject u = State.find(s.members, "user_name", String.valueOf(p.get("ewallet_user")));
        if (u == null) return StandIn.fail("Invalid user name");
        return u.getString("tran_password").equals(p.get("transaction_password")) ? null : StandIn.fail("Invalid transaction password");
    }

    static JSONObject checkPassword(Map<String, String> p, State s) throws Exception {
        JSONObject no = wallet(p, s);
        return no != null ? no : StandIn.ok("message", "Transaction password is valid");
    }

    static JSONObject order(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject address = null;
        for (JSONObject a : State.list(addresses(m, s))) if (a.getString("id").equals(p.get("address_id"))) address = a;
        if (address == null) return StandIn.fail("Please select address");
        JSONArray items = new JSONArray();
        double total = 0;
        int count = Integer.parseInt(p.getOrDefault("count", "0"));
        for (int i = 0; i < count; i++) {
            JSONObject pr = State.find(rows(s, "products"), "product_id", String.valueOf(p.get("product_" + i)));
            int q = Integer.parseInt(p.getOrDefault("quantity_" + i, "0"));
            if (pr == null || q < 1) return StandIn.fail("Invalid product");
            total += pr.getDouble("price") * q;
            items.put(new JSONObject().put("model", pr.getString("model")).put("price", pr.getDouble("price")).put("quantity", q).put("pair_value", pr.getDouble("pair_value")));
        }
        if (count == 0) return StandIn.fail("Your cart is empty");
        String method = "free";
        if (!"free".equals(p.get("paymode"))) {
            JSONObject no = wallet(p, s), u = State.find(s.members, "user_name", String.valueOf(p.get("ewallet_user")));
            if (no != null) return no;
            if (u.getDouble("balance") < total) return StandIn.fail("Insufficient balance");
            u.put("balance", State.cents(u.getDouble("balance") - total));
            method = "ewallet";
        }
        String invoice = "RPR" + (1001 + rows(s, "orders").length());
        rows(s, "orders").put(new JSONObject().put("invoice_no", invoice).put("user", m.getString("user_name")).put("date", LocalDate.now().toString())
                .put("payment_method", method).put("total", total).put("address", address).put("products", items));
        return StandIn.ok("data", new JSONObject().put("invoice_no", invoice));
    }

    static JSONObject report(JSONObject m, Map<String, String> p, State s) throws Exception {
        String from = String.valueOf(p.get("from_date")), to = String.valueOf(p.get("to_date"));
        JSONArray out = new JSONArray();
        for (JSONObject o : State.list(State.mine(rows(s, "orders"), "user", m))) {
            if (o.getString("date").compareTo(from) < 0 || o.getString("date").compareTo(to) > 0) continue;
            out.put(new JSONObject().put("invoice_no", o.getString("invoice_no")).put("user_name", m.getString("user_name")).put("full_name", m.getString("full_name"))
                    .put("date_of_submission", o.getString("date")).put("payment_method", o.getString("payment_method")).put("total_amount", Profile.money(o.getDouble("total"), m, s)));
        }
        return StandIn.ok("data", State.page(out, p, "50"));
    }

    static JSONObject history(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : State.list(State.mine(rows(s, "orders"), "user", m))) {
            JSONArray products = new JSONArray();
            double pv = 0;
            for (JSONObject i : State.list(o.getJSONArray("products"))) {
                pv += i.getDouble("pair_value") * i.getInt("quantity");
                products.put(new JSONObject().put("model", i.getString("model")).put("price", Profile.money(i.getDouble("price"), m, s)).put("quantity", String.valueOf(i.getInt("quantity")))
                        .put("pair_value", Epins.num(i.getDouble("pair_value")))
                        .put("total_pair_value", Epins.num(i.getDouble("pair_value") * i.getInt("quantity"))).put("total", Profile.money(i.getDouble("price") * i.getInt("quantity"), m, s)));
            }
            JSONObject a = o.getJSONObject("address"), row = new JSONObject().put("order_id_with_prefix", o.getString("invoice_no"))
                    .put("user_name", m.getString("user_name")).put("customer_name", m.getString("full_name")).put("products", products)
                    .put("total_pair_value", Epins.num(pv)).put("shipping_method", "Free Shipping").put("date_added", o.getString("date"))
                    .put("order_total", new JSONArray().put(new JSONObject().put("code", "total").put("title", "Total").put("value", Profile.money(o.getDouble("total"), m, s))));
            for (String k : new String[] {"shipping_", "payment_"}) {
                row.put(k + "firstname", a.getString("name")).put(k + "lastname", "").put(k + "address_1", a.getString("address"))
                        .put(k + "city", a.getString("town")).put(k + "zone", a.getString("pin")).put(k + "country", "");
            }
            out.put(row);
        }
        return StandIn.ok("data", State.page(out, p, "50"));
    }
}
