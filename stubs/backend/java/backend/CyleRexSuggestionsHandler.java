// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * CyleRexSuggestionsService: predictions for a partly typed search among the restaurants that
 * deliver to the place: restaurant names, then cuisines, then dishes containing the term, each
 * once (under the Kong gateway). GET /kong/search/autocomplete/{tenant}?searchTerm&latlong=lat,lng[&limit] answers
 * {"Terms": [{"Term", "Category"}]}; POST /kong/search/predict with {"SearchTerm", "Location": outcode}
 * answers {"suggestions": [{"suggestion", "category"}]}.
 */
public final class CyleRexSuggestionsHandler extends Handler {
    public CyleRexSuggestionsHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/kong/search/autocomplete", "/kong/search/predict"); }

    @Override
    public void handle(Call call) throws IOException {
        if (call.match("GET", "/kong/search/autocomplete/{tenant}") != null) {
            String term = call.query("searchTerm");
            if (term == null) throw new HttpError(400, "searchTerm required");
            String[] latLong = CyleRexHandler.latLong(call.query("latlong"));
            String limit = call.query("limit");
            Map<String, String> found = predict(HomeContentHandler.nearby(store, null, latLong[0], latLong[1]), term);
            JsonArray terms = new JsonArray();
            found.entrySet().stream().limit(limit == null ? Long.MAX_VALUE : Long.parseLong(limit)).forEach(e -> {
                JsonObject t = new JsonObject();
                t.addProperty("Term", e.getKey());
                t.addProperty("Category", e.getValue());
                terms.add(t);
            });
            JsonObject response = new JsonObject();
            response.add("Terms", terms);
            call.json(200, response);
        } else if (call.match("POST", "/kong/search/predict") != null) {
            JsonElement body = call.body();
            if (!body.isJsonObject() || !body.getAsJsonObject().has("SearchTerm") || !body.getAsJsonObject().has("Location")) {
                throw new HttpError(400, "SearchTerm and Location required");
            }
            JsonObject request = body.getAsJsonObject();
            Map<String, String> found = predict(
                    HomeContentHandler.nearby(store, request.get("Location").getAsString(), null, null),
                    request.get("SearchTerm").getAsString());
            JsonArray suggestions = new JsonArray();
            found.forEach((text, category) -> {
                JsonObject s = new JsonObject();
                s.addProperty("suggestion", text);
                s.addProperty("category", category);
                suggestions.add(s);
            });
            JsonObject response = new JsonObject();
            response.add("suggestions", suggestions);
            call.json(200, response);
        }
    }

    /** Suggestion text to its category ("restaurant", "cuisine" or "dish"), in that order. */
    static Map<String, String> predict(List<JsonObject> restaurants, String term) {
        String q = term.trim().toLowerCase(Locale.ROOT);
        Map<String, String> found = new LinkedHashMap<>();
        if (q.isEmpty()) return found;
        for (JsonObject r : restaurants) {
            String name = r.get("name").getAsString();
            if (name.toLowerCase(Locale.ROOT).contains(q)) found.putIfAbsent(name, "restaurant");
        }
        for (JsonObject r : restaurants) {
            for (JsonElement c : r.getAsJsonArray("cuisines")) {
                if (c.getAsString().toLowerCase(Locale.ROOT).contains(q)) found.putIfAbsent(c.getAsString(), "cuisine");
            }
        }
        for (JsonObject r : restaurants) {
            for (JsonElement p : RestaurantSearchHandler.dishes(r, q)) {
                found.putIfAbsent(p.getAsJsonObject().get("FullName").getAsString(), "dish");
            }
        }
        return found;
    }
}
