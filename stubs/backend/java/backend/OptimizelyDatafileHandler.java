// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Optimizely's datafile CDN: GET /datafiles/{sdkKey}.json (the Android SDK's
 * DatafileConfig.environmentUrlSuffix under its defaultHost) answers the datafile of data.json's
 * "optimizelyDatafile" when the key is its "sdkKey"; another key is a 403, as the CDN answers.
 */
public final class OptimizelyDatafileHandler extends Handler {
    public OptimizelyDatafileHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/datafiles"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> target = call.match("GET", "/datafiles/{file}");
        if (target == null || !target.get("file").endsWith(".json")) return;
        String sdkKey = target.get("file").substring(0, target.get("file").length() - ".json".length());
        JsonObject served = store.get("optimizelyDatafile").getAsJsonObject();
        if (!sdkKey.equals(served.get("sdkKey").getAsString())) throw new HttpError(403, "No datafile for SDK key " + sdkKey);
        call.json(200, served.get("datafile"));
    }
}
