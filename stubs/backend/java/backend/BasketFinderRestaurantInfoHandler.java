// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The active-basket finder's RestaurantInfoService: GET /global-menu-cdn/{seoName or id}_{country}_manifest.json
 * (the app joins the CDN URL and the file with a double slash, taken as one) answers the
 * restaurant's id and info {"RestaurantId", "RestaurantInfo": {"Name", "SeoName", "LogoUrl"}};
 * an unknown restaurant answers 404. Other manifest readers may answer the same file first.
 */
public final class BasketFinderRestaurantInfoHandler extends Handler {
    private static final Pattern MANIFEST = Pattern.compile("/global-menu-cdn/([^/]+)_([a-z]+)_manifest\\.json");

    public BasketFinderRestaurantInfoHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/global-menu-cdn"); }

    @Override
    public void handle(Call call) throws IOException {
        Matcher m = MANIFEST.matcher(call.path().replaceAll("/+", "/"));
        if (!"GET".equalsIgnoreCase(call.method()) || !m.matches()) return;
        String key = m.group(1).toLowerCase(Locale.ROOT);
        for (JsonElement e : store.collection("restaurants")) {
            JsonObject r = e.getAsJsonObject();
            if (!key.equals(r.get("id").getAsString()) && !key.equals(r.get("seoName").getAsString().toLowerCase(Locale.ROOT))) continue;
            JsonObject info = new JsonObject();
            info.addProperty("Name", r.get("name").getAsString());
            info.addProperty("SeoName", r.get("seoName").getAsString());
            info.addProperty("LogoUrl", r.get("logoUrl").getAsString());
            JsonObject manifest = new JsonObject();
            manifest.addProperty("RestaurantId", r.get("id").getAsString());
            manifest.add("RestaurantInfo", info);
            call.json(200, manifest);
            return;
        }
        throw new HttpError(404, "No restaurant " + m.group(1));
    }
}
