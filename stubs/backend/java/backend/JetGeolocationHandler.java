// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * JetGeolocationService: POST /geocode/{tenant} with {"addressLines": [...]} answers a GeoJSON
 * Feature (a Point at the match, properties accuracyScore, geocodingProvider "Google" and
 * matchScore 100 for a full match or 50 for a partial one) found among the tenant country's
 * "addresses" of data.json (see GoogleGeolocationHandler.search). An unknown tenant or no match
 * answers 404, no address lines 400.
 */
public final class JetGeolocationHandler extends Handler {
    private static final Map<String, String> COUNTRIES = Map.of("UK", "GB", "IE", "IE", "AU", "AU", "NZ", "NZ", "ES", "ES", "IT", "IT");

    public JetGeolocationHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/geocode"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> params = call.match("POST", "/geocode/{tenant}");
        if (params == null) return;
        String country = COUNTRIES.get(params.get("tenant").toUpperCase(java.util.Locale.ROOT));
        if (country == null) { call.error(404, "Unknown tenant " + params.get("tenant")); return; }
        JsonElement body = call.body();
        JsonArray lines = body.isJsonObject() && body.getAsJsonObject().has("addressLines") ? body.getAsJsonObject().getAsJsonArray("addressLines") : null;
        if (lines == null || lines.isEmpty()) { call.error(400, "addressLines required"); return; }
        StringBuilder text = new StringBuilder();
        for (JsonElement line : lines) text.append(line.getAsString()).append(' ');
        GoogleGeolocationHandler.Match match = GoogleGeolocationHandler.search(store, text.toString(), country);
        if (match == null) { call.error(404, "No location found for the address"); return; }
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Point");
        JsonArray coordinates = new JsonArray();
        coordinates.add(match.longitude());
        coordinates.add(match.latitude());
        geometry.add("coordinates", coordinates);
        JsonObject properties = new JsonObject();
        properties.addProperty("accuracyScore", accuracyScore(match));
        properties.addProperty("geocodingProvider", "Google");
        properties.addProperty("matchScore", match.partial ? 50 : 100);
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "Feature");
        feature.add("geometry", geometry);
        feature.add("properties", properties);
        call.json(200, feature);
    }

    /** Google's location types as the scores the app reads: ROOFTOP 80, GEOMETRIC_CENTER 40, APPROXIMATE 20. */
    private static int accuracyScore(GoogleGeolocationHandler.Match match) {
        switch (match.locationType()) {
            case "ROOFTOP": return 80;
            case "GEOMETRIC_CENTER": return 40;
            default: return 20;
        }
    }
}
