// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * RestaurantSearchService (under the Kong gateway, /kong): GET /kong/restaurants/bypostcode/{postcode}?q=… and
 * GET /kong/restaurants/bylatlong?latitude&longitude answer the restaurants that deliver there (same
 * postcode district, or within HomeContentHandler.DELIVERY_RADIUS_KM), best rated first, with
 * their distance, ETA, deals, cuisines, delivery fees, the good-hygiene set (FSA rating 4 or 5),
 * the area's cuisines and the sponsored placements. A postcode search's "q" keeps the restaurants
 * whose name, cuisine or dishes contain it, and lists the matching dishes. The answer carries the
 * search's conversation id (x-je-conversation: the request's, or a new one).
 */
public final class RestaurantSearchHandler extends Handler {
    static final ZoneId ZONE = ZoneId.of("Europe/London");

    public RestaurantSearchHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/kong/restaurants/bypostcode", "/kong/restaurants/bylatlong"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> byPostcode = call.match("GET", "/kong/restaurants/bypostcode/{postcode}");
        List<JsonObject> found;
        Double latitude = null, longitude = null;
        String district;
        String query = null;
        if (byPostcode != null) {
            String postcode = byPostcode.get("postcode");
            found = HomeContentHandler.nearby(store, postcode, null, null);
            district = postcode.trim().toUpperCase(Locale.ROOT).split("\\s+")[0];
            if (!found.isEmpty()) {
                latitude = found.stream().mapToDouble(r -> r.get("latitude").getAsDouble()).average().getAsDouble();
                longitude = found.stream().mapToDouble(r -> r.get("longitude").getAsDouble()).average().getAsDouble();
            }
            query = call.query("q");
            if (query != null && !query.isBlank()) {
                String q = query.trim().toLowerCase(Locale.ROOT);
                found = found.stream().filter(r -> matches(r, q) || !dishes(r, q).isEmpty()).toList();
            }
        } else if (call.match("GET", "/kong/restaurants/bylatlong") != null) {
            String lat = call.query("latitude"), lng = call.query("longitude");
            if (lat == null || lng == null) throw new HttpError(400, "latitude and longitude required");
            found = HomeContentHandler.nearby(store, null, lat, lng);
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
            district = found.isEmpty() ? null : nearest(found, latitude, longitude).get("postcodeDistrict").getAsString();
        } else {
            return;
        }
        List<JsonObject> ranked = new ArrayList<>(found);
        ranked.sort(Comparator.comparingDouble((JsonObject r) -> r.get("rating").getAsDouble()).reversed());
        Map<String, Integer> cuisineIds = HomeContentHandler.cuisineIds(store);

