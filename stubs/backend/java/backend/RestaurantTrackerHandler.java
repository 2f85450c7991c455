// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * RestaurantTrackerApiService: POST /restaurants/{country}/{restaurantId}/menu-views records the
 * view of a restaurant chosen from the search results (the event body plus the country and
 * restaurant id) in the runtime collection "menuViews" and answers 204; an unknown restaurant
 * answers 404.
 */
public final class RestaurantTrackerHandler extends Handler {
    public RestaurantTrackerHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/restaurants"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> params = call.match("POST", "/restaurants/{country}/{restaurantId}/menu-views");
        if (params == null) return;
        String restaurantId = params.get("restaurantId");
        if (store.find("restaurants", restaurantId) == null) throw new HttpError(404, "No restaurant " + restaurantId);
        JsonElement body = call.body();
        if (!body.isJsonObject()) throw new HttpError(400, "Event body required");
        JsonObject view = body.getAsJsonObject().deepCopy();
        view.addProperty("country", params.get("country"));
        view.addProperty("restaurantId", restaurantId);
        store.add("menuViews", view);
        call.json(204, null);
    }
}
