// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * IntlConsumerService's (and IntlUserPreferenceService's) notification preferences of the consumer
 * signed in with the bearer token (401 without one). GET /consumer/me/communication-preferences answers
 * {"transactional": {"channel": {email, push, sms}}, "marketing": {...}} from what the account saved,
 * every channel off until then; POST /consumer/me/communication-preferences/update saves the groups the
 * body names (400 for another group or a channel without all three flags) and answers 200 with an
 * empty object (IntlUserPreferenceService's Deferred<Unit> needs a body; a 204 has none).
 */
public final class IntlConsumerPreferencesHandler extends Handler {
    private static final List<String> GROUPS = List.of("transactional", "marketing");
    private static final List<String> CHANNELS = List.of("email", "push", "sms");

    public IntlConsumerPreferencesHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/consumer/me/communication-preferences"); }

    @Override
    public void handle(Call call) throws IOException {
        boolean read = call.match("GET", "/consumer/me/communication-preferences") != null;
        if (!read && call.match("POST", "/consumer/me/communication-preferences/update") == null) return;
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        if (account == null) { call.error(401, "Unauthorized"); return; }
        JsonObject saved = account.has("notificationPreferences") ? account.getAsJsonObject("notificationPreferences") : new JsonObject();
        if (read) {
            JsonObject body = new JsonObject();
            for (String group : GROUPS) {
                JsonObject channel = new JsonObject();
                for (String name : CHANNELS) channel.addProperty(name, saved.has(group) && saved.getAsJsonObject(group).get(name).getAsBoolean());
                JsonObject preference = new JsonObject();
                preference.add("channel", channel);
                body.add(group, preference);
            }
            call.json(200, body);
            return;
        }
        JsonObject changes = new JsonObject();
        for (Map.Entry<String, JsonElement> e : call.body().getAsJsonObject().entrySet()) {
            JsonElement channel = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject().get("channel") : null;
            boolean complete = channel != null && channel.isJsonObject()
                    && CHANNELS.stream().allMatch(n -> channel.getAsJsonObject().has(n) && channel.getAsJsonObject().get(n).isJsonPrimitive()
                        && channel.getAsJsonObject().getAsJsonPrimitive(n).isBoolean());
            if (!GROUPS.contains(e.getKey()) || !complete) { call.error(400, "Unknown preference " + e.getKey()); return; }
            changes.add(e.getKey(), channel);
        }
        store.update("accounts", Accounts.str(account, "id"), a -> {
            if (!a.has("notificationPreferences")) a.add("notificationPreferences", new JsonObject());
            changes.entrySet().forEach(e -> a.getAsJsonObject("notificationPreferences").add(e.getKey(), e.getValue()));
        });
        call.json(200, new JsonObject());
    }
}
