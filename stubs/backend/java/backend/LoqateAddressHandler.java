// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * LoqateAddressService (json3 answers {"Items": [...]}, from the "addresses" of data.json):
 * GET /Capture/Interactive/Find/v1.1/json3.ws with Text (and Countries, Limit) finds the postcodes
 * that start with the text (Type "Postcode", Id "GB|PC|<postcode>") or else the addresses it
 * matches (Type "Address"); with Container=GB|PC|<postcode> it lists that postcode's addresses.
 * GET /Capture/Interactive/Retrieve/v1/json3.ws with Id gives the address with Field1/Field2 as
 * latitude/longitude. A missing Key, unknown container or id answers Loqate's error item.
 */
public final class LoqateAddressHandler extends Handler {
    static final String POSTCODE_PREFIX = "GB|PC|";

    public LoqateAddressHandler(Store store) { super(store); }

    @Override
    /** Also under "/geo": the app reaches Loqate on its Google API base URL, which is LOCAL's "/geo/". */
    public List<String> prefixes() { return List.of("/Capture/Interactive", "/geo/Capture/Interactive"); }

    private static boolean at(Call call, String path) {
        return call.match("GET", path) != null || call.match("GET", "/geo" + path) != null;
    }

    @Override
    public void handle(Call call) throws IOException {
        if (at(call, "/Capture/Interactive/Find/v1.1/json3.ws")) {
            if (GoogleGeolocationHandler.isBlank(call.query("Key"))) { call.json(200, error("2", "Unknown key", "The key you are using to access the service was not found.", "Please check that the key is correct.")); return; }
            String container = call.query("Container");
            call.json(200, container != null ? container(container) : find(call.query("Text"), call.query("Countries"), call.query("Limit")));
        } else if (at(call, "/Capture/Interactive/Retrieve/v1/json3.ws")) {
            if (GoogleGeolocationHandler.isBlank(call.query("Key"))) { call.json(200, error("2", "Unknown key", "The key you are using to access the service was not found.", "Please check that the key is correct.")); return; }
            call.json(200, retrieve(call.query("Id")));
        }
    }

    private JsonObject find(String text, String countries, String limitText) {
        if (GoogleGeolocationHandler.isBlank(text)) return error("1001", "Text Invalid", "The Text parameter was not supplied.", "Please check the Text parameter.");
        // Only the first code of a comma-separated Countries list narrows the search here, unlike
        // Loqate, which limits the search to every country the list names.
        String country = countries == null || countries.isBlank() ? null : countries.split(",")[0].trim();
        int limit = limitText == null ? 20 : Integer.parseInt(limitText);
        String compact = GoogleGeolocationHandler.compact(text);
        Map<String, List<JsonObject>> byPostcode = new LinkedHashMap<>();
        for (JsonObject a : GoogleGeolocationHandler.addresses(store, country)) {
            String postcode = GoogleGeolocationHandler.str(a, "postcode");
            if (GoogleGeolocationHandler.compact(postcode).startsWith(compact)) byPostcode.computeIfAbsent(postcode, k -> new ArrayList<>()).add(a);
        }
        JsonArray items = new JsonArray();
        if (!byPostcode.isEmpty()) {
            for (Map.Entry<String, List<JsonObject>> e : byPostcode.entrySet()) {
                if (items.size() >= limit) break;
                JsonObject first = e.getValue().get(0);
                items.add(item(POSTCODE_PREFIX + GoogleGeolocationHandler.compact(e.getKey()), "Postcode", e.getKey(),
                        GoogleGeolocationHandler.str(first, "city") + " - " + e.getValue().size() + " Addresses"));
            }
        } else {
            GoogleGeolocationHandler.Match match = GoogleGeolocationHandler.search(store, text, country);
            if (match != null) for (JsonObject a : match.addresses) {
                if (items.size() >= limit) break;
                items.add(addressItem(a));
            }
        }
        return items(items);
    }

    private JsonObject container(String id) {
        if (!id.startsWith(POSTCODE_PREFIX)) return error("1002", "Container Invalid", "The Container parameter is not valid.", "Use an Id returned by Find.");
        String wanted = id.substring(POSTCODE_PREFIX.length());
        JsonArray items = new JsonArray();
        for (JsonObject a : GoogleGeolocationHandler.addresses(store, null)) {
            if (GoogleGeolocationHandler.compact(GoogleGeolocationHandler.str(a, "postcode")).equals(wanted)) items.add(addressItem(a));
        }
        return items(items);
    }

    private JsonObject retrieve(String id) {
        for (JsonObject a : GoogleGeolocationHandler.addresses(store, null)) {
            if (GoogleGeolocationHandler.str(a, "id").equals(id)) {
                JsonObject item = new JsonObject();
                item.addProperty("Id", id);
                item.addProperty("Company", GoogleGeolocationHandler.str(a, "company"));
                item.addProperty("Line1", GoogleGeolocationHandler.line1(a));
                item.addProperty("Line2", GoogleGeolocationHandler.line2(a));
                item.addProperty("City", GoogleGeolocationHandler.str(a, "city"));
                item.addProperty("PostalCode", GoogleGeolocationHandler.str(a, "postcode"));
                item.addProperty("Field1", a.get("latitude").getAsString());
                item.addProperty("Field2", a.get("longitude").getAsString());
                JsonArray items = new JsonArray();
                items.add(item);
                return items(items);
            }
        }
        return error("1001", "Id Invalid", "The Id parameter supplied was invalid.", "Try including a different Id.");
    }

    private static JsonObject addressItem(JsonObject a) {
        String company = GoogleGeolocationHandler.str(a, "company");
        String text = (company.isEmpty() ? "" : company + ", ") + GoogleGeolocationHandler.line1(a)
                + (GoogleGeolocationHandler.line2(a).isEmpty() ? "" : ", " + GoogleGeolocationHandler.line2(a));
        return item(GoogleGeolocationHandler.str(a, "id"), "Address", text,
                GoogleGeolocationHandler.str(a, "city") + " " + GoogleGeolocationHandler.str(a, "postcode"));
    }

    private static JsonObject item(String id, String type, String text, String description) {
        JsonObject item = new JsonObject();
        item.addProperty("Id", id);
        item.addProperty("Type", type);
        item.addProperty("Text", text);
        // Highlight here always spans the first three characters of the text (fewer for a shorter
        // text), whatever was searched, unlike Loqate, which marks the characters that matched the
        // search.
        item.addProperty("Highlight", "0-" + Math.min(text.length(), 3));
        item.addProperty("Description", description);
        return item;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("Items", items);
        return o;
    }

    private static JsonObject error(String code, String description, String cause, String resolution) {
        JsonObject item = new JsonObject();
        item.addProperty("Error", code);
        item.addProperty("Description", description);
        item.addProperty("Cause", cause);
        item.addProperty("Resolution", resolution);
        JsonArray list = new JsonArray();
        list.add(item);
        return items(list);
    }
}
