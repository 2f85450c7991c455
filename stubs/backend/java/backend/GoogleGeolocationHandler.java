// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * GoogleGeolocationService: GET /maps/api/geocode/json with address (and components=country:XX)
 * for forward geocoding, or latlng="lat,lng" for reverse geocoding, answered in Google's shape
 * ({"results": [...], "status": "OK"}) from the "addresses" of data.json. A house number and street
 * give that address (ROOFTOP), a postcode the centre of its addresses (APPROXIMATE), a street alone
 * the centre of the street (GEOMETRIC_CENTER); reverse geocoding gives the nearest address within
 * 1 km. No match answers ZERO_RESULTS, a missing key REQUEST_DENIED, no query INVALID_REQUEST.
 * The address matching here is shared by the Jet geocoding, Loqate and Places handlers.
 */
public final class GoogleGeolocationHandler extends Handler {
    static final double REVERSE_RADIUS_KM = 1.0;

    public GoogleGeolocationHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/maps/api/geocode"); }

    @Override
    public void handle(Call call) throws IOException {
        if (call.match("GET", "/maps/api/geocode/json") == null) return;
        if (isBlank(call.query("key"))) { call.json(200, status("REQUEST_DENIED")); return; }
        String latlng = call.query("latlng");
        String address = call.query("address");
        if (!isBlank(latlng)) {
            String[] parts = latlng.split(",");
            double lat, lng;
            try {
                lat = Double.parseDouble(parts[0].trim());
                lng = Double.parseDouble(parts[1].trim());
            } catch (RuntimeException e) {
                call.json(200, status("INVALID_REQUEST"));
                return;
            }
            JsonObject nearest = nearest(store, lat, lng, REVERSE_RADIUS_KM);
            if (nearest == null) { call.json(200, status("ZERO_RESULTS")); return; }
            call.json(200, results(result(new Match(Match.PREMISE, List.of(nearest), false))));
        } else if (!isBlank(address)) {
            Match match = search(store, address, componentCountry(call.query("components")));
            if (match == null) { call.json(200, status("ZERO_RESULTS")); return; }
            call.json(200, results(result(match)));
        } else {
            call.json(200, status("INVALID_REQUEST"));
        }
    }

    /** What a text matched: one address (PREMISE), the addresses of a postcode or of a street. */
    static final class Match {
        static final int PREMISE = 0, STREET = 1, POSTCODE = 2;
        final int level;
        final List<JsonObject> addresses;
        final boolean partial;

        Match(int level, List<JsonObject> addresses, boolean partial) {
            this.level = level;
            this.addresses = addresses;
            this.partial = partial;
        }

        double latitude() { return addresses.stream().mapToDouble(a -> a.get("latitude").getAsDouble()).average().orElse(0); }
        double longitude() { return addresses.stream().mapToDouble(a -> a.get("longitude").getAsDouble()).average().orElse(0); }
        String locationType() { return level == PREMISE ? "ROOFTOP" : level == STREET ? "GEOMETRIC_CENTER" : "APPROXIMATE"; }
    }

