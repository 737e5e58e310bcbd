// Stands in for the app's back-end server (which cannot be had here): the back office's income, wallet, team and rank reports.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Reports {
    static boolean within(String date, String from, String to) {
        return date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
    }

    static JSONObject categories(State s) throws Exception {
        JSONArray names = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject o : State.list(s.incomes)) {
            String c = o.getString("category");
            if (seen.contains(c)) continue;
            seen.add(c);
            StringBuilder n = new StringBuilder();
            for (String w : c.split("_")) n.append(n.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
            names.put(n.toString());
        }
        return StandIn.ok("data", new JSONObject().put("categories", names));
    }

    static JSONObject incomes(JSONObject m, Map<String, String> p, State s) throws Exception {
        String type = p.getOrDefault("type", "all"), cat = p.getOrDefault("category", "all"), today = LocalDate.now().toString();
        String from = p.getOrDefault("from_date", ""), to = p.getOrDefault("to_date", "");
        if (type.equals("custom") && (from.isEmpty() || to.isEmpty() || from.compareTo(to) > 0)) return StandIn.fail("Invalid date range");
        List<JSONObject> rows = new ArrayList<>();
        double total = 0;
        for (JSONObject o : State.list(State.mine(s.incomes, "user_name", m))) {
            String d = o.getString("date");
            if (!cat.equals("all") && !cat.equals(o.getString("category"))) continue;
            if (type.equals("today") ? !d.equals(today) : type.equals("custom") && !within(d, from, to)) continue;
            total += o.getDouble("amount");
            String amount = Profile.money(o.getDouble("amount"), m, s);
            rows.add(new JSONObject().put("amount", amount).put("transaction_date", d).put("commision", o.getString("category"))
                    .put("amount_payable", Profile.money(o.getDouble("payable"), m, s)).put("tot_amount", amount).put("amount_type", o.getString("category"))
                    .put("from_id", o.getString("from")).put("user_level", o.getString("level")));
        }
        return StandIn.ok("data", new JSONObject().put("total_commission_earned", Profile.money(total, m, s)).put("available_balance", Profile.money(m.getDouble("balance"), m, s))
                .put("income_details", State.page(new JSONArray(rows), p, "100")));
    }

    static JSONObject released(JSONObject m, Map<String, String> p, State s) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : State.list(State.mine(s.payouts, "user_name", m))) {
            if (!o.getString("status").equals("approved_paid")) continue;
            rows.add(new JSONObject().put("paid_date", o.getString("date")).put("paid_amount", Profile.money(o.getDouble("amount"), m, s)).put("paid_type", o.getString("type")));
        }
        return StandIn.ok("data", State.page(new JSONArray(rows), p, "100"));
    }

    static List<JSONObject> team(String user, String position, State s) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : State.list(s.members)) {
            if (o.getString("sponsor").equals(user) && (position == null || o.getString("position").equals(position))) {
                l.add(o);
                l.addAll(team(o.getString("user_name"), null, s));
            }
        }
        return l;
    }

    static int pv(List<JSONObject> l, State s) throws Exception {
        int n = 0;
        for (JSONObject o : l) {
            JSONObject k = State.find(s.packages, "product_id", o.getString("product_id"));
            if (k != null) n += k.getInt("pair_value");
        }
        return n;
    }

    /** Each of the user's team, self first, with the pair value of both legs, pairs matched and what is carried. */
    static JSONObject legs(JSONObject m, Map<String, String> p, State s) throws Exception {
        List<JSONObject> who = team(m.getString("user_name"), null, s), rows = new ArrayList<>();
        who.add(0, m);
        for (JSONObject o : who) {
            int l = pv(team(o.getString("user_name"), "L", s), s), r = pv(team(o.getString("user_name"), "R", s), s), pairs = Math.min(l, r) / s.pairUnit;
            rows.add(new JSONObject().put("user", o.getString("full_name")).put("left", String.valueOf(l)).put("right", String.valueOf(r))
                    .put("left_carry", String.valueOf(l - pairs * s.pairUnit)).put("right_carry", String.valueOf(r - pairs * s.pairUnit))
                    .put("total_leg", String.valueOf(pairs)).put("total_amount", Profile.money(pairs * s.pairBonus, m, s)));
        }
        return StandIn.ok("data", State.page(new JSONArray(rows), p, "100"));
    }

    static JSONObject referrals(JSONObject m, Map<String, String> p, State s) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : State.list(s.members)) {
            if (!o.getString("sponsor").equals(m.getString("user_name"))) continue;
            rows.add(new JSONObject().put("user_name", o.getString("user_name")).put("name", o.getString("full_name")).put("email", o.getString("email"))
                    .put("join_date", o.getString("date_of_joining") + " 00:00:00").put("country", o.optString("country")));
        }
        return StandIn.ok("data", State.page(new JSONArray(rows), p, "100"));
    }

    /** The member, then its team in the order team walks it, each a level below its sponsor. */
    static JSONObject tree(JSONObject m, State s) throws Exception {
        List<JSONObject> who = team(m.getString("user_name"), null, s);
        who.add(0, m);
        Map<String, Integer> levels = new HashMap<>();
        JSONArray rows = new JSONArray();
        for (JSONObject o : who) {
            int level = o == m ? 0 : levels.get(o.getString("sponsor")) + 1;
            levels.put(o.getString("user_name"), level);
            rows.put(new JSONObject().put("user_name", o.getString("user_name")).put("name", o.getString("full_name")).put("position", o.getString("position"))
                    .put("join_date", o.getString("date_of_joining")).put("email", o.getString("email")).put("country", o.optString("country")).put("level", level));
        }
        return StandIn.ok("data", rows);
    }

    static JSONObject wallet(JSONObject m, Map<String, String> p, State s) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : State.list(State.mine(s.walletMoves, "user_name", m))) {
            rows.add(new JSONObject().put("date_added", o.getString("date")).put("description", o.getString("note")).put("amount", Profile.money(o.getDouble("amount"), m, s))
                    .put("transaction_fee", Profile.money(o.getDouble("fee"), m, s)).put("type", o.getString("type")));
        }
        return StandIn.ok("data", State.page(new JSONArray(rows), p, "100")).put("bal_amount", Profile.money(m.getDouble("balance"), m, s));
    }

    static JSONObject transfers(JSONObject m, Map<String, String> p, State s) throws Exception {
        String from = String.valueOf(p.get("from_date")), to = "daily".equals(p.get("type")) ? from : String.valueOf(p.get("to_date"));
        if (!from.matches("\\d{4}-\\d\\d-\\d\\d") || !to.matches("\\d{4}-\\d\\d-\\d\\d") || from.compareTo(to) > 0) return StandIn.fail("Invalid date range");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : State.list(State.mine(s.walletMoves, "user_name", m))) {
            if (!o.getBoolean("transfer") || !within(o.getString("date"), from, to)) continue;
            rows.add(new JSONObject().put("transaction_id", o.getString("id")).put("amount_type", o.getString("type")).put("total_amount", Profile.money(o.getDouble("amount"), m, s))
                    .put("transaction_note", o.getString("note")).put("trans_fee", Profile.money(o.getDouble("fee"), m, s)).put("date", o.getString("date")));
        }
        return StandIn.ok("data", State.page(new JSONArray(rows), p, "100"));
    }

    /** The highest rank whose thresholds the member meets, the next one and what remains to reach it. */
    static JSONObject rank(JSONObject m, State s) throws Exception {
        String user = m.getString("user_name");
        int refs = 0, own = pv(List.of(m), s), group = pv(team(user, null, s), s);
        for (JSONObject o : State.list(s.members)) if (o.getString("sponsor").equals(user)) refs++;
        String current = "None";
        JSONObject next = null;
        for (JSONObject r : State.list(s.ranks)) {
            if (refs >= r.getInt("referal_count") && own >= r.getInt("personal_pv") && group >= r.getInt("group_pv")) {
                current = r.getString("name");
            } else if (next == null) {
                next = r;
            }
        }
        int nr = next == null ? refs : next.getInt("referal_count"), np = next == null ? own : next.getInt("personal_pv"), ng = next == null ? group : next.getInt("group_pv");
        return StandIn.ok("data", new JSONObject().put("current_rank", current).put("next_rank", next == null ? "-" : next.getString("name"))
                .put("referal_count", String.valueOf(refs)).put("next_referal_count", String.valueOf(nr)).put("balance_referal_count", String.valueOf(Math.max(0, nr - refs)))
                .put("personal_pv", String.valueOf(own)).put("next_pers_pv", String.valueOf(np)).put("balance_pers_pv", String.valueOf(Math.max(0, np - own)))
                .put("group_pv", String.valueOf(group)).put("next_grp_pv", String.valueOf(ng)).put("balance_grp_pv", String.valueOf(Math.max(0, ng - group))));
    }
}
