// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * ApplicationVersionService: GET /android/{fileName} answers the service-information file of that
 * name from data.json "serviceInformation" (minimum SDK/supported/recommended versions and offline
 * windows); an unknown file name is a 404.
 */
public final class ApplicationVersionHandler extends Handler {
    public ApplicationVersionHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/android"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> file = call.match("GET", "/android/{fileName}");
        if (file == null) return;
        JsonElement files = store.get("serviceInformation");
        JsonElement info = files != null && files.isJsonObject()
                ? files.getAsJsonObject().get(file.get("fileName")) : null;
        if (info == null || !info.isJsonObject()) {
            throw new HttpError(404, "No service information file " + file.get("fileName"));
        }
        call.json(200, (JsonObject) info.deepCopy());
    }
}
