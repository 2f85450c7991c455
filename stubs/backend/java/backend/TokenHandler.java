// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * The token endpoint of AuthorizationService and TelriLixService (POST /{pathRoot}/connect/token,
 * pathRoot "auth" or "identity") and of AuthenticationService (POST /connect/token). Form grants:
 * "password" (username, password; after three wrong passwords the account needs a challenge answer
 * in the x-recaptcha-answer header and is answered 400 with ChallengeHtml until it comes),
 * "refresh_token" (refresh_token; an unknown, used or expired one is 400 invalid_grant), and the
 * one-time code of a guest account ("otac": assertion or otac field, used once). Success is 200
 * with access_token (a JWT naming the account), expires_in, token_type and refresh_token.
 * "client_credentials" (the gateway's anonymous client token: Basic client credentials, scope)
 * answers a signed client token without refresh_token (see Accounts#clientOfToken).
 * The social grants ("Google", "fbToken": the provider's token in assertion) are served for the
 * providers the data's socialProviders give the tenant named in acr_values ("tenant:IT ..."). The
 * provider token is taken as a JWT whose claims must name that provider's ClientId as aud, an email
 * and an exp still ahead (the stand-in checks no provider signature: the providers can't be had).
 * The account of that email in the tenant is used, or made (no password, named by the claims), and
 * the user tokens are issued as for the password grant.
 */
public final class TokenHandler extends Handler {
    static final int CHALLENGE_AFTER_FAILURES = 3;
    /** The social grant types the app sends, by the socialProviders ProviderName they stand for. */
    private static final Map<String, String> SOCIAL_GRANTS = Map.of("Google", "Google", "fbToken", "Facebook");

    public TokenHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/connect", "/auth", "/identity"); }

    @Override
    public void handle(Call call) throws IOException {
        if (call.match("POST", "/connect/token") == null && call.match("POST", "/auth/connect/token") == null
                && call.match("POST", "/identity/connect/token") == null) return;
        Map<String, List<String>> form = call.form();
        String grant = field(form, "grant_type");
        if (grant == null) { grantError(call, "invalid_request", "grant_type is required"); return; }
        switch (grant) {
            case "password" -> password(call, form);
            case "refresh_token" -> refresh(call, field(form, "refresh_token"));
            case "otac" -> otac(call, field(form, "assertion") != null ? field(form, "assertion") : field(form, "otac"));
            case "client_credentials" -> clientCredentials(call, field(form, "scope"));
            default -> {
                String provider = SOCIAL_GRANTS.get(grant);
                if (provider == null) grantError(call, "unsupported_grant_type", "Grant " + grant + " is not served here");
                else social(call, provider, grant, field(form, "assertion"), tenantOf(field(form, "acr_values")));
            }
        }
    }

    private void password(Call call, Map<String, List<String>> form) throws IOException {
        String email = field(form, "username"), password = field(form, "password");
        if (email == null || password == null) { grantError(call, "invalid_request", "username and password are required"); return; }
        JsonObject account = Accounts.byEmail(store, null, email);
        if (account == null || Accounts.str(account, "passwordHash") == null) { grantError(call, "invalid_grant", "Unknown email or password"); return; }
        String id = Accounts.str(account, "id");
        int failures = account.has("failedLogins") ? account.get("failedLogins").getAsInt() : 0;
        String answer = call.header("x-recaptcha-answer");
        if (failures >= CHALLENGE_AFTER_FAILURES && (answer == null || answer.isBlank())) {
            JsonObject body = new JsonObject();
            body.addProperty("error", "challenge_required");
            body.addProperty("ChallengeHtml", "<html><body><form id=\"challenge\" data-account=\"" + id
                    + "\"><p>Confirm you are not a robot</p></form></body></html>");
            call.json(400, body);
            return;
        }
        if (!Accounts.passwordMatches(account, password)) {
            store.update("accounts", id, a -> a.addProperty("failedLogins", failures + 1));
            grantError(call, "invalid_grant", "Unknown email or password");
            return;
        }
        store.update("accounts", id, a -> a.addProperty("failedLogins", 0));
        call.json(200, Accounts.issueTokens(store, account, "password"));
    }

    private void refresh(Call call, String refreshToken) throws IOException {
        JsonObject token = refreshToken == null ? null : store.find("tokens", refreshToken);
        if (token == null || !"refresh".equals(Accounts.str(token, "type")) || Accounts.expired(token)) {
            grantError(call, "invalid_grant", "The refresh token is unknown or expired");
            return;
        }
        JsonObject account = store.find("accounts", Accounts.str(token, "accountId"));
        if (account == null) { grantError(call, "invalid_grant", "The account is gone"); return; }
        store.remove("tokens", refreshToken); // a refresh token is used once; the answer holds the next one
        call.json(200, Accounts.issueTokens(store, account, Accounts.str(token, "grant")));
    }

    private void social(Call call, String providerName, String grant, String assertion, String tenant) throws IOException {
        JsonObject provider = null;
        for (JsonElement e : store.collection("socialProviders")) {
            JsonObject p = e.getAsJsonObject();
            if (providerName.equalsIgnoreCase(Accounts.str(p, "ProviderName")) && tenant != null && tenant.equalsIgnoreCase(Accounts.str(p, "tenant"))) provider = p;
        }
        if (provider == null) { grantError(call, "unsupported_grant_type", providerName + " sign-in is not offered in tenant " + tenant); return; }
        JsonObject claims = null;
        String[] parts = assertion == null ? new String[0] : assertion.split("\\.", -1);
        if (parts.length >= 2) {
            try {
                claims = com.google.gson.JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                claims = null;
            }
        }
        String email = Accounts.str(claims, "email");
        if (claims == null || email == null || !Accounts.str(provider, "ClientId").equals(Accounts.str(claims, "aud"))
                || !claims.has("exp") || claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) {
            grantError(call, "invalid_grant", "The " + providerName + " token is not valid for this client");
            return;
        }
        JsonObject account = Accounts.byEmail(store, tenant, email);
        if (account == null) {
            account = Accounts.create(store, tenant, email, Accounts.str(claims, "given_name"), Accounts.str(claims, "family_name"), null, providerName);
        }
        call.json(200, Accounts.issueTokens(store, account, grant));
    }

    /** The tenant of acr_values ("tenant:IT device:... deviceId:..."), or null. */
    private static String tenantOf(String acrValues) {
        if (acrValues == null) return null;
        for (String pair : acrValues.split(" ")) if (pair.startsWith("tenant:")) return pair.substring("tenant:".length());
        return null;
    }

    private void otac(Call call, String code) throws IOException {
        JsonObject otac = code == null ? null : store.find("otacs", code);
        if (otac == null || Accounts.expired(otac)) { grantError(call, "invalid_grant", "The one-time code is unknown or expired"); return; }
        store.remove("otacs", code);
        JsonObject account = store.find("accounts", Accounts.str(otac, "accountId"));
        if (account == null) { grantError(call, "invalid_grant", "The account is gone"); return; }
        call.json(200, Accounts.issueTokens(store, account, "otac"));
    }

    /**
     * The client named by the Basic Authorization header ("id" or "id:secret", base64) must be one of
     * the store's "clients" with that secret (none counts as empty) and the grant, else 401
     * invalid_client; a scope the client lacks is 400 invalid_scope.
     */
    private void clientCredentials(Call call, String scope) throws IOException {
        String auth = call.header("Authorization");
        String credentials = null;
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                credentials = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                credentials = null;
            }
        }
        int colon = credentials == null ? -1 : credentials.indexOf(':');
        String clientId = colon < 0 ? credentials : credentials.substring(0, colon);
        String secret = colon < 0 ? "" : credentials.substring(colon + 1);
        JsonObject client = clientId == null ? null : store.find("clients", clientId);
        if (client == null || !secret.equals(Accounts.str(client, "secret")) || !has(client, "grants", "client_credentials")) {
            call.responseHeader("WWW-Authenticate", "Basic");
            JsonObject body = new JsonObject();
            body.addProperty("error", "invalid_client");
            body.addProperty("error_description", "Unknown client or wrong secret");
            call.json(401, body);
            return;
        }
        if (scope != null && !has(client, "scopes", scope)) { grantError(call, "invalid_scope", "Scope " + scope + " is not granted to this client"); return; }
        call.json(200, Accounts.issueClientToken(clientId, scope));
    }

    private static boolean has(JsonObject o, String list, String value) {
        if (!o.has(list) || !o.get(list).isJsonArray()) return false;
        for (JsonElement e : o.getAsJsonArray(list)) if (value.equals(e.getAsString())) return true;
        return false;
    }

    private static void grantError(Call call, String error, String description) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        call.json(400, body);
    }

    private static String field(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.get(0).isEmpty() ? null : values.get(0);
    }
}
