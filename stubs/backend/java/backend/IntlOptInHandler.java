// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;

/**
 * IntlConsumerService's marketing consent. GET /consumer/optinflow answers {"OptInFlow": ...}, the
 * flow data.json configures (where the sign-up form asks, whether its box starts ticked; 503 while none is). With the
 * bearer token of a consumer (401 without one), POST /consumer/me/optin (form field RegistrationOptIn)
 * and POST /consumer/me/preoptout (PreRegistrationOptOut) save the choice on the account (400 unless
 * "true" or "false") and answer {}.
 */
public final class IntlOptInHandler extends Handler {

    public IntlOptInHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/consumer/optinflow", "/consumer/me/optin", "/consumer/me/preoptout"); }

    @Override
    public void handle(Call call) throws IOException {
        if (call.match("GET", "/consumer/optinflow") != null) {
            if (!(store.get("optInFlow") instanceof JsonObject)) throw new HttpError(503, "No opt-in flow configured");
            JsonObject body = new JsonObject();
            body.add("OptInFlow", store.get("optInFlow"));
            call.json(200, body);
            return;
        }
        String field;
        if (call.match("POST", "/consumer/me/optin") != null) field = "RegistrationOptIn";
        else if (call.match("POST", "/consumer/me/preoptout") != null) field = "PreRegistrationOptOut";
        else return;
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        if (account == null) { call.error(401, "Unauthorized"); return; }
        List<String> values = call.form().get(field);
        String value = values == null || values.size() != 1 ? null : values.get(0);
        if (!"true".equals(value) && !"false".equals(value)) { call.error(400, field + " must be true or false"); return; }
        store.update("accounts", Accounts.str(account, "id"), a -> a.addProperty(field, Boolean.parseBoolean(value)));
        call.json(200, new JsonObject());
    }
}
