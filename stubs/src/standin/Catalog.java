// Stands in for the app's back-end server (which cannot be had here): the catalog's routes (products, reviews, search).
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class Catalog {
    static JSONObject categoryProducts(Map<String, String> p, State s) throws Exception {
        if (category(s.categories, p.get("category_id")) == null) return StandIn.fail("No such category");
        Comparator<JSONObject> by;
        switch (String.valueOf(p.get("sort"))) {
            case "p.priceString": by = Comparator.comparingDouble(Catalog::price); break;
            case "rating": by = Comparator.comparingDouble(Catalog::rating); break;
            case "p.date_added": by = Comparator.comparing(pr -> pr.optString("date_added")); break;
            default: return StandIn.fail("Unknown sort");
        }
        String order = String.valueOf(p.get("order"));
        if (order.equals("DESC") || order.equals("DSC")) by = by.reversed();
        else if (!order.equals("ASC")) return StandIn.fail("Unknown order");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject pr : State.list(s.products)) {
            if (pr.getJSONArray("categories").toString().contains("\"" + p.get("category_id") + "\"")) found.add(pr);
        }
        found.sort(by);
        JSONArray products = new JSONArray();
        for (JSONObject pr : State.list(State.page(new JSONArray(found), p, null))) {
            products.put(Shop.card(pr).put("model", pr.get("model")).put("reward", pr.get("reward")).put("quantity", pr.get("quantity")));
        }
        return StandIn.ok("products", products);
    }

    static JSONObject product(Map<String, String> p, State s) throws Exception {
        JSONObject pr = State.find(s.products, "product_id", String.valueOf(p.get("product_id")));
        if (pr == null) pr = State.find(s.packages, "product_id", String.valueOf(p.get("product_id")));
        if (pr == null) return StandIn.fail("Product not found");
        JSONObject info = new JSONObject();
        for (String k : new String[] {"name", "model", "image", "special", "manufacturer", "reward", "description"}) info.put(k, pr.get(k));
        info.put("rating", Math.round(rating(pr))).put("quantity", String.valueOf(pr.get("quantity")));
        JSONArray images = new JSONArray();
        for (int i = 0; i < pr.getJSONArray("images").length(); i++) images.put(new JSONObject().put("image", pr.getJSONArray("images").get(i)));
        return StandIn.ok("product_info", info)
                .put("other", new JSONObject().put("price", String.valueOf(pr.get("price"))).put("reviews", reviews(pr)))
                .put("product", new JSONObject().put("images", images)).put("product_options", pr.getJSONArray("options"));
    }

    static JSONObject reviews(Map<String, String> p, State s) throws Exception {
        JSONObject pr = State.find(s.products, "product_id", String.valueOf(p.get("product_id")));
        if (pr == null) return StandIn.fail("Product not found");
        JSONArray all = reviews(pr), results = new JSONArray();
        int start = Integer.parseInt(p.get("start")), limit = Integer.parseInt(p.get("limit"));
        for (int i = start; i < all.length() && i < start + limit; i++) {
            JSONObject r = all.getJSONObject(i);
            results.put(new JSONObject(r.toString()).put("rating", String.valueOf(r.get("rating"))));
        }
        return StandIn.ok("message", results.length() == 0 ? "No more reviews" : "")
                .put("review", new JSONObject().put("results", results));
    }

    static JSONObject addReview(Map<String, String> p, State s) throws Exception {
        JSONObject pr = State.find(s.products, "product_id", String.valueOf(p.get("product_id")));
        String name = String.valueOf(p.get("name")), text = String.valueOf(p.get("text"));
        int rating = Integer.parseInt(p.get("rating"));
        if (pr == null) return StandIn.fail("Product not found");
        if (name.length() < 3 || name.length() > 25) return StandIn.fail("Name must be 3 to 25 characters");
        if (text.length() < 25 || text.length() > 1000) return StandIn.fail("Review must be 25 to 1000 characters");
        if (rating < 1 || rating > 5) return StandIn.fail("Rating must be 1 to 5");
        pr.getJSONArray("reviews").put(new JSONObject().put("author", name).put("text", text).put("rating", rating)
                .put("date_added", LocalDate.now().toString()));
        return new JSONObject().put("status", true);
    }

    static JSONObject search(Map<String, String> p, State s) throws Exception {
        String word = String.valueOf(p.get("search")).trim().toLowerCase();
        if (word.isEmpty()) return StandIn.fail("Enter a word to search for");
        JSONArray products = new JSONArray();
        for (JSONObject pr : State.list(s.products)) {
            if (!pr.getString("name").toLowerCase().contains(word)) continue;
            JSONArray c = pr.getJSONArray("categories");
            products.put(new JSONObject().put("product_id", pr.get("product_id")).put("name", pr.get("name"))
                    .put("thumb", pr.get("image")).put("category", category(s.categories, c.getString(c.length() - 1)).get("name"))
                    .put("special", pr.get("special")).put("price", pr.get("price")).put("rating", rating(pr)));
        }
        return StandIn.ok("products", products);
    }

    /** The category with the id, searched through the whole tree, or null. */
    static JSONObject category(JSONArray tree, String id) throws Exception {
        for (JSONObject c : State.list(tree)) {
            if (c.getString("category_id").equals(id)) return c;
            JSONObject below = c.has("children") ? category(c.getJSONArray("children"), id) : null;
            if (below != null) return below;
        }
        return null;
    }

    static double price(JSONObject pr) {
        return pr.optDouble("special") > 0 ? pr.optDouble("special") : pr.optDouble("price");
    }

    static double rating(JSONObject pr) {
        JSONArray r = pr.optJSONArray("reviews");
        double sum = 0;
        for (int i = 0; i < r.length(); i++) sum += r.optJSONObject(i).optDouble("rating");
        return r.length() == 0 ? 0 : sum / r.length();
    }

    /** The product's reviews, newest first. */
    static JSONArray reviews(JSONObject pr) throws Exception {
        List<JSONObject> l = State.list(pr.getJSONArray("reviews"));
        l.sort(Comparator.comparing((JSONObject r) -> r.optString("date_added")).reversed());
        return new JSONArray(l);
    }
}
