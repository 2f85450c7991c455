// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ReviewsService (Kong host):
 * <ul>
 * <li>GET /kong/restaurants/{country_code}/{restaurant_id}/reviews?offset=&amp;limit= one page of the
 * restaurant's reviews, newest first: those of data.json ("reviews" of the restaurant) and those that
 * consumers gave their orders there (OrderOrchestratorHandler). offset is the page number (the app sends page
 * numbers), limit the page size (1..100, else 400). Unknown restaurants answer 404.</li>
 * </ul>
 */
public final class ReviewsHandler extends Handler {
    public ReviewsHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/kong/restaurants"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> p;
        if ((p = call.match("GET", "/kong/restaurants/{country_code}/{restaurant_id}/reviews")) != null) {
            JsonObject restaurant = restaurant(p.get("restaurant_id"));
            int page = number(call, "offset", 0);
            int size = number(call, "limit", 30);
            if (page < 0 || size < 1 || size > 100) throw new HttpError(400, "Bad page " + page + " of size " + size);
            List<JsonObject> all = reviews(restaurant);
            JsonArray reviews = new JsonArray();
            for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) reviews.add(all.get(i));
            JsonObject out = new JsonObject();
            out.addProperty("RestaurantId", OrderOrchestratorHandler.str(restaurant, "id"));
            out.addProperty("PageNumber", page);
            out.addProperty("PageSize", size);
            out.add("Reviews", reviews);
            call.json(200, out);
        }
    }

    private JsonObject restaurant(String id) {
        JsonObject restaurant = store.find("restaurants", id);
        if (restaurant == null) throw new HttpError(404, "No restaurant " + id);
        return restaurant;
    }

    /** The restaurant's reviews in the service's shape, newest first. */
    List<JsonObject> reviews(JsonObject restaurant) {
        String id = OrderOrchestratorHandler.str(restaurant, "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.collection("orders")) {
            JsonObject order = e.getAsJsonObject();
            JsonObject review = OrderOrchestratorHandler.obj(order, "review");
            if (review == null || !id.equals(OrderOrchestratorHandler.str(order, "restaurantId"))) continue;
            JsonObject scores = review.getAsJsonObject("scores");
            double average = (scores.get("quality").getAsDouble() + scores.get("service").getAsDouble()
                    + scores.get("delivery").getAsDouble()) / 3;
            JsonObject customer = OrderOrchestratorHandler.obj(order, "customer");
            String name = customer == null ? null : OrderOrchestratorHandler.str(customer, "firstName");
            out.add(review(OrderOrchestratorHandler.str(review, "comments"), name == null || name.isEmpty() ? "Customer" : name,
                    OrderOrchestratorHandler.str(review, "reviewedAt"), Math.round(average * 100) / 100.0, ""));
        }
        JsonElement stored = restaurant.get("reviews");
        for (JsonElement e : stored != null && stored.isJsonArray() ? stored.getAsJsonArray() : new JsonArray()) {
            JsonObject r = e.getAsJsonObject();
            out.add(review(OrderOrchestratorHandler.str(r, "comments"), OrderOrchestratorHandler.str(r, "customerName"),
                    OrderOrchestratorHandler.str(r, "date"), r.get("rating").getAsDouble(), OrderOrchestratorHandler.str(r, "reply")));
        }
        out.sort((a, b) -> b.get("RateDate").getAsString().compareTo(a.get("RateDate").getAsString()));
        return out;
    }

    private static JsonObject review(String comments, String name, String date, double rating, String reply) {
        JsonObject out = new JsonObject();
        out.addProperty("CustomerComments", comments == null ? "" : comments);
        out.addProperty("CustomerName", name);
        out.addProperty("RateDate", date == null ? "" : date);
        out.addProperty("RatingAverage", rating);
        out.addProperty("RestaurantComments", reply == null ? "" : reply);
        return out;
    }

    private static int number(Call call, String name, int fallback) {
        String value = call.query(name);
        try { return value == null ? fallback : Integer.parseInt(value); }
        catch (NumberFormatException e) { throw new HttpError(400, "Bad " + name + " " + value); }
    }
}
