// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.*;
import java.io.IOException;
import java.util.*;

/**
 * The app's RecommendationsService (base: the cross-sell URL, /cross-sell/):
 *
 * POST /cross-sell/recommendations/{tenant}/basketproducts  {restaurantId, productids, ...}:
 *     items of the restaurant's menu from the categories the basket has nothing from ("goes well
 *     with"), in menu order; a basket with every category covered gets none. An item marked "isPromoted"
 *     in data.json comes as promoted (the basket's branded carousel, "Complete your meal").
 * POST /cross-sell/recommendations/{tenant}/dishes/menu  {restaurantId, ...}: one "popular" theme,
 *     the items ranked by how many were ordered in the orders placed with the restaurant (their
 *     share as the confidence); with no orders yet, the first item of each category at 0.
 */
public final class RecommendationsHandler extends Handler {
    public RecommendationsHandler(Store store) { super(store); }

    @Override public List<String> prefixes() { return List.of("/cross-sell/recommendations"); }

    @Override public void handle(Call call) throws IOException {
        if (call.match("POST", "/cross-sell/recommendations/{tenant}/basketproducts") != null) {
            JsonObject req = call.body().getAsJsonObject();
            JsonObject restaurant = restaurant(req.get("restaurantId").getAsString());
            Set<String> inBasket = new HashSet<>();
            req.getAsJsonArray("productids").forEach(p -> inBasket.add(p.getAsString()));
            JsonArray recommendations = new JsonArray();
            for (JsonElement c : categories(restaurant)) {
                JsonArray items = c.getAsJsonObject().getAsJsonArray("items");
                boolean covered = false;
                for (JsonElement i : items) covered |= inBasket.contains(i.getAsJsonObject().get("id").getAsString());
                if (covered) continue;
                for (JsonElement i : items) recommendations.add(recommendation(i.getAsJsonObject()));
            }
            JsonObject out = new JsonObject();
            out.addProperty("restaurantId", Integer.parseInt(restaurant.get("id").getAsString()));
            out.add("recommendations", recommendations);
            out.addProperty("titleText", "Goes well with");
            out.addProperty("bannerTitleText", "Complete your meal");
            call.json(200, out);
            return;
        }
        if (call.match("POST", "/cross-sell/recommendations/{tenant}/dishes/menu") != null) {
            JsonObject restaurant = restaurant(call.body().getAsJsonObject().get("restaurantId").getAsString());
            String id = restaurant.get("id").getAsString();
            Map<String, Integer> ordered = new LinkedHashMap<>();
            int total = 0;
            for (JsonElement e : store.collection("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (!order.has("restaurantId") || !id.equals(order.get("restaurantId").getAsString())) continue;
                JsonElement products = order.get("products");
                if (products == null || !products.isJsonArray()) continue;
                for (JsonElement p : products.getAsJsonArray()) {
                    JsonObject line = p.getAsJsonObject();
                    int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 1;
                    ordered.merge(line.get("productId").getAsString(), quantity, Integer::sum);
                    total += quantity;
                }
            }
            JsonArray dishes = new JsonArray();
            if (total > 0) {
                List<Map.Entry<String, Integer>> ranked = new ArrayList<>(ordered.entrySet());
                ranked.sort((a, b) -> b.getValue() - a.getValue());
                for (Map.Entry<String, Integer> e : ranked) dishes.add(dish(e.getKey(), (double) e.getValue() / total));
            } else {
                for (JsonElement c : categories(restaurant)) {
                    JsonArray items = c.getAsJsonObject().getAsJsonArray("items");
                    if (items.size() > 0) dishes.add(dish(items.get(0).getAsJsonObject().get("id").getAsString(), 0));
                }
            }
            JsonObject theme = new JsonObject();
            theme.add("recommendations", dishes);
            JsonArray themes = new JsonArray();
            themes.add(theme);
            JsonObject out = new JsonObject();
            out.add("themes", themes);
            call.json(200, out);
        }
    }

    private JsonObject restaurant(String id) {
        JsonObject r = store.find("restaurants", id);
        if (r == null) throw new HttpError(404, "No restaurant " + id);
        return r;
    }

    private static JsonArray categories(JsonObject restaurant) {
        return restaurant.has("menu") ? restaurant.getAsJsonObject("menu").getAsJsonArray("categories") : new JsonArray();
    }

    private static JsonObject recommendation(JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", item.get("id").getAsString());
        o.add("imageUrl", JsonNull.INSTANCE);
        o.addProperty("name", item.get("name").getAsString());
        o.addProperty("basePrice", item.get("price").getAsDouble());
        o.addProperty("isComplex", item.has("modifierGroups") || item.has("variations"));
        o.addProperty("parentItemId", item.get("id").getAsString());
        o.addProperty("variationType", "Variation");
        o.addProperty("isPromoted", item.has("isPromoted") && item.get("isPromoted").getAsBoolean());
        o.addProperty("description", item.has("description") ? item.get("description").getAsString() : "");
        return o;
    }

    private static JsonObject dish(String productId, double confidence) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", productId);
        o.addProperty("confidence", confidence);
        o.addProperty("type", "popular");
        return o;
    }
}