        JsonArray restaurants = new JsonArray();
        JsonObject fees = new JsonObject();
        JsonObject flags = new JsonObject();
        JsonArray rankedIds = new JsonArray();
        JsonArray goodHygiene = new JsonArray();
        JsonArray dishes = new JsonArray();
        boolean anyHygiene = false;
        Map<String, Integer> cuisineCounts = new LinkedHashMap<>();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject r = ranked.get(i);
            Double km = latitude == null ? null : HomeContentHandler.distanceKm(latitude, longitude,
                    r.get("latitude").getAsDouble(), r.get("longitude").getAsDouble());
            restaurants.add(apiRestaurant(r, i, km, cuisineIds));
            String id = r.get("id").getAsString();
            fees.add(id, fees(r));
            boolean sponsored = flag(r, "sponsored");
            JsonObject promoted = new JsonObject();
            promoted.addProperty("IsPromoted", sponsored);
            flags.add(id, promoted);
            if (sponsored) rankedIds.add(r.get("id").getAsLong());
            if (r.has("hygieneRating")) {
                anyHygiene = true;
                if (r.get("hygieneRating").getAsInt() >= 4) goodHygiene.add(reference(r));
            }
            for (JsonElement c : r.getAsJsonArray("cuisines")) cuisineCounts.merge(c.getAsString(), 1, Integer::sum);
            if (query != null && !query.isBlank()) {
                JsonArray best = dishes(r, query.trim().toLowerCase(Locale.ROOT));
                if (!best.isEmpty()) {
                    JsonObject dish = new JsonObject();
                    dish.addProperty("RestaurantId", r.get("id").getAsLong());
                    dish.add("BestProducts", best);
                    dish.add("SimilarProducts", new JsonArray());
                    dishes.add(dish);
                }
            }
        }

        JsonObject metadata = new JsonObject();
        metadata.addProperty("Latitude", latitude);
        metadata.addProperty("Longitude", longitude);
        metadata.addProperty("District", district);
        metadata.add("TagDetails", new JsonArray());

        JsonArray sets = new JsonArray();
        if (anyHygiene) {
            JsonObject hygiene = new JsonObject();
            hygiene.addProperty("Name", "GoodHygieneRatings");
            hygiene.add("Restaurants", goodHygiene);
            sets.add(hygiene);
        }

        JsonArray cuisines = new JsonArray();
        cuisineCounts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(e -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("Name", e.getKey());
                    c.addProperty("SeoName", HomeContentHandler.seoName(e.getKey()));
                    cuisines.add(c);
                });
        JsonObject areaCuisines = new JsonObject();
        areaCuisines.addProperty("Type", "area_cuisines");
        areaCuisines.add("Cuisines", cuisines);
        JsonArray cuisineSets = new JsonArray();
        cuisineSets.add(areaCuisines);

        JsonObject deliveryFees = new JsonObject();
        deliveryFees.add("Restaurants", fees);
        JsonObject placement = new JsonObject();
        placement.addProperty("FilteredSearchPromotedLimit", 1);
        placement.add("RankedIds", rankedIds);
        placement.add("Restaurants", flags);

        JsonObject response = new JsonObject();
        response.add("Restaurants", restaurants);
        response.add("MetaData", metadata);
        response.addProperty("ShortResultText", district);
        response.add("Dishes", dishes);
        response.add("RestaurantSets", sets);
        response.add("CuisineSets", cuisineSets);
        response.add("DeliveryFees", deliveryFees);
        response.add("PromotedPlacement", placement);
        // The search's conversation id: the caller's own, or a new one for this search.
        String conversation = call.header("x-je-conversation");
        call.responseHeader("x-je-conversation", conversation != null ? conversation : java.util.UUID.randomUUID().toString());
        call.json(200, response);
    }

    /** Whether the restaurant's name or one of its cuisines contains q (lower case). */
    static boolean matches(JsonObject r, String q) {
        if (r.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) return true;
        for (JsonElement c : r.getAsJsonArray("cuisines")) {
            if (c.getAsString().toLowerCase(Locale.ROOT).contains(q)) return true;
        }
        return false;
    }

    /** The menu items whose name contains q (lower case), as products with the price in pence. */
    static JsonArray dishes(JsonObject r, String q) {
        JsonArray products = new JsonArray();
        if (!r.has("menu")) return products;
        for (JsonElement category : r.getAsJsonObject("menu").getAsJsonArray("categories")) {
            for (JsonElement i : category.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                if (!item.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) continue;
                JsonObject product = new JsonObject();
                product.addProperty("Id", item.get("id").getAsString());
                product.addProperty("Price", Math.round(item.get("price").getAsDouble() * 100));
                product.addProperty("FullName", item.get("name").getAsString());
                products.add(product);
            }
        }
        return products;
    }

    static JsonObject nearest(List<JsonObject> restaurants, double latitude, double longitude) {
        return restaurants.stream().min(Comparator.comparingDouble(r -> HomeContentHandler.distanceKm(latitude, longitude,
                r.get("latitude").getAsDouble(), r.get("longitude").getAsDouble()))).orElseThrow();
    }

    static boolean flag(JsonObject r, String name) { return r.has(name) && r.get(name).getAsBoolean(); }

    private static JsonObject reference(JsonObject r) {
        JsonObject ref = new JsonObject();
        ref.addProperty("Id", r.get("id").getAsLong());
        return ref;
    }

    private static JsonObject fees(JsonObject r) {
        JsonObject band = new JsonObject();
        band.addProperty("MinimumAmount", 0);
        band.addProperty("Fee", Math.round(r.get("deliveryCost").getAsDouble() * 100));
        JsonArray bands = new JsonArray();
        bands.add(band);
        JsonObject fees = new JsonObject();
        fees.addProperty("MinimumOrderValue", Math.round(r.get("minimumOrder").getAsDouble() * 100));
        fees.add("Bands", bands);
        return fees;
    }

    /** The restaurant as the search API writes it; rank is its place in the list, km its distance (null when unknown). */
    private JsonObject apiRestaurant(JsonObject r, int rank, Double km, Map<String, Integer> cuisineIds) {
        JsonObject a = new JsonObject();
        a.addProperty("Id", r.get("id").getAsLong());
        a.addProperty("Name", r.get("name").getAsString());
        a.addProperty("UniqueName", r.get("seoName").getAsString());
        JsonObject logo = new JsonObject();
        logo.addProperty("StandardResolutionURL", r.get("logoUrl").getAsString());
        JsonArray logos = new JsonArray();
        logos.add(logo);
        a.add("Logo", logos);
        boolean open = r.get("isOpen").getAsBoolean();
        a.addProperty("IsOpenNow", open);
        a.addProperty("IsTemporaryOffline", false);
        a.addProperty("IsNew", flag(r, "isNew"));
        a.addProperty("IsPremier", false);
        a.addProperty("IsFreeDelivery", r.get("deliveryCost").getAsDouble() == 0.0);
        a.addProperty("IsHalal", false);
        a.addProperty("DefaultDisplayRank", rank);
        a.addProperty("NewnessDate", "");
        JsonArray types = new JsonArray();
        for (JsonElement c : r.getAsJsonArray("cuisines")) {
            JsonObject t = new JsonObject();
            t.addProperty("Id", cuisineIds.getOrDefault(c.getAsString(), 0));
            t.addProperty("Name", c.getAsString());
            t.addProperty("SeoName", HomeContentHandler.seoName(c.getAsString()));
            t.addProperty("IsTopCuisine", types.isEmpty());
            types.add(t);
        }
        a.add("CuisineTypes", types);
        JsonArray deals = new JsonArray();
        if (r.has("deals")) {
            JsonArray given = r.getAsJsonArray("deals");
            for (int i = 0; i < given.size(); i++) {
                JsonObject d = given.get(i).getAsJsonObject();
                JsonObject deal = new JsonObject();
                deal.addProperty("Description", d.get("description").getAsString());
                deal.addProperty("DiscountPercent", d.get("discountPercent").getAsDouble());
                deal.addProperty("OfferType", d.get("type").getAsString());
                deal.addProperty("Rank", (double) i);
                deals.add(deal);
            }
        }
        a.add("Deals", deals);
        a.add("Tags", r.has("tags") ? r.getAsJsonArray("tags").deepCopy() : new JsonArray());
        a.add("KeyValues", new JsonArray());
        a.addProperty("RatingStars", r.get("rating").getAsDouble());
        a.addProperty("NumberOfRatings", r.has("ratingCount") ? r.get("ratingCount").getAsInt() : new ReviewsHandler(store).reviews(r).size());
        if (km == null) {
            a.add("DriveDistance", JsonNull.INSTANCE);
        } else {
            a.addProperty("DriveDistance", HomeContentHandler.miles(km));
            int lower = 15 + (int) Math.round(km * 4);
            JsonObject eta = new JsonObject();
            eta.addProperty("RangeLower", lower);
            eta.addProperty("RangeUpper", lower + 10);
            eta.addProperty("Approximate", lower + 5);
            a.add("DeliveryEtaMinutes", eta);
        }
        String opening = !open && r.has("opensAt")
                ? LocalDate.now(ZONE).atTime(LocalTime.parse(r.get("opensAt").getAsString())).atZone(ZONE)
                        .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                : null;
        a.addProperty("OpeningTime", opening);
        a.addProperty("DeliveryOpeningTime", opening);
        a.addProperty("Postcode", r.get("postcodeDistrict").getAsString());
        boolean collectionOnly = flag(r, "collectionOnly");
        a.addProperty("IsDelivery", !collectionOnly);
        a.addProperty("IsCollection", true);
        a.addProperty("HasSplitServiceTypes", collectionOnly);
        a.addProperty("IsSplitDelivery", !collectionOnly);
        a.addProperty("IsSplitCollection", true);
        return a;
    }
}
