// Stands in for the app's back-end server (which cannot be had here): the back office's routes (.../backoffice/mobile/<route>).
package standin;

import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Backoffice {
    static JSONObject route(String route, Map<String, String> p, State s) throws Exception {
        JSONObject m = State.find(s.members, "user_name", String.valueOf(p.get("user_name")));
        if (m == null) return StandIn.fail("Invalid user");
        if (Signup.pending(m.getString("user_name"), s)) return StandIn.fail("The sign-up payment is pending");
        switch (route.toLowerCase()) {
            case "home/get_module_status": return StandIn.ok("data", s.modules);
            case "home/get_details": return details(m, s);
            case "app_login/updatefcm": return Account.updateFcm(p, s);
            case "epin/amount_list": return Epins.amounts(m, s);
            case "epin/request_epin": return Epins.request(m, p, s);
            case "epin/get_my_epin": return Epins.mine(m, p, s);
            case "epin/list_epin": return Epins.list(m, s);
            case "epin/epin_transfer": return Epins.transfer(m, p, s);
            case "epin/balance_amount": return Epins.balance(m, s);
            case "epin/ewallet_pin_purchase": return Epins.purchase(m, p, s);
            case "epin/epin_transfer_report_view": return Epins.report(m, p, s);
            case "member/get_pkg_upgrade_details": return Epins.upgradeDetails(m, s);
            case "member/get_spec_package_details": return Epins.packageDetails(m, p, s);
            case "member/submit_package_upgrade": return Epins.submitUpgrade(m, p, s);
            case "member/check_epin_payment": return Epins.checkPin(m, p, s);
            case "member/get_package_details": return Repurchase.products(m, p, s);
            case "member/get_checkout_details": return Repurchase.checkout(m, s);
            case "member/enter_new_repurchase_address": return Repurchase.addAddress(m, p, s);
            case "member/delete_address": return Repurchase.deleteAddress(m, p, s);
            case "member/check_transaction_password": return Repurchase.checkPassword(p, s);
            case "member/repurchase": return Repurchase.order(m, p, s);
            case "member/get_repurchase_report": return Repurchase.report(m, p, s);
            case "member/order_history": return Repurchase.history(m, p, s);
            case "home/get_dynamic_dashboard": return Profile.dashboard(m, p, s);
            case "profile/get_profile_data": return Profile.get(m, s);
            case "member/uploadimage": return Profile.upload(m, p, s);
            case "profile/update_personal_info": return Profile.personal(m, p, s);
            case "profile/update_contact_info": return Profile.contact(m, p, s);
            case "profile/update_bank_info": return Profile.bank(m, p, s);
            case "profile/update_payment_details": return Profile.payment(m, p, s);
            case "profile/update_social_info": return Profile.social(m, p, s);
            case "member/get_gateways_list": return Profile.gateways(s);
            case "home/get_state_from_country": return Profile.states(p, s);
            case "home/change_currency": return Profile.currency(m, p, s);
            case "member/change_password": return Profile.password(m, p, s);
            case "home/get_username_config": return Sponsor.config(s);
            case "register/get_reg_products": return Sponsor.products(m, s);
            case "register/get_bank_names": return StandIn.ok("data", s.banks);
            case "register/get_reg_terms_conditions": return StandIn.ok("data", s.regTerms);
            case "register/registeration_submit": return Sponsor.submit(m, p, s);
            case "home/get_income_category": return Reports.categories(s);
            case "home/get_user_income_details": return Reports.incomes(m, p, s);
            case "home/get_user_released_income": return Reports.released(m, p, s);
            case "home/get_user_leg_details": return Reports.legs(m, p, s);
            case "member/get_refferal_details": return Reports.referrals(m, p, s);
            case "member/get_downline_details": return Reports.tree(m, s);
            case "home/get_user_ewallet_details": return Reports.wallet(m, p, s);
            case "ewallet/my_transfer_details": return Reports.transfers(m, p, s);
            case "member/get_rank_performance_detail": return Reports.rank(m, s);
            case "member/get_payout_release_details": return Payouts.details(m, s);
            case "member/payout_release_request": return Payouts.request(m, p, s);
            case "member/cancel_withdrawal": return Payouts.cancel(m, s);
            case "member/my_withdrawal_request": return Payouts.pending(m, s);
            case "ewallet/get_payout_requests_by_status": return Payouts.byStatus(m, p, s);
            case "member/change_transaction_password": return Payouts.changeTransPassword(m, p);
            case "member/send_transaction_password": return Payouts.sendTransPassword(m);
            case "member/get_kyc_categories": return Support.kycCategories(s);
            case "member/upload_kyc": return Support.uploadKyc(m, p, s);
            case "member/get_uploaded_kycs": return Support.uploadedKycs(m, s);
            case "member/delete_kyc": return Support.deleteKyc(m, p, s);
            case "member/serach_data": return Support.searchData(s);
            case "member/create_ticket": return Support.createTicket(m, p, s);
            case "member/my_tickets": return StandIn.ok("data", Support.tickets(m, p, s));
            case "member/resolved_ticket": return Support.resolved(m, p, s);
            case "member/serach_ticket": return StandIn.ok("searched_tickets", Support.tickets(m, p, s));
            case "member/view_ticket": return Support.viewTicket(m, p, s);
            case "mail/get_all_emails": return Support.inbox(m, s);
            case "mail/get_sent_mails": return Support.sent(m, s);
            case "mail/delete_email": return Support.deleteMail(m, p, s);
            case "mail/change_mail_read_status": return Support.readMail(m, p, s);
            case "boardview/view_user_details_board": return Support.board(p, s);
            default: return null;
        }
    }

    static JSONObject details(JSONObject m, State s) throws Exception {
        String user = m.getString("user_name"), today = LocalDate.now().toString();
        int direct = 0, joinedToday = 0;
        for (JSONObject o : State.list(s.members)) {
            if (o.getString("sponsor").equals(user)) direct++;
            if (o.getString("sponsor").equals(user) && o.getString("date_of_joining").equals(today)) joinedToday++;
        }
        JSONArray pins = State.mine(Epins.pins(s), "owner", m);
        int used = 0, requested = 0;
        for (JSONObject o : State.list(pins)) if (o.getString("status").equals("used")) used++;
        for (JSONObject o : State.list(State.mine(s.epins.getJSONArray("requests"), "user", m))) if (o.getString("status").equals("pending")) requested += o.getInt("count");
        String pending = State.money(Payouts.requested(m, s)), sales = Profile.money(Profile.sales(m, s, LocalDate.MIN), m, s);
        String paid = Profile.money(Profile.sum(s.payouts, m, "status", "approved_paid", LocalDate.MIN), m, s);
        int team = Reports.team(user, null, s).size();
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
        JSONObject data = new JSONObject().put("email", m.getString("user_id")).put("total_joining", String.valueOf(team))
                .put("today_joining", String.valueOf(joinedToday)).put("balance_amount", Profile.money(m.getDouble("balance"), m, s))
                .put("total_amount", Profile.money(Profile.sum(s.incomes, m, null, null, LocalDate.MIN), m, s))
                .put("requested_amount", pending).put("total_request", Profile.money(Profile.sum(s.payouts, m, null, null, LocalDate.MIN), m, s)).put("total_released", paid)
                .put("total_pin", String.valueOf(pins.length())).put("used_pin", String.valueOf(used)).put("requested_pin", String.valueOf(requested))
                .put("mail_total", String.valueOf(Profile.mails(m, s, LocalDate.MIN, false))).put("unread_mail", String.valueOf(Profile.mails(m, s, LocalDate.MIN, true)))
                .put("mail_today", String.valueOf(Profile.mails(m, s, LocalDate.now(), false))).put("photo_name", m.optString("photo")).put("full_name", m.getString("full_name"))
                .put("roi_commission", Profile.money(Profile.sum(s.incomes, m, "category", "daily_investment", LocalDate.MIN), m, s))
                .put("total_sales_amount", sales).put("payout_pending", pending).put("total_payout", paid)
                .put("total_downline_count", String.valueOf(team)).put("direct_referral_count", String.valueOf(direct))
                .put("package_name", pack.getString("name")).put("package_amount", Profile.money(pack.getDouble("price"), m, s))
                .put("user_rank", m.opt("rank")).put("version_code", String.valueOf(s.androidVersion))
                .put("admin_fullname", admin == null ? s.adminUsername : admin.getString("full_name")).put("total_sales", sales)
                .put("country", countries).put("currency_details", currencies).put("selected_currency", selected);
        return StandIn.ok("data", data).put("password_md5", Profile.md5(m.getString("password"))).put("country", countries);
    }
}
