// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.*;
import java.io.IOException;
import java.util.*;

/**
 * The app's OfferNotificationsService: GET /kong/consumeroffers/notifications/{tenant}?restaurantIds=...
 * answers {"offerNotifications": [...]}, one notification for each deal in data.json of each
 * restaurant asked for; restaurants without deals add none.
 */
public final class OfferNotificationsHandler extends Handler {
    public OfferNotificationsHandler(Store store) { super(store); }

    @Override public List<String> prefixes() { return List.of("/kong/consumeroffers/notifications"); }

    @Override public void handle(Call call) throws IOException {
        if (call.match("GET", "/kong/consumeroffers/notifications/{tenant}") == null) return;
        List<String> ids = call.queryParams().getOrDefault("restaurantIds", List.of());
        JsonArray notifications = new JsonArray();
        for (JsonElement e : store.collection("restaurants")) {
            JsonObject r = e.getAsJsonObject();
            String id = r.get("id").getAsString();
            if (!ids.contains(id) || !r.has("deals")) continue;
            int n = 0;
            for (JsonElement d : r.getAsJsonArray("deals")) {
                JsonObject deal = d.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("campaignId", "campaign-" + id);
                o.addProperty("consumerSegment", "all");
                o.addProperty("description", deal.has("description") ? deal.get("description").getAsString() : null);
                o.addProperty("offerId", "offer-" + id + "-" + (++n));
                o.addProperty("offerType", deal.has("type") ? deal.get("type").getAsString() : "Offer");
                o.addProperty("restaurantId", id);
                o.addProperty("title", deal.has("description") ? deal.get("description").getAsString() : null);
                notifications.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("offerNotifications", notifications);
        call.json(200, out);
    }
}
