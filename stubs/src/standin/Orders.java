// Stands in for the app's back-end server (which cannot be had here): checkout, payments, orders and product returns.
package standin;

import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Orders {
    static final String BASE = "https://shop-backend.example/store/index.php?route=";

    static JSONObject customer(Map<String, String> p, State s) throws Exception {
        return s.customer(p.get("customer_id"), p.get("user_id"));
    }

    static JSONObject addresses(Map<String, String> p, State s) throws Exception {
        JSONObject c = State.find(s.customers, "customer_id", String.valueOf(p.get("id")));
        if (c == null) return StandIn.fail("Please log in");
        JSONArray data = new JSONArray();
        for (JSONObject a : State.list(c.getJSONArray("addresses"))) data.put(Shop.address(a, s));
        return StandIn.ok("data", data);
    }

    /** Catalog goods may also be paid on delivery or at the store; sign-up packages are paid online only. */
    static JSONObject paymentOptions(Map<String, String> p, State s) throws Exception {
        int count = Integer.parseInt(p.get("count"));
        if (count == 0) return StandIn.fail("Your cart is empty");
        boolean goods = true;
        for (int i = 0; i < count; i++) {
            String id = String.valueOf(p.get("product_id" + i));
            if (State.find(s.products, "product_id", id) == null) goods = false;
            if (!goods && State.find(s.packages, "product_id", id) == null) return StandIn.fail("No such product");
        }
        JSONArray methods = new JSONArray(goods ? s.deliveryPaymentMethods.toString() : "[]");
        for (JSONObject m : State.list(s.paymentMethods)) methods.put(m);
        return StandIn.ok("payment", methods).put("shipping", s.shippingMethods);
    }

    static String address(Map<String, String> p, String prefix) {
        return p.get(prefix + "firstname") + " " + p.get(prefix + "lastname") + "<br/>" + p.get(prefix + "address_1") + "<br/>"
                + p.get(prefix + "city") + " " + p.get(prefix + "postcode") + "<br/>" + p.get(prefix + "zone") + ", " + p.get(prefix + "country");
    }

    /** Prices the posted lines from the catalog and stores the order, pending payment. */
    static JSONObject confirm(Map<String, String> p, State s) throws Exception {
        JSONObject c = customer(p, s);
        if (c == null) return StandIn.fail("Please log in");
        JSONObject method = State.find(s.deliveryPaymentMethods, "code", String.valueOf(p.get("payment_method_code")));
        if (method == null) method = State.find(s.paymentMethods, "code", String.valueOf(p.get("payment_method_code")));
        if (method == null) return StandIn.fail("Please choose a payment method");
        JSONObject ship = State.find(s.shippingMethods, "code", String.valueOf(p.get("shipping_method_code")));
        if (ship == null) return StandIn.fail("Please choose a delivery method");
        int count = Integer.parseInt(p.get("count"));
        if (count == 0) return StandIn.fail("Your cart is empty");
        JSONArray products = new JSONArray(), lines = new JSONArray();
        double sub = 0;
        for (int i = 0; i < count; i++) {
            JSONObject pr = State.find(s.products, "product_id", String.valueOf(p.get("product_id" + i)));
            int qty = qty(p.get("qty" + i));
            if (pr == null) return StandIn.fail("No such product");
            if (qty < 1 || qty > pr.getInt("quantity")) return StandIn.fail(pr.getString("name") + " is not available in that quantity");
            double price = pr.getDouble("special") > 0 ? pr.getDouble("special") : pr.getDouble("price");
            sub += price * qty;
            products.put(new JSONObject().put("product_id", pr.getString("product_id")).put("name", pr.getString("name"))
                    .put("quantity", qty).put("price", State.money(price)).put("vat", State.money(tax(price * qty, s))));
            lines.put(new JSONObject().put("name", pr.getString("name")).put("model", pr.getString("model"))
                    .put("quantity", qty).put("total", State.money(price * qty)));
        }
        double vat = tax(sub, s), total = sub + vat + ship.getDouble("cost");
        JSONObject totals = new JSONObject().put("Sub-Total", State.money(sub)).put("VAT", State.money(vat))
                .put(ship.getString("title"), State.money(ship.getDouble("cost"))).put("Total", State.money(total));
        String id = String.valueOf(s.orders.length() + 1), today = LocalDate.now().toString();
        s.orders.put(new JSONObject().put("order_id", id).put("customer_id", c.getString("customer_id")).put("paid", false)
                .put("name", p.get("payment_address_firstname") + " " + p.get("payment_address_lastname")).put("date_added", today)
                .put("status", "Pending").put("total", total).put("payment_code", method.getString("code"))
                .put("payment_method", method.getString("title")).put("shipping_method", ship.getString("title"))
                .put("payment_address", address(p, "payment_address_")).put("shipping_address", address(p, "shipping_address_"))
                .put("products", lines).put("totals", totals)
                .put("histories", new JSONArray().put(history("Pending", p.get("comment")))));
        String payment = method.getString("code").equals("ewallet") ? BASE + "api/payment/ewallet" : BASE + "payment/" + method.getString("code");
        return StandIn.ok("order_id", id).put("payment", payment).put("products", products).put("totals", totals);
    }

    /** The tax on an amount at the store's rate. */
    static double tax(double amount, State s) {
        return amount * Double.parseDouble(s.taxRate) / 100;
    }

    static JSONObject history(String status, String comment) throws Exception {
        return new JSONObject().put("date_added", LocalDate.now().toString()).put("status", status).put("comment", comment);
    }

    /** Settles a pending order paid on delivery or at the store. */
    static JSONObject settle(Map<String, String> p, State s, String code) throws Exception {
        JSONObject o = State.find(s.orders, "order_id", String.valueOf(p.get("order_id")));
        if (o == null || !o.getString("payment_code").equals(code) || !code.equals(p.get("code")) || o.getBoolean("paid")) return StandIn.fail("No such order");
        o.put("paid", true).put("status", "Processing").getJSONArray("histories").put(history("Processing", ""));
        return new JSONObject().put("status", true);
    }

    static JSONObject ewallet(Map<String, String> p, State s) throws Exception {
        JSONObject o = State.find(s.orders, "order_id", String.valueOf(p.get("order_id")));
        JSONObject m = State.find(s.members, "user_name", String.valueOf(p.get("username")));
        if (o == null || o.getBoolean("paid") || !o.getString("payment_code").equals("ewallet")) return StandIn.fail("No such order");
        if (m == null || !m.getString("tran_password").equals(p.get("tran_pswd"))) return StandIn.fail("Invalid user name or transaction password");
        if (m.getDouble("balance") < o.getDouble("total")) return StandIn.fail("Insufficient balance in the e-wallet");
        m.put("balance", State.cents(m.getDouble("balance") - o.getDouble("total")));
        o.put("paid", true).put("status", "Processing").getJSONArray("histories").put(history("Processing", "Paid from the e-wallet"));
        return StandIn.ok("message", "Payment completed");
    }

    static JSONObject history(Map<String, String> p, State s) throws Exception {
        JSONObject c = customer(p, s);
        if (c == null) return StandIn.fail("Please log in");
        JSONArray mine = new JSONArray(), page = new JSONArray();
        for (int i = s.orders.length() - 1; i >= 0; i--) {
            JSONObject o = s.orders.getJSONObject(i);
            if (o.getString("customer_id").equals(c.getString("customer_id"))) mine.put(o);
        }
        for (JSONObject o : State.list(State.page(mine, p, null))) {
            int n = 0;
            for (JSONObject l : State.list(o.getJSONArray("products"))) n += l.getInt("quantity");
            page.put(new JSONObject().put("order_id", o.getString("order_id")).put("name", o.getString("name"))
                    .put("date_added", o.getString("date_added")).put("products", n).put("total", State.money(o.getDouble("total")))
                    .put("status", o.getString("status")));
        }
        return StandIn.ok("order_history", new JSONObject().put("orders", page));
    }

    static JSONObject order(Map<String, String> p, State s) throws Exception {
        JSONObject c = customer(p, s);
        JSONObject o = State.find(s.orders, "order_id", String.valueOf(p.get("order_id")));
        if (c == null || o == null || !o.getString("customer_id").equals(c.getString("customer_id"))) return StandIn.fail("No such order");
        JSONArray totals = new JSONArray();
        for (String k : new String[] {"Sub-Total", "VAT", "Flat Shipping Rate", "Total"}) {
            totals.put(new JSONObject().put("title", k).put("text", o.getJSONObject("totals").getString(k)));
        }
        JSONObject out = StandIn.ok("totals", totals);
        for (String k : new String[] {"order_id", "products", "histories", "date_added", "payment_method", "shipping_method", "payment_address", "shipping_address"}) {
            out.put(k, o.get(k));
        }
        return out;
    }

    /** The posted quantity, or 0 when it is empty or not a whole number. */
    static int qty(String value) {
        return String.valueOf(value).matches("\\d{1,9}") ? Integer.parseInt(value) : 0;
    }

    static JSONObject reasons(State s) throws Exception {
        return StandIn.ok("reason", s.returnReasons);
    }

    static JSONObject returnProduct(Map<String, String> p, State s) throws Exception {
        JSONObject c = customer(p, s);
        if (c == null) return StandIn.fail("Please log in");
        JSONObject o = State.find(s.orders, "order_id", String.valueOf(p.get("order_id")));
        if (o == null || !o.getString("customer_id").equals(c.getString("customer_id"))) return StandIn.fail("No such order");
        JSONObject line = State.find(o.getJSONArray("products"), "model", String.valueOf(p.get("model")));
        if (line == null) return StandIn.fail("The product is not in this order");
        int qty = qty(p.get("quantity"));
        if (qty < 1) return StandIn.fail("Please enter the quantity to return");
        if (qty > line.getInt("quantity")) return StandIn.fail("The quantity is more than was ordered");
        JSONObject reason = State.find(s.returnReasons, "return_reason_id", String.valueOf(p.get("return_reason_id")));
        if (reason == null) return StandIn.fail("Please choose a reason");
        s.returns.put(new JSONObject().put("return_id", String.valueOf(s.returns.length() + 1)).put("customer_id", c.getString("customer_id"))
                .put("order_id", o.getString("order_id")).put("name", p.get("firstname") + " " + p.get("lastname"))
                .put("date_added", LocalDate.now().toString()).put("date_ordered", o.getString("date_added")).put("status", "Awaiting Products")
                .put("reason", reason.getString("name")).put("opened", p.get("opened")).put("action", "").put("comment", p.get("comment"))
                .put("products", new JSONArray().put(new JSONObject().put("name", line.getString("name")).put("model", line.getString("model")).put("quantity", qty)))
                .put("histories", new JSONArray().put(history("Awaiting Products", p.get("comment")))));
        return StandIn.ok("message", "Your return request has been submitted");
    }

    static JSONObject returns(Map<String, String> p, State s) throws Exception {
        JSONObject c = customer(p, s);
        if (c == null) return StandIn.fail("Please log in");
        JSONArray data = new JSONArray();
        for (JSONObject r : State.list(s.returns)) {
            JSONObject o = new JSONObject(r.toString());
            if (o.remove("customer_id").equals(c.getString("customer_id"))) data.put(o);
        }
        return StandIn.ok("data", data);
    }
}