    static List<JsonObject> addresses(Store store, String country) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement all = store.get("addresses");
        if (all == null) return list;
        for (JsonElement e : all.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (country == null || country.equalsIgnoreCase(str(a, "country"))) list.add(a);
        }
        return list;
    }

    /** Best match of a free text among the addresses of a country (null = any), or null. */
    static Match search(Store store, String text, String country) {
        String upper = " " + text.toUpperCase(Locale.ROOT).replace(",", " ").replaceAll("\\s+", " ") + " ";
        String compact = compact(text);
        List<JsonObject> premises = new ArrayList<>(), postcode = new ArrayList<>(), street = new ArrayList<>();
        for (JsonObject a : addresses(store, country)) {
            boolean streetHit = upper.contains(" " + str(a, "street").toUpperCase(Locale.ROOT) + " ");
            // a bare outward code ("M14") stands for every address of that district
            boolean postcodeHit = compact.contains(compact(str(a, "postcode")))
                    || compact.equals(compact(str(a, "postcode").split(" ")[0]));
            String number = str(a, "buildingNumber"), name = str(a, "buildingName");
            boolean premiseHit = streetHit && ((!number.isEmpty() && upper.contains(" " + number + " "))
                    || (!name.isEmpty() && upper.contains(name.toUpperCase(Locale.ROOT).replace(",", " ").replaceAll("\\s+", " "))));
            if (premiseHit) premises.add(a);
            if (postcodeHit) postcode.add(a);
            if (streetHit) street.add(a);
        }
        List<JsonObject> chosen;
        int level;
        if (!premises.isEmpty()) {
            // with a postcode in the text, the premise must lie in it
            List<JsonObject> inPostcode = new ArrayList<>(premises);
            inPostcode.retainAll(postcode);
            chosen = List.of((inPostcode.isEmpty() ? premises : inPostcode).get(0));
            level = Match.PREMISE;
        } else if (!postcode.isEmpty()) {
            chosen = postcode;
            level = Match.POSTCODE;
        } else if (!street.isEmpty()) {
            chosen = street;
            level = Match.STREET;
        } else {
            return null;
        }
        return new Match(level, chosen, !allWordsKnown(upper, chosen.get(0)));
    }

    /** Nearest address within radiusKm of the point, or null. */
    static JsonObject nearest(Store store, double lat, double lng, double radiusKm) {
        JsonObject best = null;
        double bestKm = radiusKm;
        for (JsonObject a : addresses(store, null)) {
            double km = distanceKm(lat, lng, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble());
            if (km <= bestKm) { best = a; bestKm = km; }
        }
        return best;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    /** "12 Upper Street", or the building name when the address has no number. */
    static String line1(JsonObject a) {
        String number = str(a, "buildingNumber");
        return number.isEmpty() ? str(a, "buildingName") : number + " " + str(a, "street");
    }

    /** The street line under a building name, else "". */
    static String line2(JsonObject a) {
        return str(a, "buildingNumber").isEmpty() ? str(a, "street") : "";
    }

    /** "12 Upper Street, London N1 0PQ, UK"-like one-line text. */
    static String formatted(JsonObject a) {
        String lines = line1(a) + (line2(a).isEmpty() ? "" : ", " + line2(a));
        return (lines.startsWith(", ") ? lines.substring(2) : lines) + ", " + str(a, "city") + " " + str(a, "postcode");
    }

    /** Google address components of an address at the match's level. */
    static JsonArray components(JsonObject a, int level) {
        JsonArray list = new JsonArray();
        if (level == Match.PREMISE) {
            if (!str(a, "buildingNumber").isEmpty()) list.add(component(str(a, "buildingNumber"), "street_number"));
            if (!str(a, "buildingName").isEmpty()) list.add(component(str(a, "buildingName"), "premise"));
        }
        if (level != Match.POSTCODE) list.add(component(str(a, "street"), "route"));
        list.add(component(str(a, "city"), "postal_town"));
        list.add(component(str(a, "adminArea"), "administrative_area_level_1", "political"));
        if (level != Match.STREET) list.add(component(str(a, "postcode"), "postal_code"));
        list.add(component(str(a, "country"), "country", "political"));
        return list;
    }

    static JsonObject result(Match match) {
        JsonObject first = match.addresses.get(0);
        JsonObject result = new JsonObject();
        result.add("address_components", components(first, match.level));
        result.addProperty("formatted_address", match.level == Match.POSTCODE ? str(first, "city") + " " + str(first, "postcode") : formatted(first));
        JsonObject location = new JsonObject();
        location.addProperty("lat", match.latitude());
        location.addProperty("lng", match.longitude());
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        geometry.addProperty("location_type", match.locationType());
        result.add("geometry", geometry);
        result.addProperty("place_id", str(first, "id"));
        result.addProperty("partial_match", match.partial);
        return result;
    }

    static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.add("results", new JsonArray());
        o.addProperty("status", status);
        return o;
    }

    static String componentCountry(String components) {
        if (components == null) return null;
        for (String part : components.split("\\|")) {
            if (part.toLowerCase(Locale.ROOT).startsWith("country:")) return part.substring(8).trim();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String compact(String text) { return text.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", ""); }

    static boolean isBlank(String s) { return s == null || s.isBlank(); }

    private static JsonObject results(JsonObject result) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(result);
        o.add("results", list);
        o.addProperty("status", "OK");
        return o;
    }

    private static JsonObject component(String name, String... types) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", name);
        c.addProperty("short_name", name);
        JsonArray t = new JsonArray();
        for (String type : types) t.add(type);
        c.add("types", t);
        return c;
    }

    /** Whether every word of the text appears in the address (so the match is not partial). */
    private static boolean allWordsKnown(String upperText, JsonObject a) {
        String known = " " + (str(a, "company") + " " + str(a, "buildingName") + " " + str(a, "buildingNumber") + " " + str(a, "street")
                + " " + str(a, "city") + " " + str(a, "adminArea") + " " + str(a, "postcode") + " " + str(a, "country"))
                .toUpperCase(Locale.ROOT).replace(",", " ") + " ";
        String knownCompact = compact(known);
        for (String word : upperText.trim().split(" ")) {
            if (word.isEmpty()) continue;
            if (!known.contains(" " + word + " ") && !compact(str(a, "postcode")).contains(word) && !knownCompact.contains(word)) return false;
        }
        return true;
    }
}
