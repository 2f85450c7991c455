// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * RestaurantInfoService and HygieneService:
 * <ul>
 * <li>GET /global-menu-cdn/{id}_{country}_manifest.json (the app joins the base URL and the file with one
 * more "/", so "//" is answered too): the restaurant's manifest with its description, location, opening
 * times per service for each day of the week (from "openingHours" in data.json: from, to and closed days) and
 * its id and name. Unknown restaurants answer 404.</li>
 * <li>GET /hygiene/api/{countryCode}/restaurants/{restaurantId}: the restaurant's food hygiene rating
 * ("hygiene" in data.json); 404 when it has none.</li>
 * </ul>
 */
public final class RestaurantInfoHandler extends Handler {
    static final List<String> DAYS = List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");

    public RestaurantInfoHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/global-menu-cdn", "/hygiene/api"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> p = call.match("GET", "/global-menu-cdn/{file}");
        if (p == null) p = call.match("GET", "/global-menu-cdn//{file}");
        if (p != null && p.get("file").endsWith("_manifest.json")) {
            String[] parts = p.get("file").split("_");
            JsonObject restaurant = store.find("restaurants", parts[0]);
            if (restaurant == null) restaurant = bySeoName(parts[0]);
            if (restaurant == null) { call.error(404, "No restaurant " + parts[0]); return; }
            call.json(200, manifest(restaurant, parts.length > 2 ? parts[1] : ""));
        } else if ((p = call.match("GET", "/hygiene/api/{countryCode}/restaurants/{restaurantId}")) != null) {
            JsonObject restaurant = store.find("restaurants", p.get("restaurantId"));
            JsonObject hygiene = OrderOrchestratorHandler.obj(restaurant, "hygiene");
            if (hygiene == null) { call.error(404, "No hygiene rating for " + p.get("restaurantId")); return; }
            String rating = OrderOrchestratorHandler.str(hygiene, "rating");
            JsonObject out = new JsonObject();
            out.addProperty("rating", rating);
            out.addProperty("status", OrderOrchestratorHandler.str(hygiene, "status"));
            out.addProperty("lastInspectionDate", OrderOrchestratorHandler.str(hygiene, "lastInspectionDate"));
            out.addProperty("imageUrl", "http://127.0.0.1:18080/images/hygiene/fhrs_" + rating + ".png");
            out.addProperty("alternativeText", "Food hygiene rating " + rating);
            out.addProperty("moreInfoUrl", "https://ratings.food.gov.uk/business/" + p.get("restaurantId"));
            call.json(200, out);
        }
    }

    private JsonObject bySeoName(String seoName) {
        for (JsonElement e : store.collection("restaurants")) {
            JsonObject r = e.getAsJsonObject();
            if (seoName.equalsIgnoreCase(r.get("seoName").getAsString())) return r.deepCopy();
        }
        return null;
    }

    private static JsonObject manifest(JsonObject restaurant, String country) {
        JsonObject address = OrderOrchestratorHandler.obj(restaurant, "address");
        JsonObject location = new JsonObject();
        location.addProperty("Address", address == null ? "" : String.join(", ", strings(address.get("lines"))));
        location.addProperty("PostCode", address == null ? OrderOrchestratorHandler.str(restaurant, "postcodeDistrict") : OrderOrchestratorHandler.str(address, "postcode"));
        location.addProperty("City", address == null ? "" : OrderOrchestratorHandler.str(address, "city"));
        location.add("Latitude", restaurant.get("latitude"));
        location.add("Longitude", restaurant.get("longitude"));
        JsonArray openingTimes = new JsonArray();
        JsonObject hours = OrderOrchestratorHandler.obj(restaurant, "openingHours");
        for (Map.Entry<String, JsonElement> service : hours == null ? java.util.Set.<Map.Entry<String, JsonElement>>of() : hours.entrySet()) {
            JsonObject times = service.getValue().getAsJsonObject();
            List<String> closedOn = strings(times.get("closedOn"));
            JsonArray days = new JsonArray();
            for (String day : DAYS) {
                JsonArray periods = new JsonArray();
                if (!closedOn.contains(day)) {
                    JsonObject period = new JsonObject();
                    period.add("From", times.get("from"));
                    period.add("To", times.get("to"));
                    periods.add(period);
                }
                JsonObject daily = new JsonObject();
                daily.addProperty("DayOfWeek", day);
                daily.add("TimesOfDay", periods);
                days.add(daily);
            }
            JsonObject byService = new JsonObject();
            byService.addProperty("ServiceType", service.getKey());
            byService.add("OpeningTimes", days);
            openingTimes.add(byService);
        }
        JsonObject info = new JsonObject();
        info.add("Name", restaurant.get("name"));
        info.add("id", restaurant.get("id"));
        info.add("seoName", restaurant.get("seoName"));
        info.add("SeoName", restaurant.get("seoName"));
        info.add("LogoUrl", restaurant.get("logoUrl"));
        info.add("displayName", restaurant.get("name"));
        JsonObject out = new JsonObject();
        out.add("RestaurantId", restaurant.get("id"));
        out.addProperty("CountryCode", country);
        out.addProperty("MenuVersion", "1");
        out.add("RestaurantInfo", info);
        out.add("Description", restaurant.get("description"));
        out.add("Location", location);
        out.add("RestaurantOpeningTimes", openingTimes);
        out.add("AlcoholLicenseId", restaurant.get("alcoholLicenseId"));
        return out;
    }

    private static List<String> strings(JsonElement array) {
        List<String> out = new java.util.ArrayList<>();
        if (array != null && array.isJsonArray()) for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }
}
