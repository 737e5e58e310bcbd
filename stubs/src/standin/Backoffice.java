// Stands in for the app's back-end server (which cannot be had here): the back office's routes (.../backoffice/mobile/<route>).
package standin;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Backoffice {
    static JSONObject route(String route, Map<String, String> p, State s) throws Exception {
        JSONObject m = State.find(s.members, "user_name", String.valueOf(p.get("user_name")));
        if (m == null) return StandIn.fail("Invalid user");
        switch (route.toLowerCase()) {
            case "home/get_module_status": return new JSONObject().put("status", true).put("data", s.modules);
            case "home/get_details": return details(m, s);
            case "app_login/updatefcm": return Account.updateFcm(p, s);
            case "epin/amount_list": return Epins.amounts(s);
            case "epin/request_epin": return Epins.request(m, p, s);
            case "epin/get_my_epin": return Epins.mine(m, p, s);
            case "epin/list_epin": return Epins.list(m, s);
            case "epin/epin_transfer": return Epins.transfer(m, p, s);
            case "epin/balance_amount": return Epins.balance(m);
            case "epin/ewallet_pin_purchase": return Epins.purchase(m, p, s);
            case "epin/epin_transfer_report_view": return Epins.report(m, p, s);
            case "member/get_pkg_upgrade_details": return Epins.upgradeDetails(m, s);
            case "member/get_spec_package_details": return Epins.packageDetails(m, p, s);
            case "member/submit_package_upgrade": return Epins.submitUpgrade(m, p, s);
            case "member/check_epin_payment": return Epins.checkPin(m, p, s);
            case "member/get_package_details": return Repurchase.products(p, s);
            case "member/get_checkout_details": return Repurchase.checkout(m, s);
            case "member/enter_new_repurchase_address": return Repurchase.addAddress(m, p, s);
            case "member/delete_address": return Repurchase.deleteAddress(m, p, s);
            case "member/check_transaction_password": return Repurchase.checkPassword(p, s);
            case "member/repurchase": return Repurchase.order(m, p, s);
            case "member/get_repurchase_report": return Repurchase.report(m, p, s);
            case "member/order_history": return Repurchase.history(m, p, s);
            default: return null;
        }
    }

    /** The members whose sponsor chain leads to the user. */
    static int downline(String user, State s) throws Exception {
        int n = 0;
        for (JSONObject o : State.list(s.members)) if (o.getString("sponsor").equals(user)) n += 1 + downline(o.getString("user_name"), s);
        return n;
    }

    static JSONObject details(JSONObject m, State s) throws Exception {
        String user = m.getString("user_name"), today = LocalDate.now().toString();
        int direct = 0, joinedToday = 0;
        for (JSONObject o : State.list(s.members)) {
            if (o.getString("sponsor").equals(user)) direct++;
            if (o.getString("sponsor").equals(user) && o.getString("date_of_joining").equals(today)) joinedToday++;
        }
        JSONObject pack = State.find(s.packages, "product_id", m.getString("product_id"));
        JSONObject admin = State.find(s.members, "user_name", s.adminUsername);
        JSONArray countries = new JSONArray(), currencies = new JSONArray();
        for (JSONObject c : State.list(s.countries)) {
            countries.put(new JSONObject().put("id", c.getString("country_id")).put("name", c.getString("name")).put("phone_code", c.optString("phone_code")));
        }
        JSONObject selected = null;
        for (JSONObject c : State.list(s.currencies)) {
            JSONObject o = new JSONObject().put("id", c.getString("currency_id")).put("c_code", c.getString("code")).put("title", c.getString("title"))
                    .put("c_symbol", c.getString("symbol_left") + c.getString("symbol_right")).put("c_value", c.getString("value"));
            currencies.put(o);
            if (c.getString("currency_id").equals(m.optString("currency_id", "2"))) selected = o;
        }
        JSONObject data = new JSONObject().put("email", m.getString("user_id")).put("total_joining", String.valueOf(downline(user, s)))
                .put("today_joining", String.valueOf(joinedToday)).put("balance_amount", String.valueOf(m.get("balance")))
                .put("total_amount", "0").put("requested_amount", "0").put("total_request", "0").put("total_released", "0")
                .put("total_pin", "0").put("used_pin", "0").put("requested_pin", "0").put("mail_total", "0").put("unread_mail", "0")
                .put("mail_today", "0").put("photo_name", m.optString("photo")).put("full_name", m.getString("full_name"))
                .put("roi_commission", "0").put("total_sales_amount", "0").put("payout_pending", "0").put("total_payout", "0")
                .put("total_downline_count", String.valueOf(downline(user, s))).put("direct_referral_count", String.valueOf(direct))
                .put("package_name", pack.getString("name")).put("package_amount", String.valueOf(pack.get("price")))
                .put("user_rank", m.opt("rank")).put("version_code", String.valueOf(s.androidVersion))
                .put("admin_fullname", admin == null ? s.adminUsername : admin.getString("full_name")).put("total_sales", "0")
                .put("country", countries).put("currency_details", currencies).put("selected_currency", selected);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(m.getString("password").getBytes(StandardCharsets.UTF_8))));
        return new JSONObject().put("status", true).put("data", data).put("password_md5", md5).put("country", countries);
    }
}
