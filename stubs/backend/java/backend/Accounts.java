// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Locale;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The consumer accounts shared by the account and token handlers: kept in the store's "accounts"
 * collection with a salted password hash, looked up by tenant and email (case-insensitive).
 * Access tokens are unsigned JWTs (sub, global_user_id, email, names) kept in "tokens", so every
 * handler can find the account behind a bearer token with {@link Store#accountForToken}.
 */
final class Accounts {
    static final long ACCESS_TOKEN_SECONDS = 3600;
    static final long REFRESH_TOKEN_SECONDS = 30L * 24 * 3600;
    /** The stand-in's key for signing client tokens (fixed, so tokens stay valid across servers of one run). */
    private static final String CLIENT_TOKEN_KEY = "local-stand-in-client-token-key";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {}

    static JsonObject byEmail(Store store, String tenant, String email) {
        if (email == null) return null;
        for (JsonElement e : store.collection("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (email.trim().equalsIgnoreCase(str(a, "email")) && (tenant == null || tenant.equalsIgnoreCase(str(a, "tenant")))) return a;
        }
        return null;
    }

    /** Stores a new account; password may be null (guest). */
    static JsonObject create(Store store, String tenant, String email, String firstName, String lastName, String password, String source) {
        JsonObject a = new JsonObject();
        a.addProperty("tenant", tenant.toLowerCase(Locale.ROOT));
        a.addProperty("email", email.trim());
        a.addProperty("firstName", firstName);
        a.addProperty("lastName", lastName);
        a.addProperty("registrationSource", source);
        a.addProperty("globalUserId", java.util.UUID.randomUUID().toString());
        if (password != null) setPassword(a, password);
        return store.add("accounts", a);
    }

    static void setPassword(JsonObject account, String password) {
        String salt = randomToken(8);
        account.addProperty("salt", salt);
        account.addProperty("passwordHash", hash(salt, password));
    }

    static boolean passwordMatches(JsonObject account, String password) {
        String salt = str(account, "salt");
        return salt != null && password != null && hash(salt, password).equals(str(account, "passwordHash"));
    }

    static String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** Issues an access token (JWT) and a refresh token for the account; returns the token response. */
    static JsonObject issueTokens(Store store, JsonObject account, String grant) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", str(account, "id"));
        claims.addProperty("global_user_id", str(account, "globalUserId"));
        claims.addProperty("email", str(account, "email"));
        String first = str(account, "firstName"), last = str(account, "lastName");
        claims.addProperty("name", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        // a missing name (the UK sign-up sends no last name, the intl sign-up none) goes as "", so the name shows as typed
        claims.addProperty("given_name", first == null ? "" : first);
        claims.addProperty("family_name", last == null ? "" : last);
        claims.addProperty("is_temporary_name", "Guest".equals(str(account, "registrationSource")));
        claims.addProperty("jti", randomToken(8));
        long now = System.currentTimeMillis();
        claims.addProperty("exp", now / 1000 + ACCESS_TOKEN_SECONDS);
        String jwt = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(claims.toString()) + ".";

        JsonObject access = new JsonObject();
        access.addProperty("id", jwt);
        access.addProperty("accountId", str(account, "id"));
        access.addProperty("type", "access");
        access.addProperty("expiresAt", now + ACCESS_TOKEN_SECONDS * 1000);
        store.add("tokens", access);

        JsonObject refresh = new JsonObject();
        refresh.addProperty("id", "refresh-" + randomToken(16));
        refresh.addProperty("accountId", str(account, "id"));
        refresh.addProperty("type", "refresh");
        refresh.addProperty("grant", grant);
        refresh.addProperty("expiresAt", now + REFRESH_TOKEN_SECONDS * 1000);
        store.add("tokens", refresh);

        JsonObject response = new JsonObject();
        response.addProperty("access_token", jwt);
        response.addProperty("expires_in", ACCESS_TOKEN_SECONDS);
        response.addProperty("token_type", "Bearer");
        response.addProperty("refresh_token", str(refresh, "id"));
        return response;
    }

    /**
     * A client token (client_credentials grant): a JWT naming the client and its scope, signed with
     * the stand-in's own key, so it is recognised without the store (it outlives a store reset).
     */
    static JsonObject issueClientToken(String clientId, String scope) {
        JsonObject claims = new JsonObject();
        claims.addProperty("client_id", clientId);
        claims.addProperty("scope", scope);
        claims.addProperty("token_use", "client");
        claims.addProperty("jti", randomToken(8));
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + ACCESS_TOKEN_SECONDS);
        String unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + b64(claims.toString());
        JsonObject response = new JsonObject();
        response.addProperty("access_token", unsigned + "." + sign(unsigned));
        response.addProperty("expires_in", ACCESS_TOKEN_SECONDS);
        response.addProperty("token_type", "Bearer");
        return response;
    }

    /** The client a bearer token was issued to by the client_credentials grant (signed, not expired), or null. */
    static String clientOfToken(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.", -1);
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) return null;
        JsonObject claims;
        try {
            claims = com.google.gson.JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        if (!"client".equals(str(claims, "token_use")) || !claims.has("exp")
                || claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) return null;
        return str(claims, "client_id");
    }

    static boolean expired(JsonObject o) {
        return o.has("expiresAt") && o.get("expiresAt").getAsLong() <= System.currentTimeMillis();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(CLIENT_TOKEN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(d.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
