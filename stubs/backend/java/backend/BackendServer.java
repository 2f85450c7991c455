// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.*;

/**
 * HTTP server on 127.0.0.1 routing by path prefix to one handler per app service.
 * System properties: backend.port (default 18080, 0 = any free port), backend.data, backend.verbose.
 */
public final class BackendServer {
    private static BackendServer shared;

    private final Store store;
    private final int requestedPort;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    private record Route(String prefix, Handler handler) {
        boolean covers(String path) { return path.equals(prefix) || path.startsWith(prefix.endsWith("/") ? prefix : prefix + "/"); }
    }

    public BackendServer() { this(Store.load(), Integer.getInteger("backend.port", 18080)); }

    public BackendServer(Store store, int port) {
        this.store = store;
        this.requestedPort = port;
        handlers(store).forEach(this::register);
    }

    /** One handler per app service interface; add new handlers here. */
    static List<Handler> handlers(Store store) {
        return List.of(new ExperimentsHandler(store), new HomeContentHandler(store), new CuisinesHandler(store),
                new BasketHandler(store), new ApplicationVersionHandler(store),
                new TokenHandler(store),
                new OptimizelyDatafileHandler(store), // the experiment datafile (Optimizely's CDN)
                new GlobalAccountHandler(store),
                new IntlAccountHandler(store),
                new RestaurantSearchHandler(store),
                new CyleRexHandler(store),
                new CyleRexSuggestionsHandler(store),
                new RestaurantTrackerHandler(store),
                new CheckoutHandler(store),
                new BraintreeHandler(store), // the Braintree SDK's gateway and PayPal's approval page
                new HelpArticlesHandler(store),
                new BotHandler(store),
                new GarleRenHandler(store),
                new MenuHandler(store), new OfferNotificationsHandler(store), new RecommendationsHandler(store),
                new GoogleGeolocationHandler(store),
                new JetGeolocationHandler(store),
                new LoqateAddressHandler(store),
                new GooglePlacesHandler(store),
                new OrderOrchestratorHandler(store),
                new ReorderHandler(store),
                new ReviewsHandler(store),
                new RestaurantInfoHandler(store),
                new UkConsumerHandler(store),
                new UkAccountHandler(store), // the UK's own sign-up (terms, POST /consumer)
                new IntlConsumerMeHandler(store),
                new IntlConsumerAddressHandler(store),
                new IntlConsumerCreditHandler(store),
                new IntlConsumerPreferencesHandler(store),
                new UkConsumerPreferencesHandler(store),
                new IntlOptInHandler(store),
                new GiftCardsHandler(store),
                new CommunicationPreferencesHandler(store), // brand sign-up
                new RemoteConfigHandler(store)); // the remote configuration
    }

    public BackendServer register(Handler handler) {
        for (String prefix : handler.prefixes()) routes.add(new Route(prefix, handler));
        routes.sort(Comparator.comparingInt((Route r) -> r.prefix().length()).reversed());
        return this;
    }

    public synchronized BackendServer start() throws IOException {
        if (server != null) return this;
        // Robolectric loads this class again in each sandbox: a later copy takes over the
        // server that an earlier copy started on the same port (tests run one at a time).
        String key = "backend.server." + requestedPort;
        if (requestedPort != 0 && System.getProperties().get(key) instanceof HttpServer running) {
            running.removeContext("/");
            running.createContext("/", this::dispatch);
            server = running;
            System.getProperties().put("backend.owner." + requestedPort, this);
            return this;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-http"); t.setDaemon(true); return t; });
        s.setExecutor(executor);
        s.createContext("/", this::dispatch);
        s.start();
        server = s;
        if (requestedPort != 0) {
            System.getProperties().put(key, s);
            System.getProperties().put("backend.owner." + requestedPort, this);
        }
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        if (executor != null) executor.shutdownNow();
        System.getProperties().remove("backend.server." + requestedPort, server);
        server = null;
    }

    /** The bound port once started (useful with backend.port=0), else the configured one. */
    public synchronized int port() { return server != null ? server.getAddress().getPort() : requestedPort; }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public Store store() { return store; }

    /** The JVM-wide instance, created and started on first use and stopped at JVM exit. */
    public static synchronized BackendServer shared() {
        if (shared != null && shared.requestedPort != 0
                && System.getProperties().get("backend.owner." + shared.requestedPort) != shared) {
            // another sandbox's copy took the port over since: take it back for this sandbox's tests
            shared.server = null;
            try { shared.start(); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        }
        if (shared == null) {
            BackendServer s = new BackendServer();
            try { s.start(); }
            catch (IOException e) { throw new UncheckedIOException("Cannot start the stand-in backend on port " + s.requestedPort, e); }
            Runtime.getRuntime().addShutdownHook(new Thread(s::stop, "backend-stop"));
            shared = s;
        }
        return shared;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("Stand-in backend listening on " + shared().baseUrl());
        new CountDownLatch(1).await(); // until the JVM is stopped
    }

    private void dispatch(HttpExchange exchange) {
        Handler.Call call = new Handler.Call(exchange);
        try {
            for (Route route : routes) {
                if (route.covers(call.path())) route.handler().handle(call);
                if (call.responded()) break;
            }
            if (!call.responded()) fail(call, 404, "No route for " + call.method() + " " + call.path());
        } catch (Handler.HttpError e) {
            fail(call, e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            fail(call, 500, e.toString());
        } finally {
            if (Boolean.getBoolean("backend.verbose")) {
                System.err.println("[backend] " + call.method() + " " + exchange.getRequestURI() + " -> " + call.status());
            }
            exchange.close();
        }
    }

    private static void fail(Handler.Call call, int status, String message) {
        if (call.responded()) return;
        try { call.error(status, message); }
        catch (IOException e) { System.err.println("[backend] could not send " + status + ": " + e); }
    }
}
