// Stands in for the app's back-end server (which cannot be had here): payout requests, their lists and the transaction password.
package standin;

import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Payouts {
    static double held(JSONObject m, State s) throws Exception {
        double h = 0;
        for (JSONObject o : State.list(State.mine(s.payouts, "user_name", m))) if (o.getString("status").equals("pending")) h += o.getDouble("amount");
        return h;
    }

    static JSONObject details(JSONObject m, State s) throws Exception {
        double bal = m.getDouble("balance"), min = s.payoutLimits.getDouble("min"), max = s.payoutLimits.getDouble("max"), requested = requested(m, s);
        JSONArray rows = new JSONArray().put(row("Balance", bal, m, s)).put(new JSONObject().put("particulars", "Requested").put("amount", State.money(requested))).put(row("Minimum payout", min, m, s)).put(row("Maximum payout", max, m, s));
        return StandIn.ok("possible_payout_amount", Profile.money(bal < min ? 0 : Math.min(bal, max), m, s))
                .put("data", rows).put("request_amount_exist", requested > 0);
    }

    /** The sum of the member's pending payouts, as listed. */
    static double requested(JSONObject m, State s) throws Exception {
        double r = 0;
        for (JSONObject o : State.list(State.mine(s.payouts, "user_name", m))) if (o.getString("status").equals("pending")) r += Double.parseDouble(shown(o, m, s));
        return r;
    }

    static JSONObject row(String particulars, double amount, JSONObject m, State s) throws Exception {
        return new JSONObject().put("particulars", particulars).put("amount", Profile.money(amount, m, s));
    }

    /** The payout's amount as listed: the figure typed, while the member's currency is still the one it was typed in. */
    static String shown(JSONObject o, JSONObject m, State s) throws Exception {
        return o.optString("currency_id").equals(m.optString("currency_id", "2")) ? State.money(o.getDouble("typed")) : Profile.money(o.getDouble("amount"), m, s);
    }

    static JSONObject request(JSONObject m, Map<String, String> p, State s) throws Exception {
        double typed, min = s.payoutLimits.getDouble("min"), max = s.payoutLimits.getDouble("max");
        try {
            typed = Double.parseDouble(p.get("payout_amount"));
        } catch (RuntimeException e) {
            return StandIn.fail("Please enter a valid amount");
        }
        // Typed in the member's currency and taken from the balance as shown: the whole shown balance takes the whole balance.
        double left = Profile.left(typed, m, s), amount = State.cents(m.getDouble("balance") - left), base = Profile.base(typed, m, s);
        if (left < 0) return StandIn.fail("Insufficient balance");
        if (base < min || base > max) return StandIn.fail("Payout amount must be between " + Profile.money(min, m, s) + " and " + Profile.money(max, m, s));
        m.put("balance", left);
        s.payouts.put(new JSONObject().put("user_name", m.getString("user_name")).put("amount", amount).put("typed", typed).put("currency_id", m.optString("currency_id", "2")).put("status", "pending")
                .put("requested_date", LocalDate.now().toString()).put("date", LocalDate.now().toString())
                .put("type", Profile.own(m, s).optString("payout_type", s.gateways.getString(0))));
        return StandIn.ok("message", "Payout request sent successfully");
    }

    static JSONObject cancel(JSONObject m, State s) throws Exception {
        double held = held(m, s);
        if (held == 0) return StandIn.fail("No pending payout request");
        for (JSONObject o : State.list(State.mine(s.payouts, "user_name", m))) {
            if (o.getString("status").equals("pending")) o.put("status", "deleted").put("date", LocalDate.now().toString());
        }
        m.put("balance", State.cents(m.getDouble("balance") + held));
        return StandIn.ok("message", "Payout request cancelled");
    }

    static JSONObject pending(JSONObject m, State s) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject o : State.list(State.mine(s.payouts, "user_name", m))) {
            if (o.getString("status").equals("pending")) rows.put(new JSONArray().put(o.getString("requested_date")).put(shown(o, m, s)));
        }
        return StandIn.ok("data", new JSONObject().put("pending_requests", rows));
    }

    static JSONObject byStatus(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONArray rows = new JSONArray(), mine = new JSONArray();
        for (JSONObject o : State.list(State.mine(s.payouts, "user_name", m))) if (o.getString("status").equals(p.get("status"))) mine.put(o);
        for (JSONObject o : State.list(State.page(mine, p, null))) {
            String amount = shown(o, m, s), method = o.getString("type");
            rows.put(new JSONObject().put("user_name", m.getString("user_name")).put("full_name", m.getString("full_name"))
                    .put("user_detail_name", m.getString("full_name")).put("balance_amount", Profile.money(m.getDouble("balance"), m, s))
                    .put("payout_amount", amount).put("requested_date", o.getString("requested_date")).put("payout_type", method)
                    .put("updated_date", o.getString("date")).put("paid_date", o.getString("date"))
                    .put("paid_amount", amount).put("payment_method", method));
        }
        return StandIn.ok("data", rows);
    }

    static JSONObject changeTransPassword(JSONObject m, Map<String, String> p) throws Exception {
        if (!m.getString("tran_password").equals(p.get("old_tran_password"))) return StandIn.fail("Invalid current transaction password");
        m.put("tran_password", p.get("new_tran_password"));
        return StandIn.ok("message", "Transaction password changed successfully");
    }

    static JSONObject sendTransPassword(JSONObject m) throws Exception {
        return StandIn.ok("message", "Transaction password sent to " + m.getString("email"));
    }
}
