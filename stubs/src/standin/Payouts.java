// Stands in for the app's back-end server (which cannot be had here): payout requests, their lists and the transaction password.
package standin;

import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Payouts {
    static String money(double d) {
        return String.format("%.2f", d);
    }

    static double held(JSONObject m, State s) throws Exception {
        double h = 0;
        for (JSONObject o : State.list(s.payouts)) if (mine(o, m) && o.getString("status").equals("pending")) h += o.getDouble("amount");
        return h;
    }

    static boolean mine(JSONObject o, JSONObject m) throws Exception {
        return o.getString("user_name").equals(m.getString("user_name"));
    }

    static JSONObject details(JSONObject m, State s) throws Exception {
        double bal = m.getDouble("balance"), min = s.payoutLimits.getDouble("min"), max = s.payoutLimits.getDouble("max"), held = held(m, s);
        JSONArray rows = new JSONArray().put(row("Balance", bal)).put(row("Requested", held)).put(row("Minimum payout", min)).put(row("Maximum payout", max));
        return new JSONObject().put("status", true).put("possible_payout_amount", money(bal < min ? 0 : Math.min(bal, max)))
                .put("data", rows).put("request_amount_exist", held > 0);
    }

    static JSONObject row(String particulars, double amount) throws Exception {
        return new JSONObject().put("particulars", particulars).put("amount", money(amount));
    }

    static JSONObject request(JSONObject m, Map<String, String> p, State s) throws Exception {
        double amount, min = s.payoutLimits.getDouble("min"), max = s.payoutLimits.getDouble("max");
        try {
            amount = Double.parseDouble(p.get("payout_amount"));
        } catch (RuntimeException e) {
            return StandIn.fail("Please enter a valid amount");
        }
        if (amount > m.getDouble("balance")) return StandIn.fail("Insufficient balance");
        if (amount < min || amount > max) return StandIn.fail("Payout amount must be between " + money(min) + " and " + money(max));
        m.put("balance", m.getDouble("balance") - amount);
        s.payouts.put(new JSONObject().put("user_name", m.getString("user_name")).put("amount", amount).put("status", "pending")
                .put("requested_date", LocalDate.now().toString()).put("date", LocalDate.now().toString()));
        return new JSONObject().put("status", true).put("message", "Payout request sent successfully");
    }

    static JSONObject cancel(JSONObject m, State s) throws Exception {
        double held = held(m, s);
        if (held == 0) return StandIn.fail("No pending payout request");
        for (JSONObject o : State.list(s.payouts)) {
            if (mine(o, m) && o.getString("status").equals("pending")) o.put("status", "deleted").put("date", LocalDate.now().toString());
        }
        m.put("balance", m.getDouble("balance") + held);
        return new JSONObject().put("status", true).put("message", "Payout request cancelled");
    }

    static JSONObject pending(JSONObject m, State s) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject o : State.list(s.payouts)) {
            if (mine(o, m) && o.getString("status").equals("pending")) rows.put(new JSONArray().put(o.getString("requested_date")).put(money(o.getDouble("amount"))));
        }
        return new JSONObject().put("status", true).put("data", new JSONObject().put("pending_requests", rows));
    }

    static JSONObject byStatus(JSONObject m, Map<String, String> p, State s) throws Exception {
        int offset = Integer.parseInt(p.get("offset")), limit = Integer.parseInt(p.get("limit")), i = 0;
        JSONArray rows = new JSONArray();
        for (JSONObject o : State.list(s.payouts)) {
            if (!mine(o, m) || !o.getString("status").equals(p.get("status")) || i++ < offset || rows.length() == limit) continue;
            String amount = money(o.getDouble("amount")), method = m.optString("payout_type", "Bank Transfer");
            rows.put(new JSONObject().put("user_name", m.getString("user_name")).put("full_name", m.getString("full_name"))
                    .put("user_detail_name", m.getString("full_name")).put("balance_amount", money(m.getDouble("balance")))
                    .put("payout_amount", amount).put("requested_date", o.getString("requested_date")).put("payout_type", method)
                    .put("updated_date", o.getString("date")).put("paid_date", o.getString("date"))
                    .put("paid_amount", amount).put("payment_method", method));
        }
        return new JSONObject().put("status", true).put("data", rows);
    }

    static JSONObject changeTransPassword(JSONObject m, Map<String, String> p) throws Exception {
        if (!m.getString("tran_password").equals(p.get("old_tran_password"))) return StandIn.fail("Invalid current transaction password");
        m.put("tran_password", p.get("new_tran_password"));
        return new JSONObject().put("status", true).put("message", "Transaction password changed successfully");
    }

    static JSONObject sendTransPassword(JSONObject m) throws Exception {
        return new JSONObject().put("status", true).put("message", "Transaction password sent to " + m.getString("email"));
    }
}
