// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * In-memory data: the data.json tree plus runtime collections (accounts, tokens, baskets, orders).
 * Collections are JSON arrays of objects with an "id"; accessors return copies, so changes go through add/update/remove.
 */
public final class Store {
    public static final List<String> RUNTIME_COLLECTIONS = List.of("accounts", "tokens", "baskets", "orders");

    private final String source;
    private final AtomicLong ids = new AtomicLong();
    private JsonObject root;

    private Store(String json) { source = json; reset(); }

    public static Store fromJson(String json) { return new Store(json); }

    /** Reads -Dbackend.data (default stubs/backend/data.json, relative to the working directory), else class path /backend/data.json. */
    public static Store load() {
        Path file = Path.of(System.getProperty("backend.data", "stubs/backend/data.json"));
        try {
            if (Files.isRegularFile(file)) return fromJson(Files.readString(file, UTF_8));
            try (InputStream in = Store.class.getResourceAsStream("/backend/data.json")) {
                if (in == null) throw new IllegalStateException("No backend data at " + file.toAbsolutePath() + " nor class path /backend/data.json");
                return fromJson(new String(in.readAllBytes(), UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops runtime changes and goes back to the loaded data. */
    public synchronized void reset() {
        root = JsonParser.parseString(source).getAsJsonObject();
        for (String name : RUNTIME_COLLECTIONS) if (!root.has(name)) root.add(name, new JsonArray());
        ids.set(0);
    }

    /** A fresh id such as "order-1" (counts up per store, starting again on reset). */
    public String newId(String prefix) { return prefix + ids.incrementAndGet(); }

    /** Copy of a top-level value, or null. */
    public synchronized JsonElement get(String key) {
        JsonElement e = root.get(key);
        return e == null ? null : e.deepCopy();
    }

    /** Copy of a collection (empty when absent). */
    public synchronized JsonArray collection(String name) { return array(name).deepCopy(); }

    /** Copy of the item whose "id" (string or number) equals id, or null. */
    public synchronized JsonObject find(String collection, String id) {
        JsonObject o = live(collection, id);
        return o == null ? null : o.deepCopy();
    }

    /** Appends a copy of item, giving it an id like "order-N" when it has none; returns the stored copy. */
    public synchronized JsonObject add(String collection, JsonObject item) {
        JsonObject copy = item.deepCopy();
        if (!copy.has("id")) copy.addProperty("id", newId(collection.replaceAll("s$", "") + "-"));
        array(collection).add(copy);
        return copy.deepCopy();
    }

    /** Changes the stored item in place; returns a copy of the result, or null when absent. */
    public synchronized JsonObject update(String collection, String id, Consumer<JsonObject> change) {
        JsonObject o = live(collection, id);
        if (o == null) return null;
        change.accept(o);
        return o.deepCopy();
    }

    public synchronized boolean remove(String collection, String id) {
        JsonObject o = live(collection, id);
        return o != null && array(collection).remove(o);
    }

    /** Runs fn against the live tree under the store lock (for anything the helpers above do not cover). */
    public synchronized <T> T locked(Function<JsonObject, T> fn) { return fn.apply(root); }

    /** Stores a new bearer token for the account and returns it. */
    public synchronized String issueToken(String accountId) {
        JsonObject token = new JsonObject();
        token.addProperty("id", newId("token-") + "-" + Long.toHexString(System.nanoTime()));
        token.addProperty("accountId", accountId);
        return add("tokens", token).get("id").getAsString();
    }

    /** Copy of the account a bearer token was issued to, or null. */
    public synchronized JsonObject accountForToken(String token) {
        JsonObject t = live("tokens", token);
        return t == null ? null : find("accounts", string(t.get("accountId")));
    }

    private JsonArray array(String name) {
        JsonElement e = root.get(name);
        if (e == null) root.add(name, e = new JsonArray());
        if (!e.isJsonArray()) throw new IllegalStateException("\"" + name + "\" in backend data is not a list");
        return e.getAsJsonArray();
    }

    private JsonObject live(String collection, String id) {
        for (JsonElement e : array(collection)) {
            if (id != null && e.isJsonObject() && id.equals(string(e.getAsJsonObject().get("id")))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String string(JsonElement e) { return e != null && e.isJsonPrimitive() ? e.getAsString() : null; }
}
