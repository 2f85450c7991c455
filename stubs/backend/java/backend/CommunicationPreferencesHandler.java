// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * CommunicationPreferencesService: GET /consumers/{tenant}/me/communication-preferences/{type}
 * answers the signed-in consumer's channels for that type ({"isDefault", "subscribedChannels"};
 * none yet is the default, no channels); PUT with {"subscribedChannels": [...]} saves them and
 * answers 204. 401 without a live bearer token.
 */
public final class CommunicationPreferencesHandler extends Handler {
    public CommunicationPreferencesHandler(Store store) { super(store); }

    @Override public List<String> prefixes() { return List.of("/consumers/"); }

    @Override public void handle(Call call) throws IOException {
        String pattern = "/consumers/{tenant}/me/communication-preferences/{type}";
        Map<String, String> get = call.match("GET", pattern), put = call.match("PUT", pattern);
        if (get == null && put == null) return;
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        if (account == null) { call.error(401, "Unauthorized"); return; }
        String id = Accounts.str(account, "id");
        if (put != null) {
            JsonArray channels = call.body().getAsJsonObject().getAsJsonArray("subscribedChannels");
            store.update("accounts", id, a -> {
                if (!a.has("communicationPreferences")) a.add("communicationPreferences", new JsonObject());
                a.getAsJsonObject("communicationPreferences").add(put.get("type"), channels);
            });
            call.json(204, null);
            return;
        }
        JsonObject prefs = account.getAsJsonObject("communicationPreferences");
        JsonArray channels = prefs == null ? null : prefs.getAsJsonArray(get.get("type"));
        JsonObject out = new JsonObject();
        out.addProperty("isDefault", channels == null);
        out.add("subscribedChannels", channels == null ? new JsonArray() : channels);
        call.json(200, out);
    }
}
