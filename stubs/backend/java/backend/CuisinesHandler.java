// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CuisineService: GET /cuisines/bypostcode/{postcode} and GET /cuisines/bylatlong?latitude&longitude
 * answer {"CuisineTypesContainers": [{"CuisineTypes": [...], "IsHalal": false}]} with the cuisines
 * (ids from data.json "cuisineTypes") of the restaurants that deliver there.
 */
public final class CuisinesHandler extends Handler {
    public CuisinesHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/cuisines", "/kong/cuisines"); }

    @Override
    public void handle(Call call) throws IOException {
        // The app asks under the Kong gateway's base URL (its tracking URL).
        Map<String, String> byPostcode = call.match("GET", "/cuisines/bypostcode/{postcode}");
        if (byPostcode == null) byPostcode = call.match("GET", "/kong/cuisines/bypostcode/{postcode}");
        List<JsonObject> nearby;
        if (byPostcode != null) {
            nearby = HomeContentHandler.nearby(store, byPostcode.get("postcode"), null, null);
        } else if (call.match("GET", "/cuisines/bylatlong") != null || call.match("GET", "/kong/cuisines/bylatlong") != null) {
            nearby = HomeContentHandler.nearby(store, null, call.query("latitude"), call.query("longitude"));
        } else {
            return;
        }
        Map<String, Integer> ids = HomeContentHandler.cuisineIds(store);
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject r : nearby) for (JsonElement c : r.getAsJsonArray("cuisines")) names.add(c.getAsString());
        JsonArray types = new JsonArray();
        for (String name : names) {
            JsonObject t = new JsonObject();
            t.addProperty("Id", ids.getOrDefault(name, 0));
            t.addProperty("Name", name);
            t.addProperty("SeoName", HomeContentHandler.seoName(name));
            t.addProperty("IsTopCuisine", false);
            types.add(t);
        }
        JsonObject container = new JsonObject();
        container.add("CuisineTypes", types);
        container.addProperty("IsHalal", false);
        JsonArray containers = new JsonArray();
        containers.add(container);
        JsonObject response = new JsonObject();
        response.add("CuisineTypesContainers", containers);
        call.json(200, response);
    }
}
