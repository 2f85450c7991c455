// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * GooglePlacesService: GET /maps/api/place/autocomplete/json (input, components=country:XX, key,
 * sessiontoken) predicts the "addresses" of data.json whose one-line text contains every typed
 * word, as {"predictions": [{"description", "place_id"}], "status"}; GET
 * /maps/api/place/details/json (place_id, key) gives that address as a geocoding result (see
 * GoogleGeolocationHandler). No match answers ZERO_RESULTS, an unknown place NOT_FOUND, a missing
 * key REQUEST_DENIED.
 */
public final class GooglePlacesHandler extends Handler {
    public GooglePlacesHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/maps/api/place"); }

    @Override
    public void handle(Call call) throws IOException {
        boolean autocomplete = call.match("GET", "/maps/api/place/autocomplete/json") != null;
        boolean details = call.match("GET", "/maps/api/place/details/json") != null;
        if (!autocomplete && !details) return;
        JsonObject answer = new JsonObject();
        if (GoogleGeolocationHandler.isBlank(call.query("key"))) {
            answer.addProperty("status", "REQUEST_DENIED");
        } else if (autocomplete) {
            String input = call.query("input") == null ? "" : call.query("input").toUpperCase(Locale.ROOT).replace(",", " ").trim();
            JsonArray predictions = new JsonArray();
            if (!input.isEmpty()) {
                for (JsonObject a : GoogleGeolocationHandler.addresses(store, GoogleGeolocationHandler.componentCountry(call.query("components")))) {
                    String text = GoogleGeolocationHandler.formatted(a);
                    String upper = text.toUpperCase(Locale.ROOT).replace(",", " ");
                    boolean all = true;
                    for (String word : input.split("\\s+")) all &= upper.contains(word);
                    if (!all) continue;
                    JsonObject p = new JsonObject();
                    p.addProperty("description", text);
                    p.addProperty("place_id", GoogleGeolocationHandler.str(a, "id"));
                    predictions.add(p);
                }
            }
            answer.add("predictions", predictions);
            answer.addProperty("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK");
        } else {
            String placeId = call.query("place_id");
            JsonObject found = null;
            for (JsonObject a : GoogleGeolocationHandler.addresses(store, null)) {
                if (GoogleGeolocationHandler.str(a, "id").equals(placeId)) found = a;
            }
            if (found == null) {
                answer.addProperty("status", "NOT_FOUND");
            } else {
                answer.add("result", GoogleGeolocationHandler.result(new GoogleGeolocationHandler.Match(GoogleGeolocationHandler.Match.PREMISE, List.of(found), false)));
                answer.addProperty("status", "OK");
            }
        }
        call.json(200, answer);
    }
}
