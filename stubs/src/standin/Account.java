// Stands in for the app's back-end server (which cannot be had here): the store's customer account routes.
package standin;

import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

class Account {
    static JSONObject login(Map<String, String> p, State s) throws Exception {
        // The login field takes the email, or the user name that a new registration fills in.
        JSONObject c = State.find(s.customers, "email", String.valueOf(p.get("email")));
        if (c == null) c = State.find(s.customers, "user_name", String.valueOf(p.get("email")));
        if (c == null || !c.getString("password").equals(p.get("password"))) {
            return new JSONObject().put("status", false).put("error", "Warning: No match for E-Mail Address and/or Password.");
        }
        if (Signup.pending(c.getString("user_name"), s)) {
            return new JSONObject().put("status", false).put("error", "Your partner sign-up payment is pending; you can log in once it is paid.");
        }
        JSONArray address = new JSONArray();
        for (JSONObject a : State.list(c.getJSONArray("addresses"))) address.put(Shop.address(a, s));
        String token = UUID.randomUUID().toString();
        s.tokens.put(c.getString("user_name"), token);
        return StandIn.ok("user_id", c.getString("user_id")).put("user_name", c.getString("user_name"))
                .put("customer_id", c.getString("customer_id")).put("user_type", c.getString("user_type")).put("address", address)
                .put("inf_token", token).put("db_prefix", s.dbPrefix);
    }

    static JSONObject forgotten(Map<String, String> p, State s) throws Exception {
        JSONObject c = State.find(s.customers, "email", String.valueOf(p.get("email")));
        if (c == null) return StandIn.fail("Warning: The E-Mail Address was not found in our records!");
        return StandIn.ok("message", "A link to reset your password has been sent to " + c.getString("email") + ".");
    }

    static JSONObject details(Map<String, String> p, State s) throws Exception {
        JSONObject c = s.customer(p.get("customer_id"), p.get("user_id"));
        if (c == null) return StandIn.fail("Please log in");
        return StandIn.ok("user_name", c.getString("user_name"))
                .put("full_name", c.getString("firstname") + " " + c.getString("lastname")).put("gender", c.getString("gender"))
                .put("mobile", c.getString("telephone")).put("email", c.getString("email")).put("dob", c.getString("dob"))
                .put("photo", c.optString("photo", "https://media.example/image/profile/default.png"));
    }

    static JSONObject changePassword(Map<String, String> p, State s) throws Exception {
        JSONObject c = s.customer(p.get("customer_id"), p.get("user_id"));
        if (c == null) return StandIn.fail("Please log in");
        String password = String.valueOf(p.get("password"));
        if (password.length() < 4 || password.length() > 20) return StandIn.fail("Password must be between 4 and 20 characters!");
        c.put("password", password);
        // A partner's back-office login is the same account.
        JSONObject m = State.find(s.members, "user_name", c.getString("user_name"));
        if (m != null) m.put("password", password);
        return StandIn.ok("message", "Your password has been updated");
    }

    static JSONObject updateFcm(Map<String, String> p, State s) throws Exception {
        s.fcm.put(p.get("user_id"), String.valueOf(p.get("fcm")));
        return StandIn.ok("message", "Token updated");
    }
}
