// Stand-in for PubNub's real-time network (the publish/subscribe service the order screens' PubNub SDK
// reaches at its configured origin), for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * PubNub stand-in: an HTTPS server on 127.0.0.1 (port: system property pubnub.port, default 18443, the
 * LOCAL origin of AppConfiguration) relaying published messages to subscribers, with what the PubNub Java
 * SDK 4.33 calls:
 * <ul>
 * <li>GET /publish/{pubKey}/{subKey}/0/{channel}/0/{message} stores the (URL-encoded JSON) message on the
 * channel under a new timetoken and answers [1,"Sent","timetoken"].</li>
 * <li>GET /v2/subscribe/{subKey}/{channels}/0?tt= with tt 0 (handshake) answers the current timetoken; with
 * a timetoken, the messages of those channels published after it, or holds the call (long poll) until one
 * is published, answering an empty list after 20 s.</li>
 * <li>GET /v2/history/sub-key/{subKey}/channel/{channel}?count= the channel's last messages, oldest first.</li>
 * <li>GET /v2/presence/sub-key/{subKey}/channel/{channels}/leave, GET /time/0.</li>
 * </ul>
 * Messages stay as published (encrypted ones as the SDK's cipher text). Channels are kept per subscribe key.
 * The server's certificate (stubs/backend/pubnub.p12, for 127.0.0.1) is added to the host's trust store on
 * start, as a test device would have the stand-in's certificate installed.
 */
public final class PubNubServer {
    private static PubNubServer shared;
    private static final long HOLD_MILLIS = 20_000;

    private final int requestedPort;
    /** "subKey/channel" to its messages, oldest first. */
    private final Map<String, List<Message>> channels = new HashMap<>();
    private long lastTimetoken;
    /** Channels ("subKey/channel") to the number of subscribe calls held on them now. */
    private final Map<String, Integer> held = new HashMap<>();
    private HttpsServer server;
    private ExecutorService executor;

    private record Message(String channel, long timetoken, String publisher, JsonElement payload) {}

    public PubNubServer(int port) { this.requestedPort = port; }

    /** The JVM-wide instance, started on first use (and taken back by each Robolectric sandbox's copy). */
    public static synchronized PubNubServer shared() {
        if (shared == null) shared = new PubNubServer(Integer.getInteger("pubnub.port", 18443));
        try { shared.start(); }
        catch (IOException | GeneralSecurityException e) { throw new IllegalStateException("Cannot start the PubNub stand-in", e); }
        return shared;
    }

    public synchronized PubNubServer start() throws IOException, GeneralSecurityException {
        // Robolectric loads this class again in each sandbox: the copy in use takes over the running server.
        String key = "pubnub.server." + requestedPort;
        if (System.getProperties().get(key) instanceof HttpsServer running) {
            if (running != server) {
                running.removeContext("/");
                running.createContext("/", this::dispatch);
                server = running;
            }
            return this;
        }
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("pubnub.keystore", "stubs/backend/pubnub.p12")))) {
            keys.load(in, password);
        }
        trust(keys.getCertificate("pubnub"));
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        // under Robolectric the client side is Conscrypt's; the server speaks TLS through it too where it is installed
        SSLContext tls = Security.getProvider("Conscrypt") != null ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(tls));
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "pubnub-standin"); t.setDaemon(true); return t; });
        s.setExecutor(executor);
        s.createContext("/", this::dispatch);
        s.start();
        server = s;
        System.getProperties().put(key, s);
        return this;
    }

    /** The host's trust store with the stand-in's certificate added. */
    private static void trust(Certificate certificate) throws IOException, GeneralSecurityException {
        if (System.getProperty("pubnub.truststore") != null) return;
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        Path cacerts = Path.of(System.getProperty("java.home"), "lib", "security", "cacerts");
        if (Files.exists(cacerts)) {
            try (InputStream in = Files.newInputStream(cacerts)) { trusted.load(in, null); }
        } else {
            trusted.load(null, null);
        }
        trusted.setCertificateEntry("pubnub-standin", certificate);
        Path file = Files.createTempFile("pubnub-standin-trust", ".p12");
        file.toFile().deleteOnExit();
        KeyStore out = KeyStore.getInstance("PKCS12");
        out.load(null, null);
        for (String alias : java.util.Collections.list(trusted.aliases())) out.setCertificateEntry(alias, trusted.getCertificate(alias));
        try (OutputStream o = Files.newOutputStream(file)) { out.store(o, "standin".toCharArray()); }
        System.setProperty("javax.net.ssl.trustStore", file.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("pubnub.truststore", file.toString());
    }

    /** The origin to configure a PubNub client with: "127.0.0.1:port". */
    public String origin() { return "127.0.0.1:" + server.getAddress().getPort(); }

    /** Whether a subscriber is waiting for the channel's next message (a subscribe call is held on it). */
    public synchronized boolean listening(String subKey, String channel) { return held.getOrDefault(subKey + "/" + channel, 0) > 0; }

    /** Forgets every channel's messages. */
    public synchronized void reset() { channels.clear(); }

    private void dispatch(HttpExchange exchange) {
        try {
            String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/", -1);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonElement answer;
            if (path.length >= 7 && path[0].equals("publish")) {
                answer = publish(path[2], decode(path[4]), query.getOrDefault("uuid", ""), decode(path[6]));
            } else if (path.length == 5 && path[0].equals("v2") && path[1].equals("subscribe")) {
                answer = subscribe(path[2], decode(path[3]), Long.parseLong(query.getOrDefault("tt", "0")));
            } else if (path.length == 6 && path[0].equals("v2") && path[1].equals("history")) {
                answer = history(path[3], decode(path[5]), Integer.parseInt(query.getOrDefault("count", "100")));
            } else if (path.length == 7 && path[0].equals("v2") && path[1].equals("presence") && path[6].equals("leave")) {
                JsonObject ok = new JsonObject();
                ok.addProperty("status", 200);
                ok.addProperty("message", "OK");
                ok.addProperty("action", "leave");
                ok.addProperty("service", "Presence");
                answer = ok;
            } else if (path.length == 2 && path[0].equals("time")) {
                JsonArray time = new JsonArray();
                time.add(nextTimetoken());
                answer = time;
            } else {
                send(exchange, 404, "{\"status\":404,\"error\":true,\"message\":\"Not Found\"}");
                return;
            }
            send(exchange, 200, answer.toString());
        } catch (RuntimeException | InterruptedException e) {
            try { send(exchange, 400, "{\"status\":400,\"error\":true,\"message\":" + new com.google.gson.JsonPrimitive(String.valueOf(e)) + "}"); }
            catch (IOException ignored) { /* the client went away */ }
        } catch (IOException e) {
            // the client went away (an unsubscribe cancels its long poll)
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonElement publish(String subKey, String channel, String publisher, String message) {
        long timetoken = nextTimetoken();
        channels.computeIfAbsent(subKey + "/" + channel, c -> new ArrayList<>())
                .add(new Message(channel, timetoken, publisher, JsonParser.parseString(message)));
        notifyAll();
        JsonArray sent = new JsonArray();
        sent.add(1);
        sent.add("Sent");
        sent.add(String.valueOf(timetoken));
        return sent;
    }

    private synchronized JsonElement subscribe(String subKey, String channelList, long since) throws InterruptedException {
        long now = nextTimetoken();
        List<Message> found = new ArrayList<>();
        if (since != 0) {
            long until = System.currentTimeMillis() + HOLD_MILLIS;
            String[] names = channelList.split(",");
            for (String channel : names) held.merge(subKey + "/" + channel, 1, Integer::sum);
            try {
                while (true) {
                    for (String channel : names) {
                        for (Message m : channels.getOrDefault(subKey + "/" + channel, List.of())) if (m.timetoken() > since) found.add(m);
                    }
                    long left = until - System.currentTimeMillis();
                    if (!found.isEmpty() || left <= 0) break;
                    wait(left);
                }
            } finally {
                for (String channel : names) held.merge(subKey + "/" + channel, -1, Integer::sum);
            }
            found.sort(java.util.Comparator.comparingLong(Message::timetoken));
            now = found.isEmpty() ? since : found.get(found.size() - 1).timetoken();
        }
        JsonObject out = new JsonObject();
        out.add("t", timetoken(now));
        JsonArray messages = new JsonArray();
        for (Message m : found) {
            JsonObject message = new JsonObject();
            message.addProperty("a", "1");
            message.addProperty("f", 0);
            message.addProperty("i", m.publisher());
            message.add("p", timetoken(m.timetoken()));
            message.addProperty("k", subKey);
            message.addProperty("c", m.channel());
            message.add("d", m.payload());
            message.addProperty("b", m.channel());
            messages.add(message);
        }
        out.add("m", messages);
        return out;
    }

    private synchronized JsonElement history(String subKey, String channel, int count) {
        List<Message> all = channels.getOrDefault(subKey + "/" + channel, List.of());
        List<Message> last = all.subList(Math.max(0, all.size() - count), all.size());
        JsonArray entries = new JsonArray();
        for (Message m : last) entries.add(m.payload());
        JsonArray out = new JsonArray();
        out.add(entries);
        out.add(last.isEmpty() ? 0 : last.get(0).timetoken());
        out.add(last.isEmpty() ? 0 : last.get(last.size() - 1).timetoken());
        return out;
    }

    /** PubNub's 17-digit timetoken (100 ns units), strictly increasing. */
    private synchronized long nextTimetoken() {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10_000);
        return lastTimetoken;
    }

    private static JsonObject timetoken(long value) {
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(value));
        t.addProperty("r", 1);
        return t;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String text) { return URLDecoder.decode(text.replace("+", "%2B"), UTF_8); }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }
}
