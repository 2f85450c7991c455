// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;

/** ExperimentsService: POST /experiments (also under the Kong gateway's /kong/ prefix, the app's base URL for it) answers ApiExperiments {"QueryId", "Active": {Name: experiment}} from data.json "experiments". */
public final class ExperimentsHandler extends Handler {
    public ExperimentsHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/experiments", "/kong/experiments"); }

    @Override
    public void handle(Call call) throws IOException {
        if (call.match("POST", "/experiments") == null && call.match("POST", "/kong/experiments") == null) return;
        call.body(); // the ExperimentsRequest must be well-formed JSON (400 otherwise); its fields do not change the answer
        JsonObject active = new JsonObject();
        for (JsonElement e : store.collection("experiments")) {
            JsonObject experiment = e.getAsJsonObject();
            if (!experiment.has("Name")) throw new IllegalStateException("Experiment without \"Name\" in backend data: " + experiment);
            active.add(experiment.get("Name").getAsString(), experiment);
        }
        JsonObject response = new JsonObject();
        response.addProperty("QueryId", store.newId("experiments-query-"));
        response.add("Active", active);
        call.json(200, response);
    }
}
