// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * CyleRexService (dish search, under the Kong gateway): GET /kong/search/restaurants/{tenant}?searchTerm&latlong=lat,lng[&limit]
 * answers the restaurants near the point whose dishes, name or cuisines match the term: those
 * with matching dishes first (most dishes first), then name or cuisine matches, each with its
 * matching dishes as "BestProducts" and whether it is promoted.
 */
public final class CyleRexHandler extends Handler {
    public CyleRexHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/kong/search/restaurants"); }

    @Override
    public void handle(Call call) throws IOException {
        if (call.match("GET", "/kong/search/restaurants/{tenant}") == null) return;
        String term = call.query("searchTerm");
        String[] latLong = latLong(call.query("latlong"));
        if (term == null) throw new HttpError(400, "searchTerm required");
        String q = term.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : HomeContentHandler.nearby(store, null, latLong[0], latLong[1])) {
            JsonArray products = RestaurantSearchHandler.dishes(r, q);
            if (products.isEmpty() && !RestaurantSearchHandler.matches(r, q)) continue;
            JsonObject hit = new JsonObject();
            hit.addProperty("Id", r.get("id").getAsString());
            hit.add("BestProducts", products);
            hit.addProperty("IsPromoted", RestaurantSearchHandler.flag(r, "sponsored"));
            hits.add(hit);
        }
        hits.sort(Comparator.comparingInt((JsonObject h) -> h.getAsJsonArray("BestProducts").size()).reversed());
        String limit = call.query("limit");
        JsonArray restaurants = new JsonArray();
        hits.stream().limit(limit == null ? Long.MAX_VALUE : Long.parseLong(limit)).forEach(restaurants::add);
        JsonObject response = new JsonObject();
        response.add("Restaurants", restaurants);
        call.json(200, response);
    }

    /** "51.52,-0.10" as its two parts; anything else answers 400. */
    static String[] latLong(String value) {
        String[] parts = value == null ? new String[0] : value.split(",");
        if (parts.length != 2) throw new HttpError(400, "latlong=lat,lng required");
        try {
            Double.parseDouble(parts[0]);
            Double.parseDouble(parts[1]);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "latlong=lat,lng required");
        }
        return new String[] {parts[0].trim(), parts[1].trim()};
    }
}
