// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;

/**
 * UkUserPreferenceService and UkUserPreferenceKongService, the preferences of the consumer signed in
 * with the bearer token (401 without one). GET /consumer/preferences answers what the account saved
 * (until then {"Preferences": [{"Key", "Email", "Push", "Sms"}]} for order status and news, every channel off);
 * POST /consumer/preferences saves the body (400 unless it is an object) and answers 200 with them.
 */
public final class UkConsumerPreferencesHandler extends Handler {

    public UkConsumerPreferencesHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/consumer/preferences"); }

    @Override
    public void handle(Call call) throws IOException {
        boolean read = call.match("GET", "/consumer/preferences") != null;
        if (!read && call.match("POST", "/consumer/preferences") == null) return;
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        if (account == null) { call.error(401, "Unauthorized"); return; }
        if (read) {
            call.json(200, account.has("ukPreferences") ? account.getAsJsonObject("ukPreferences") : unsaved());
            return;
        }
        JsonElement body = call.body();
        if (body == null || !body.isJsonObject()) { call.error(400, "Preferences must be an object"); return; }
        store.update("accounts", Accounts.str(account, "id"), a -> a.add("ukPreferences", body.getAsJsonObject()));
        call.json(200, body);
    }

    private static JsonObject unsaved() {
        JsonArray preferences = new JsonArray();
        for (String key : List.of("orderstatus", "news")) {
            JsonObject preference = new JsonObject();
            preference.addProperty("Key", key);
            for (String channel : List.of("Email", "Push", "Sms")) preference.addProperty(channel, false);
            preferences.add(preference);
        }
        JsonObject body = new JsonObject();
        body.add("Preferences", preferences);
        return body;
    }
}
