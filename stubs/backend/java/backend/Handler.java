// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Base class for the handler of one app service interface: owns path prefixes and answers the calls under them. */
public abstract class Handler {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    protected final Store store;

    protected Handler(Store store) { this.store = store; }

    /** Path prefixes served, e.g. "/experiments"; matched on whole path segments, longest first. */
    public abstract List<String> prefixes();

    /** Answers the call, or leaves it unanswered when no route matches (the next handler, then a 404, follows). */
    public abstract void handle(Call call) throws IOException;

    /** Throw from handler code to answer with a JSON error body. */
    public static final class HttpError extends RuntimeException {
        public final int status;

        public HttpError(int status, String message) { super(message); this.status = status; }
    }

    /** One request/response exchange with reading and writing helpers. */
    public static final class Call {
        private final HttpExchange exchange;
        private final String path;
        private String body;
        private int status;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            String p = exchange.getRequestURI().getRawPath();
            this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
        }

        public String method() { return exchange.getRequestMethod(); }
        /** Raw (still percent-encoded) path without a trailing slash. */
        public String path() { return path; }
        /** Status sent, or 0 while unanswered. */
        public int status() { return status; }
        public boolean responded() { return status != 0; }
        public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

        /** Path parameters when the method and a pattern like "/restaurants/{id}/menu" match, otherwise null. */
        public Map<String, String> match(String method, String pattern) {
            if (!method.equalsIgnoreCase(method())) return null;
            String[] want = pattern.split("/", -1), got = path.split("/", -1);
            if (want.length != got.length) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < want.length; i++) {
                if (want[i].startsWith("{") && want[i].endsWith("}") && !got[i].isEmpty()) {
                    params.put(want[i].substring(1, want[i].length() - 1), URLDecoder.decode(got[i], UTF_8));
                } else if (!want[i].equals(got[i])) return null;
            }
            return params;
        }

        /** Token of an "Authorization: Bearer <token>" header, or null. */
        public String bearerToken() {
            String auth = header("Authorization");
            return auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        }

        /** First value of a query parameter, or null. */
        public String query(String name) {
            List<String> values = queryParams().get(name);
            return values == null ? null : values.get(0);
        }

        public Map<String, List<String>> queryParams() { return parseForm(exchange.getRequestURI().getRawQuery()); }
        /** Fields of an application/x-www-form-urlencoded body. */
        public Map<String, List<String>> form() throws IOException { return parseForm(bodyText()); }

        public String bodyText() throws IOException {
            if (body == null) body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            return body;
        }

        /** Body as JSON (JsonNull when empty); malformed JSON answers 400. */
        public JsonElement body() throws IOException {
            String text = bodyText();
            if (text.isBlank()) return JsonNull.INSTANCE;
            try { return JsonParser.parseString(text); }
            catch (JsonParseException e) { throw new HttpError(400, "Malformed JSON body: " + e.getMessage()); }
        }

        public <T> T body(Class<T> type) throws IOException {
            try { return GSON.fromJson(body(), type); }
            catch (JsonParseException e) { throw new HttpError(400, "Unexpected JSON body: " + e.getMessage()); }
        }

        /** Sets a response header; call before json(...). */
        public void responseHeader(String name, String value) { exchange.getResponseHeaders().set(name, value); }

        /** Sends body (a JsonElement or any Gson-serialisable object; null = no body) with the status. */
        public void json(int status, Object body) throws IOException {
            this.status = status;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if (body == null) { exchange.sendResponseHeaders(status, -1); return; }
            byte[] bytes = GSON.toJson(body instanceof JsonElement e ? e : GSON.toJsonTree(body)).getBytes(UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        }

        /** Sends a text body (such as an HTML page) of the content type with the status. */
        public void text(int status, String contentType, String body) throws IOException {
            this.status = status;
            exchange.getResponseHeaders().set("Content-Type", contentType);
            byte[] bytes = body.getBytes(UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        }

        /** Answers 302 with the location, as a web page's form post does. */
        public void redirect(String location) throws IOException {
            this.status = 302;
            exchange.getResponseHeaders().set("Location", location);
            exchange.sendResponseHeaders(302, -1);
        }

        /** Sends the JSON error body {"status": 404, "message": "..."}. */
        public void error(int status, String message) throws IOException {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("message", message);
            json(status, o);
        }

        private static Map<String, List<String>> parseForm(String raw) {
            Map<String, List<String>> params = new LinkedHashMap<>();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
            return params;
        }
    }
}
