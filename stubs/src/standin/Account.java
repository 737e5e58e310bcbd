// Stands in for the app's back-end server (which cannot be had here): the shop's customer login.
package standin;

import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Account {
    static JSONObject login(Map<String, String> p, State s) throws Exception {
        String email = String.valueOf(p.get("email"));
        for (JSONObject c : State.list(s.customers)) {
            if ((c.getString("email").equalsIgnoreCase(email) || c.getString("user_name").equals(email)) && c.getString("password").equals(p.get("password"))) {
                JSONArray address = new JSONArray();
                for (JSONObject a : State.list(c.getJSONArray("addresses"))) address.put(Shop.address(a, s));
                return new JSONObject().put("status", true).put("user_id", c.getString("user_id")).put("user_name", c.getString("user_name"))
                        .put("customer_id", c.getString("customer_id")).put("user_type", c.getString("user_type")).put("address", address);
            }
        }
        return new JSONObject().put("status", false).put("error", "Warning: No match for E-Mail Address and/or Password.");
    }
}
