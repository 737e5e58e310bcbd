// Stands in for the app's back-end server (which cannot be had here): KYC files, support tickets, mail and boards.
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Support {
    static JSONArray a(State s, String key) throws Exception {
        return s.support.getJSONArray(key);
    }

    static String next(JSONArray list, String key) throws Exception {
        int n = 0;
        for (JSONObject o : State.list(list)) n = Math.max(n, Integer.parseInt(o.getString(key).replaceAll("\\D", "")));
        return String.valueOf(n + 1);
    }

    static JSONObject kycCategories(State s) throws Exception {
        return StandIn.ok("data", a(s, "kyc_categories"));
    }

    static JSONObject uploadKyc(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject cat = State.find(a(s, "kyc_categories"), "id", String.valueOf(p.get("category")));
        if (cat == null) return StandIn.fail("Please select a category");
        JSONArray names = new JSONArray();
        for (int i = 0; i < Integer.parseInt(p.get("kyc_count")); i++) {
            String name = m.getString("user_name") + "_" + p.get("id_proof" + i);
            s.uploads.put(name, StandIn.files.get("id_proof" + i));
            names.put(name);
        }
        if (names.length() == 0) return StandIn.fail("Please select at least one file");
        a(s, "kycs").put(new JSONObject().put("id", next(a(s, "kycs"), "id")).put("user_name", m.getString("user_name"))
                .put("document_name", cat.getString("category")).put("status", "Pending").put("reason", "").put("files", names));
        return StandIn.ok("message", "KYC uploaded");
    }

    static JSONObject uploadedKycs(JSONObject m, State s) throws Exception {
        return StandIn.ok("data", State.mine(a(s, "kycs"), "user_name", m));
    }

    static JSONObject deleteKyc(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONArray kycs = a(s, "kycs");
        for (int i = 0; i < kycs.length(); i++) {
            JSONObject o = kycs.getJSONObject(i);
            if (o.getString("id").equals(p.get("kyc_id")) && o.getString("user_name").equals(m.getString("user_name"))) {
                kycs.remove(i);
                return StandIn.ok("message", "KYC deleted");
            }
        }
        return StandIn.fail("No such KYC document");
    }

    static JSONObject searchData(State s) throws Exception {
        return StandIn.ok("priority", a(s, "ticket_priorities")).put("category", a(s, "ticket_categories")).put("status_data", a(s, "ticket_statuses"));
    }

    static JSONObject createTicket(JSONObject m, Map<String, String> p, State s) throws Exception {
        if (State.find(a(s, "ticket_priorities"), "id", String.valueOf(p.get("priority_id"))) == null) return StandIn.fail("Please select the priority.");
        if (State.find(a(s, "ticket_categories"), "cat_id", String.valueOf(p.get("category_id"))) == null) return StandIn.fail("Please select the category.");
        if (p.get("subject").isEmpty() || p.get("message").isEmpty()) return StandIn.fail("Please enter the subject and the message.");
        String id = "TKT" + next(a(s, "tickets"), "ticket_id"), now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String image = p.getOrDefault("image_name", "");
        if (!image.isEmpty()) s.uploads.put(image, StandIn.files.get("image"));
        a(s, "tickets").put(new JSONObject().put("ticket_id", id).put("user_name", m.getString("user_name")).put("subject", p.get("subject"))
                .put("category_id", p.get("category_id")).put("priority_id", p.get("priority_id")).put("status_id", "1")
                .put("lastreplier", m.getString("user_name")).put("created_date", now).put("updated_date", now).put("attachments", image)
                .put("reply", new JSONArray().put(new JSONObject().put("user_name", m.getString("user_name")).put("message", p.get("message")).put("date", now))));
        return StandIn.ok("message", "Ticket " + id + " created");
    }

    static JSONObject row(JSONObject t, State s) throws Exception {
        JSONObject status = State.find(a(s, "ticket_statuses"), "status_id", t.getString("status_id"));
        return new JSONObject(t.toString()).put("category", State.find(a(s, "ticket_categories"), "cat_id", t.getString("category_id")).getString("cat_name"))
                .put("priority_name", State.find(a(s, "ticket_priorities"), "id", t.getString("priority_id")).getString("priority"))
                .put("status", status.getString("status")).put("status_no", t.getString("status_id"));
    }

    /** The member's tickets matching the ids given ("" or absent: any), from offset, at most limit. */
    static JSONArray tickets(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject t : State.list(State.mine(a(s, "tickets"), "user_name", m))) {
            boolean match = true;
            for (String k : new String[] {"category_id", "priority_id", "status_id"}) match &= p.getOrDefault(k, "").isEmpty() || p.get(k).equals(t.getString(k));
            if (match) rows.put(row(t, s));
        }
        return State.page(rows, p, "1000");
    }

    static JSONObject resolved(JSONObject m, Map<String, String> p, State s) throws Exception {
        p.put("status_id", "3");
        return StandIn.ok("resolved_tickets", tickets(m, p, s));
    }

    static JSONObject viewTicket(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject t = State.find(a(s, "tickets"), "ticket_id", String.valueOf(p.get("ticket_id")));
        if (t == null || !t.getString("user_name").equals(m.getString("user_name"))) return StandIn.fail("Invalid ticket id");
        return StandIn.ok("data", new JSONArray().put(row(t, s))).put("reply", t.getJSONArray("reply"));
    }

    static JSONObject inbox(JSONObject m, State s) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject o : State.list(a(s, "mails"))) {
            if (!o.getString("to").equals(m.getString("user_name")) || o.getBoolean("to_deleted")) continue;
            rows.put(new JSONObject().put("from_user_name", o.getString("from")).put("mailtousid", o.getString("id")).put("mailtoussub", o.getString("subject"))
                    .put("mailtousmsg", o.getString("message")).put("mailtousdate", o.getString("date")).put("read_msg", o.getBoolean("read") ? "yes" : "no"));
        }
        return StandIn.ok("data", rows);
    }

    static JSONObject sent(JSONObject m, State s) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject o : State.list(a(s, "mails"))) {
            if (!o.getString("from").equals(m.getString("user_name")) || o.getBoolean("from_deleted")) continue;
            rows.put(new JSONObject().put("user_name", o.getString("to")).put("mailadid", o.getString("id")).put("mailadsubject", o.getString("subject"))
                    .put("mailadidmsg", o.getString("message")).put("mailadiddate", o.getString("date")).put("type", "from_user")
                    .put("read_msg", o.getBoolean("read") ? "yes" : "no"));
        }
        return StandIn.ok("data", rows);
    }

    static JSONObject deleteMail(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject o = State.find(a(s, "mails"), "id", String.valueOf(p.get("delete_id")));
        String side = "to_user".equals(p.get("mail_type")) ? "to" : "from";
        if (o == null || !o.getString(side).equals(m.getString("user_name"))) return StandIn.fail("No such mail");
        o.put(side + "_deleted", true);
        return StandIn.ok("message", "Mail deleted");
    }

    static JSONObject readMail(JSONObject m, Map<String, String> p, State s) throws Exception {
        JSONObject o = State.find(a(s, "mails"), "id", String.valueOf(p.get("mail_id")));
        if (o == null || !o.getString("to").equals(m.getString("user_name"))) return StandIn.fail("No such mail");
        o.put("read", true);
        return StandIn.ok("message", "Marked as read");
    }

    /** The board's members; with user_id, that member and those placed under them. */
    static JSONObject board(Map<String, String> p, State s) throws Exception {
        JSONObject b = State.find(a(s, "boards"), "board_id", String.valueOf(p.get("board_id")));
        if (b == null) return StandIn.fail("No such board");
        JSONArray all = b.getJSONArray("members"), rows = new JSONArray();
        JSONObject top = p.get("user_id") == null ? null : State.find(all, "id", p.get("user_id"));
        for (JSONObject o : State.list(all)) if (top == null || under(o, top.getString("user_name"), all)) rows.put(o);
        return StandIn.ok("data", State.page(rows, p, null));
    }

    static boolean under(JSONObject o, String user, JSONArray all) throws Exception {
        return o.getString("user_name").equals(user) || !o.getString("parent").isEmpty() && under(State.find(all, "user_name", o.getString("parent")), user, all);
    }
}
