// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * GlobalAccountService (and the same paths of UkAccountKongService), per tenant:
 * POST /consumers/{tenant} registers a consumer: registrationSource "Native" needs a valid email, a
 * first name and a password of 8+ characters (400 otherwise, 409 when the email is registered);
 * "Guest" makes or reuses a guest account and answers 201 with a one-time code ("assertion") that the
 * token endpoint exchanges once. GET /consumers/{tenant}?count&emailAddress= counts the registered
 * accounts of an email. POST /consumers/{tenant}/password-resets starts a reset flow (201; an email without
 * an account EmailAddressNotFound, 404 to the global client's versioned request (v=2.0), 400 to the UK client's
 * UkAccountKongService, as each reads it); GET .../password-resets/{token} reads it (200 email; 404 ResetFlowNotFound,
 * also once expired); PUT .../password-resets/{token} sets the new password (204; 400 InvalidToken,
 * 400 BreachedCredentials for a password on the breached list) and ends the flow. Reset flows sit
 * in the store's "passwordResets" collection (the token is the id; expiresAt in epoch ms).
 */
public final class GlobalAccountHandler extends Handler {
    static final long RESET_FLOW_MILLIS = 60L * 60 * 1000;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Set<String> BREACHED = Set.of("password", "password1", "12345678", "123456789", "qwertyuiop", "iloveyou", "11111111");

    public GlobalAccountHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/consumers"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> p;
        if ((p = call.match("POST", "/consumers/{tenant}")) != null) {
            create(call, p.get("tenant"), call.body().getAsJsonObject());
        } else if ((p = call.match("GET", "/consumers/{tenant}")) != null && call.queryParams().containsKey("count")) {
            int count = 0;
            String email = call.query("emailAddress");
            for (JsonElement e : store.collection("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (email != null && email.trim().equalsIgnoreCase(Accounts.str(a, "email"))
                        && p.get("tenant").equalsIgnoreCase(Accounts.str(a, "tenant")) && Accounts.str(a, "passwordHash") != null) count++;
            }
            call.json(200, count);
        } else if ((p = call.match("POST", "/consumers/{tenant}/password-resets")) != null) {
            JsonObject account = Accounts.byEmail(store, p.get("tenant"), Accounts.str(call.body().getAsJsonObject(), "emailAddress"));
            if (account == null || Accounts.str(account, "passwordHash") == null) {
                errors(call, String.valueOf(call.header("Content-Type")).contains("v=2.0") ? 404 : 400, "EmailAddressNotFound");
                return;
            }
            JsonObject flow = new JsonObject();
            flow.addProperty("id", "reset-" + Accounts.randomToken(12));
            flow.addProperty("accountId", Accounts.str(account, "id"));
            flow.addProperty("expiresAt", System.currentTimeMillis() + RESET_FLOW_MILLIS);
            store.add("passwordResets", flow);
            call.json(201, null);
        } else if ((p = call.match("GET", "/consumers/{tenant}/password-resets/{token}")) != null) {
            JsonObject flow = liveFlow(p.get("token"));
            JsonObject account = flow == null ? null : store.find("accounts", Accounts.str(flow, "accountId"));
            if (account == null) { errors(call, 404, "ResetFlowNotFound"); return; }
            JsonObject body = new JsonObject();
            body.addProperty("email", Accounts.str(account, "email"));
            body.addProperty("globalUserId", Accounts.str(account, "globalUserId"));
            call.json(200, body);
        } else if ((p = call.match("PUT", "/consumers/{tenant}/password-resets/{token}")) != null) {
            JsonObject flow = liveFlow(p.get("token"));
            if (flow == null) { errors(call, 400, "InvalidToken"); return; }
            String password = Accounts.str(call.body().getAsJsonObject(), "password");
            if (password == null || password.length() < 8) { errors(call, 400, "InvalidPassword"); return; }
            if (BREACHED.contains(password.toLowerCase())) { errors(call, 400, "BreachedCredentials"); return; }
            store.update("accounts", Accounts.str(flow, "accountId"), a -> { Accounts.setPassword(a, password); a.addProperty("failedLogins", 0); });
            store.remove("passwordResets", p.get("token"));
            call.json(204, null);
        }
    }

    private void create(Call call, String tenant, JsonObject req) throws IOException {
        String email = Accounts.str(req, "emailAddress"), first = Accounts.str(req, "firstName");
        if (email == null || !EMAIL.matcher(email.trim()).matches() || first == null || first.isBlank()) {
            errors(call, 400, "InvalidRequest");
            return;
        }
        JsonObject existing = Accounts.byEmail(store, tenant, email);
        if ("Guest".equals(Accounts.str(req, "registrationSource"))) {
            if (existing != null && Accounts.str(existing, "passwordHash") != null) { errors(call, 409, "EmailAddressAlreadyRegistered"); return; }
            JsonObject account = existing != null ? existing
                    : Accounts.create(store, tenant, email, first, Accounts.str(req, "lastName"), null, "Guest");
            JsonObject otac = new JsonObject();
            otac.addProperty("id", "otac-" + Accounts.randomToken(12));
            otac.addProperty("accountId", Accounts.str(account, "id"));
            otac.addProperty("expiresAt", System.currentTimeMillis() + 10 * 60 * 1000);
            store.add("otacs", otac);
            JsonObject body = new JsonObject();
            body.addProperty("assertion", Accounts.str(otac, "id"));
            call.json(201, body);
            return;
        }
        String password = Accounts.str(req, "password");
        if (password == null || password.length() < 8) { errors(call, 400, "InvalidPassword"); return; }
        if (existing != null && Accounts.str(existing, "passwordHash") != null) { errors(call, 409, "EmailAddressAlreadyRegistered"); return; }
        JsonObject account;
        if (existing != null) { // a guest registering keeps its account and gains a password
            account = store.update("accounts", Accounts.str(existing, "id"), a -> {
                Accounts.setPassword(a, password);
                a.addProperty("registrationSource", "Native");
                a.addProperty("lastName", Accounts.str(req, "lastName"));
            });
        } else {
            account = Accounts.create(store, tenant, email, first, Accounts.str(req, "lastName"), password, "Native");
        }
        JsonObject body = new JsonObject();
        body.addProperty("globalUserId", Accounts.str(account, "globalUserId"));
        call.json(201, body);
    }

    private JsonObject liveFlow(String token) {
        JsonObject flow = store.find("passwordResets", token);
        return flow == null || Accounts.expired(flow) ? null : flow;
    }

    private static void errors(Call call, int status, String code) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("description", code);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        body.addProperty("faultId", Accounts.randomToken(8));
        call.json(status, body);
    }
}
