// Stands in for the app's back-end server (which cannot be had here): the store's routes (store/index.php?route=...).
package standin;

import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Shop {
    static JSONObject route(String route, Map<String, String> p, State s) throws Exception {
        switch (String.valueOf(route)) {
            case "api/loading": return loading(p, s);
            case "api/home": return home(s);
            case "api/login/mobile_login": return Account.login(p, s);
            case "api/home/get_customer_addresses": return Orders.addresses(p, s);
            case "api/loading/paymentoptions": return Orders.paymentOptions(p, s);
            case "api/checkout/confirm": return Orders.confirm(p, s);
            case "api/payment/cod": return Orders.settle(p, s, "cod");
            case "api/payment/store_pick_up": return Orders.settle(p, s, "store_pick_up");
            case "api/payment/ewallet": return Orders.ewallet(p, s);
            case "api/order/order_history": return Orders.history(p, s);
            case "api/order/order_detail_history": return Orders.order(p, s);
            case "api/order/return_product_reasons": return Orders.reasons(s);
            case "api/order/return_product": return Orders.returnProduct(p, s);
            case "api/order/return_history": return Orders.returns(p, s);
            case "api/loading/packages": return Signup.packages(p, s);
            case "api/getstates": return Signup.states(p, s);
            case "api/customer/validate_username": return Signup.validateUsername(p, s);
            case "api/loading/validate_sponsorname": return Signup.validateSponsor(p, s);
            case "api/register/register_users": return Signup.register(p, s);
            case "api/register/ewallet_payment": return Signup.ewallet(p, s);
            case "api/register/getPrivacyPolicy": return Signup.privacyPolicy(s);
            case "api/login/forgottenpassword": return Account.forgotten(p, s);
            case "api/login/getUserDetails": return Account.details(p, s);
            case "api/login/changepassword": return Account.changePassword(p, s);
            case "api/product/getCategoryProducts": return Catalog.categoryProducts(p, s);
            case "api/product": return Catalog.product(p, s);
            case "api/product/getreviews": return Catalog.reviews(p, s);
            case "api/product/addreviews": return Catalog.addReview(p, s);
            case "api/product/productsearch": return Catalog.search(p, s);
            default: return null;
        }
    }

    static JSONObject loading(Map<String, String> p, State s) throws Exception {
        if (s.maintenance) return StandIn.fail("The store is closed for maintenance");
        JSONArray countries = new JSONArray();
        for (JSONObject c : State.list(s.countries)) {
            countries.put(new JSONObject().put("country_id", c.getString("country_id")).put("name", c.getString("name")));
        }
        JSONObject o = StandIn.ok("android_version", s.androidVersion)
                .put("countries", countries).put("currencies", s.currencies).put("admin_username", s.adminUsername)
                .put("tax_rates", new JSONObject().put("rate", s.taxRate));
        JSONObject customer = s.customer(p.get("customer_id"), p.get("user_id"));
        if (customer != null) {
            JSONArray address = new JSONArray();
            for (JSONObject a : State.list(customer.getJSONArray("addresses"))) address.put(address(a, s));
            o.put("address", address);
        }
        return o;
    }

    /** A stored address with its zone and country spelt out, as the app reads it. */
    static JSONObject address(JSONObject a, State s) throws Exception {
        JSONObject country = State.find(s.countries, "country_id", a.getString("country_id"));
        return new JSONObject(a.toString())
                .put("zone", State.find(country.getJSONArray("zones"), "zone_id", a.getString("zone_id")).getString("name"))
                .put("country", country.getString("name")).put("iso_code_2", country.getString("iso_code_2"))
                .put("iso_code_3", country.getString("iso_code_3")).put("address_format", country.getString("address_format"))
                .put("custom_field", "");
    }

    static JSONObject home(State s) throws Exception {
        JSONArray categories = new JSONArray();
        for (JSONObject c : State.list(s.categories)) {
            JSONArray picks = new JSONArray();
            for (JSONObject pr : State.list(s.products)) {
                if (inTree(c, pr.getJSONArray("categories"))) picks.put(card(pr));
            }
            categories.put(new JSONObject(c.toString()).put("top_picks", picks));
        }
        return new JSONObject().put("categories", categories).put("banners", s.banners)
                .put("featured", cards(s.featured, s)).put("pproducts", cards(s.popular, s)).put("brands", s.brands);
    }

    /** Whether the category or one below it is among the ids. */
    static boolean inTree(JSONObject c, JSONArray ids) throws Exception {
        for (int i = 0; i < ids.length(); i++) if (ids.getString(i).equals(c.getString("category_id"))) return true;
        JSONArray children = c.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) if (inTree(children.getJSONObject(i), ids)) return true;
        return false;
    }

    static JSONArray cards(JSONArray ids, State s) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = 0; i < ids.length(); i++) a.put(card(State.find(s.products, "product_id", ids.getString(i))));
        return a;
    }

    static JSONObject card(JSONObject pr) throws Exception {
        return new JSONObject().put("product_id", pr.getString("product_id")).put("name", pr.getString("name"))
                .put("image", pr.getString("image")).put("price", pr.get("price")).put("special", pr.get("special"));
    }
}
