// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The remote configuration service: GET /config/v1/{client}/{environment} answers the configuration
 * of that client and environment from data.json "remoteConfigurations" ({"createdAt", "features"},
 * the format of the app's bundled configuration); an unknown client or environment is a 404.
 */
public final class RemoteConfigHandler extends Handler {
    public RemoteConfigHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/config"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> target = call.match("GET", "/config/v1/{client}/{environment}");
        if (target == null) return;
        for (JsonElement e : store.collection("remoteConfigurations")) {
            JsonObject configuration = e.getAsJsonObject();
            if (target.get("client").equals(configuration.get("client").getAsString())
                    && target.get("environment").equals(configuration.get("environment").getAsString())) {
                JsonObject response = new JsonObject();
                response.add("createdAt", configuration.get("createdAt"));
                response.add("features", configuration.get("features"));
                call.json(200, response);
                return;
            }
        }
        throw new HttpError(404, "No configuration for " + target.get("client") + "/" + target.get("environment"));
    }
}
