// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * HomeContentService: GET /home/content?postcode=… or ?latitude=…&longitude=… answers the home
 * feed for the restaurants that deliver there (same postcode district, or within DELIVERY_RADIUS_KM):
 * "Restaurants", a top-rated and an open-now "RestaurantSets", a "CuisineSets" entry of their
 * cuisines (most common first) and a "Home" view whose sections order them, with one dish per
 * restaurant (its first menu item) as a dish set. Each restaurant set's section names the search that
 * lists all of it ("SeeAllSearchTarget": top rated by average rating, open now by the open-now filter,
 * in the results' sort and filter names). For a caller signed in with a bearer token who has past
 * orders (not awaiting payment) at restaurants delivering there, a "FavouriteSets" section leads the
 * view, with a "favourites" restaurant set of them, most ordered first (ties: latest order first);
 * signed-out callers get none.
 */
public final class HomeContentHandler extends Handler {
    static final double DELIVERY_RADIUS_KM = 8.0;
    static final double KM_PER_MILE = 1.609344;

    public HomeContentHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/home", "/kong/home"); }

    @Override
    public void handle(Call call) throws IOException {
        // The app asks under the Kong gateway's base URL (its tracking URL).
        if (call.match("GET", "/home/content") == null && call.match("GET", "/kong/home/content") == null) return;
        List<JsonObject> nearby = nearby(store, call.query("postcode"), call.query("latitude"), call.query("longitude"));
        Map<String, Integer> cuisineIds = cuisineIds(store);
        // distances from the query's point, as the search measures them (a postcode's point: its restaurants' middle)
        double[] at = call.query("postcode") == null ? new double[] {Double.parseDouble(call.query("latitude")), Double.parseDouble(call.query("longitude"))}
                : new double[] {nearby.stream().mapToDouble(r -> r.get("latitude").getAsDouble()).average().orElse(0),
                        nearby.stream().mapToDouble(r -> r.get("longitude").getAsDouble()).average().orElse(0)};

        JsonArray restaurants = new JsonArray();
        JsonArray dishes = new JsonArray();
        Map<String, Integer> cuisineCounts = new LinkedHashMap<>();
        for (JsonObject r : nearby) {
            restaurants.add(apiRestaurant(r, cuisineIds, miles(distanceKm(at[0], at[1], r.get("latitude").getAsDouble(), r.get("longitude").getAsDouble()))));
            for (JsonElement c : r.getAsJsonArray("cuisines")) cuisineCounts.merge(c.getAsString(), 1, Integer::sum);
            JsonObject dish = firstMenuItem(r);
            if (dish != null) dishes.add(dish);
        }

        List<JsonObject> byRating = new ArrayList<>(nearby);
        byRating.sort(Comparator.comparingDouble((JsonObject r) -> r.get("rating").getAsDouble()).reversed());
        JsonArray sets = new JsonArray();
        sets.add(restaurantSet("top-rated", "TopRated", byRating));
        sets.add(restaurantSet("open-now", "OpenNow", nearby.stream().filter(r -> r.get("isOpen").getAsBoolean()).toList()));

        JsonArray cuisines = new JsonArray();
        cuisineCounts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(e -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("Name", e.getKey());
                    c.addProperty("SeoName", seoName(e.getKey()));
                    cuisines.add(c);
                });
        JsonObject cuisineSet = new JsonObject();
        cuisineSet.addProperty("Id", "popular-cuisines");
        cuisineSet.addProperty("Name", "Popular cuisines");
        cuisineSet.addProperty("Type", "Popular");
        cuisineSet.add("Cuisines", cuisines);
        JsonArray cuisineSets = new JsonArray();
        cuisineSets.add(cuisineSet);

        JsonArray sections = new JsonArray();
        List<JsonObject> favourites = favourites(call, nearby);
        if (!favourites.isEmpty()) {
            sets.add(restaurantSet("favourites", "Favourites", favourites));
            sections.add(section("favourites", "FavouriteSets", "Your favourites", "Where you order most", null, null));
        }
        JsonObject byRatingTarget = new JsonObject();
        byRatingTarget.addProperty("SortOrder", "avg_rating");
        JsonObject openNowTarget = new JsonObject();
        JsonArray openNow = new JsonArray();
        openNow.add("open_now");
        openNowTarget.add("Refinements", openNow);
        sections.add(section("popular-cuisines", "CuisineSets", "Popular cuisines", "What people order near you", null, null));
        sections.add(section("top-rated", "RestaurantSets", "Top rated", "Loved by customers near you", null, byRatingTarget));
        sections.add(section("open-now", "RestaurantSets", "Open now", "Ready to take your order", null, openNowTarget));
        sections.add(section("dishes", "DishSets", "Dishes you may like", "Picked from menus near you", dishes, null));
        JsonObject home = new JsonObject();
        home.addProperty("Name", "Home");
        home.add("Sections", sections);
        JsonArray views = new JsonArray();
        views.add(home);

        JsonObject response = new JsonObject();
        response.add("Restaurants", restaurants);
        response.add("RestaurantSets", sets);
        response.add("CuisineSets", cuisineSets);
        response.add("Views", views);
        call.json(200, response);
    }

    /** The nearby restaurants the caller (by bearer token) has ordered from, most orders first; none without an account. */
    private List<JsonObject> favourites(Call call, List<JsonObject> nearby) {
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        if (account == null) return List.of();
        String consumer = account.get("id").getAsString();
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> latest = new LinkedHashMap<>();
        for (JsonElement e : store.collection("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonElement by = o.get("consumerId");
            if (by == null || by.isJsonNull() || !consumer.equals(by.getAsString()) || !o.has("restaurantId")) continue;
            // An order still awaiting payment has not been placed.
            if (o.has("status") && "AWAITING_PAYMENT".equals(o.get("status").getAsString())) continue;
            String restaurant = o.get("restaurantId").getAsString();
            counts.merge(restaurant, 1, Integer::sum);
            String placed = o.has("placedDate") ? o.get("placedDate").getAsString() : "";
            latest.merge(restaurant, placed, (a, b) -> a.compareTo(b) >= 0 ? a : b);
        }
        List<JsonObject> ordered = new ArrayList<>();
        for (JsonObject r : nearby) if (counts.containsKey(r.get("id").getAsString())) ordered.add(r);
        ordered.sort(Comparator.comparingInt((JsonObject r) -> counts.get(r.get("id").getAsString()))
                .thenComparing(r -> latest.get(r.get("id").getAsString()))
                .reversed());
        return ordered;
    }

    /** Restaurants in the postcode's district (the outward code), or within the radius of the point. */
    static List<JsonObject> nearby(Store store, String postcode, String latitude, String longitude) {
        if (postcode == null && (latitude == null || longitude == null)) throw new HttpError(400, "postcode or latitude and longitude required");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.collection("restaurants")) {
            if (deliversTo(e.getAsJsonObject(), postcode, latitude, longitude)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The delivery area of search, menu and basket: a postcode in the restaurant's district (the outward code), else a point within the radius. */
    static boolean deliversTo(JsonObject r, String postcode, String latitude, String longitude) {
        if (postcode != null) return postcode.trim().toUpperCase(Locale.ROOT).split("\\s+")[0].equals(r.get("postcodeDistrict").getAsString());
        return distanceKm(Double.parseDouble(latitude), Double.parseDouble(longitude),
                r.get("latitude").getAsDouble(), r.get("longitude").getAsDouble()) <= DELIVERY_RADIUS_KM;
    }

    /** Cuisine name to id, from data.json "cuisineTypes". */
    static Map<String, Integer> cuisineIds(Store store) {
        Map<String, Integer> ids = new LinkedHashMap<>();
        for (JsonElement e : store.collection("cuisineTypes")) {
            JsonObject c = e.getAsJsonObject();
            ids.put(c.get("Name").getAsString(), c.get("Id").getAsInt());
        }
        return ids;
    }

    static String seoName(String cuisine) {
        return cuisine.toLowerCase(Locale.ROOT).replace("&", "and").replaceAll("[^a-z0-9]+", "-");
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A distance as the apps read DriveDistance: in miles, to two places. */
    static double miles(double km) {
        return Math.round(km / KM_PER_MILE * 100) / 100.0;
    }

    private JsonObject apiRestaurant(JsonObject r, Map<String, Integer> cuisineIds, double miles) {
        JsonObject a = new JsonObject();
        a.addProperty("Id", r.get("id").getAsLong());
        a.addProperty("Name", r.get("name").getAsString());
        a.addProperty("UniqueName", r.get("seoName").getAsString());
        JsonObject logo = new JsonObject();
        logo.addProperty("StandardResolutionURL", r.get("logoUrl").getAsString());
        JsonArray logos = new JsonArray();
        logos.add(logo);
        a.add("Logo", logos);
        a.addProperty("IsOpenNow", r.get("isOpen").getAsBoolean());
        a.addProperty("IsNew", false);
        a.addProperty("IsPremier", false);
        a.addProperty("IsSponsored", false);
        a.addProperty("MinimumDeliveryValue", r.get("minimumOrder").getAsDouble());
        a.addProperty("DriveDistance", miles);
        a.addProperty("DeliveryWorkingTimeMinutes", 30);
        a.add("Deals", new JsonArray());
        JsonArray types = new JsonArray();
        for (JsonElement c : r.getAsJsonArray("cuisines")) {
            JsonObject t = new JsonObject();
            t.addProperty("Id", cuisineIds.getOrDefault(c.getAsString(), 0));
            t.addProperty("Name", c.getAsString());
            t.addProperty("SeoName", seoName(c.getAsString()));
            types.add(t);
        }
        a.add("CuisineTypes", types);
        a.addProperty("NumberOfRatings", r.has("ratingCount") ? r.get("ratingCount").getAsInt() : new ReviewsHandler(store).reviews(r).size());
        a.addProperty("RatingAverage", r.get("rating").getAsDouble());
        a.addProperty("RatingStars", r.get("rating").getAsDouble());
        a.addProperty("DeliveryCost", r.get("deliveryCost").getAsDouble());
        return a;
    }

    private static JsonObject firstMenuItem(JsonObject r) {
        if (!r.has("menu")) return null;
        for (JsonElement category : r.getAsJsonObject("menu").getAsJsonArray("categories")) {
            for (JsonElement i : category.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                JsonObject dish = new JsonObject();
                dish.addProperty("RestaurantId", r.get("id").getAsLong());
                dish.addProperty("ItemId", item.get("id").getAsString());
                dish.addProperty("ParentItemId", category.getAsJsonObject().get("id").getAsString());
                dish.addProperty("Price", item.get("price").getAsDouble());
                dish.addProperty("Name", item.get("name").getAsString());
                dish.addProperty("ImageUrl", "https://static.example.com/dishes/" + item.get("id").getAsString() + ".png");
                return dish;
            }
        }
        return null;
    }

    private static JsonObject restaurantSet(String id, String name, List<JsonObject> members) {
        JsonArray refs = new JsonArray();
        for (JsonObject r : members) {
            JsonObject ref = new JsonObject();
            ref.addProperty("Id", r.get("id").getAsLong());
            refs.add(ref);
        }
        JsonObject set = new JsonObject();
        set.addProperty("Id", id);
        set.addProperty("Name", name);
        set.add("Restaurants", refs);
        return set;
    }

    private static JsonObject section(String id, String type, String title, String subtitle, JsonArray dishes, JsonObject seeAll) {
        JsonObject content = new JsonObject();
        content.addProperty("Title", title);
        content.addProperty("SubTitle", subtitle);
        if (dishes != null) content.add("Dishes", dishes);
        if (seeAll != null) content.add("SeeAllSearchTarget", seeAll);
        JsonObject section = new JsonObject();
        section.addProperty("Id", id);
        section.addProperty("Type", type);
        section.addProperty("TrackingId", "home-" + id);
        section.add("Content", content);
        return section;
    }
}
