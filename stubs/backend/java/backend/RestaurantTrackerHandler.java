// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RestaurantTrackerApiService: POST /tracking/restaurants/{country}/{restaurantId}/menu-views (the
 * app joins the tracking URL and the path with a double slash, taken as one) records the
 * view of a restaurant chosen from the search results (the event body plus the country and
 * restaurant id) in the runtime collection "menuViews" and answers 204; an unknown restaurant
 * answers 404.
 */
public final class RestaurantTrackerHandler extends Handler {
    private static final Pattern MENU_VIEWS = Pattern.compile("/tracking/restaurants/([^/]+)/([^/]+)/menu-views");

    public RestaurantTrackerHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/tracking"); }

    @Override
    public void handle(Call call) throws IOException {
        Matcher params = MENU_VIEWS.matcher(call.path().replaceAll("/+", "/"));
        if (!"POST".equalsIgnoreCase(call.method()) || !params.matches()) return;
        String restaurantId = params.group(2);
        if (store.find("restaurants", restaurantId) == null) throw new HttpError(404, "No restaurant " + restaurantId);
        JsonElement body = call.body();
        if (!body.isJsonObject()) throw new HttpError(400, "Event body required");
        JsonObject view = body.getAsJsonObject().deepCopy();
        view.addProperty("country", params.group(1));
        view.addProperty("restaurantId", restaurantId);
        store.add("menuViews", view);
        call.json(204, null);
    }
}
