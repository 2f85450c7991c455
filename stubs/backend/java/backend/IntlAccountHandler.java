// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * IntlAccountService, for the tenants other than the UK: POST /authorize/user registers an account
 * from the form's EmailAddress, Password (8 or more characters) and Tenant (200; 409 when the
 * email is registered, 400 for invalid details), after which the app signs in at the token
 * endpoint. POST /authorize/password/forgot starts a reset flow for a registered Email (200; 404
 * for an unknown one), the same flow GlobalAccountHandler's reset links use. POST
 * /authorize/password/reset?token= sets the new Password once (200; 404 for an unknown or used
 * token, 400 for a too short password). GET /authorize/providers?tenant= lists the social login
 * providers of the data's socialProviders for that tenant (200, an empty list for none; 400 without
 * a tenant).
 */
public final class IntlAccountHandler extends Handler {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public IntlAccountHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/authorize"); }

    @Override
    public void handle(Call call) throws IOException {
        if (call.match("GET", "/authorize/providers") != null) {
            String tenant = call.query("tenant");
            if (tenant == null || tenant.isBlank()) { call.error(400, "Tenant required"); return; }
            JsonArray providers = new JsonArray();
            for (JsonElement e : store.collection("socialProviders")) {
                JsonObject p = e.getAsJsonObject();
                if (!tenant.equalsIgnoreCase(Accounts.str(p, "tenant"))) continue;
                JsonObject provider = new JsonObject();
                provider.add("ProviderName", p.get("ProviderName"));
                provider.add("ClientId", p.get("ClientId"));
                provider.add("Scopes", p.get("Scopes"));
                providers.add(provider);
            }
            JsonObject body = new JsonObject();
            body.add("Providers", providers);
            call.json(200, body);
        } else if (call.match("POST", "/authorize/user") != null) {
            Map<String, List<String>> form = call.form();
            String email = first(form, "EmailAddress"), password = first(form, "Password"), tenant = first(form, "Tenant");
            if (email == null || !EMAIL.matcher(email.trim()).matches() || password == null || password.length() < 8 || tenant == null) {
                call.error(400, "Invalid registration details");
            } else if (Accounts.byEmail(store, null, email) != null) {
                call.error(409, "Email address already registered");
            } else {
                Accounts.create(store, tenant, email, null, null, password, "Native");
                call.json(200, "Created");
            }
        } else if (call.match("POST", "/authorize/password/forgot") != null) {
            JsonObject account = Accounts.byEmail(store, null, Accounts.str(call.body().getAsJsonObject(), "Email"));
            if (account == null || Accounts.str(account, "passwordHash") == null) { call.error(404, "Email address not found"); return; }
            JsonObject flow = new JsonObject();
            flow.addProperty("id", "reset-" + Accounts.randomToken(12));
            flow.addProperty("accountId", Accounts.str(account, "id"));
            flow.addProperty("expiresAt", System.currentTimeMillis() + GlobalAccountHandler.RESET_FLOW_MILLIS);
            store.add("passwordResets", flow);
            call.json(200, null);
        } else if (call.match("POST", "/authorize/password/reset") != null) {
            String token = call.query("token");
            JsonObject flow = token == null ? null : store.find("passwordResets", token);
            if (flow == null || Accounts.expired(flow)) { call.error(404, "Reset token not found"); return; }
            String password = Accounts.str(call.body().getAsJsonObject(), "Password");
            if (password == null || password.length() < 8) { call.error(400, "Invalid password"); return; }
            store.update("accounts", Accounts.str(flow, "accountId"), a -> { Accounts.setPassword(a, password); a.addProperty("failedLogins", 0); });
            store.remove("passwordResets", token);
            call.json(200, null);
        }
    }

    private static String first(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
