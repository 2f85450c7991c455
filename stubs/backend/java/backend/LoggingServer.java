// Stand-in for the logging service (the host the app's log upload job writes its queued log lines to over
// TLS), for local runs and tests.
package backend;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Logging service stand-in: a TLS server on 127.0.0.1, port 3515 (the port the app's log uploader writes to;
 * system property logging.port), reading newline-separated lines (one JSON log event each) from each
 * connection and keeping them in arrival order. Its certificate (self-signed, for localhost and 127.0.0.1) and
 * key are stubs/backend/logging-standin.cert.pem and logging-standin.key.pem; a client trusts it only where
 * that certificate is installed.
 */
public final class LoggingServer {
    private static LoggingServer shared;

    private final int requestedPort;
    private List<String> lines = new CopyOnWriteArrayList<>();

    public LoggingServer(int port) { this.requestedPort = port; }

    /** The JVM-wide instance, started on first use. */
    public static synchronized LoggingServer shared() {
        if (shared == null) shared = new LoggingServer(Integer.getInteger("logging.port", 3515));
        try { shared.start(); }
        catch (IOException | GeneralSecurityException e) { throw new IllegalStateException("Cannot start the logging stand-in", e); }
        return shared;
    }

    @SuppressWarnings("unchecked")
    public synchronized LoggingServer start() throws IOException, GeneralSecurityException {
        // Robolectric loads this class again in each sandbox: a later copy reads the running server's lines.
        String key = "logging.server." + requestedPort;
        if (System.getProperties().get(key) instanceof List<?> running) {
            lines = (List<String>) running;
            return this;
        }
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                pem(System.getProperty("logging.key", "stubs/backend/logging-standin.key.pem"))));
        keys.setKeyEntry("logging", privateKey, password, new Certificate[]{certificate()});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        // under Robolectric the client side is Conscrypt's; the server speaks TLS through it too where it is installed
        SSLContext tls = Security.getProvider("Conscrypt") != null ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        SSLServerSocket server = (SSLServerSocket) tls.getServerSocketFactory()
                .createServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"));
        List<String> kept = lines;
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket connection = server.accept();
                    daemon(() -> read(connection, kept));
                } catch (IOException e) {
                    // the next connection is accepted as usual
                }
            }
        });
        System.getProperties().put(key, kept);
        return this;
    }

    private static void read(Socket connection, List<String> kept) {
        try (connection; BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) kept.add(line);
        } catch (IOException e) {
            // a failed handshake or a dropped connection: what arrived before it is kept
        }
    }

    private static void daemon(Runnable work) {
        Thread t = new Thread(work, "logging-standin");
        t.setDaemon(true);
        t.start();
    }

    /** The lines received so far, oldest first. */
    public List<String> lines() { return List.copyOf(lines); }

    /** The server's certificate (logging-standin.cert.pem), for a client that is to trust it. */
    public static X509Certificate certificate() throws IOException, GeneralSecurityException {
        byte[] der = pem(System.getProperty("logging.certificate", "stubs/backend/logging-standin.cert.pem"));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /** The DER bytes of the file's PEM block (the lines before it are a comment). */
    private static byte[] pem(String file) throws IOException {
        String text = Files.readString(Path.of(file));
        int begin = text.indexOf('\n', text.indexOf("-----BEGIN ")) + 1;
        return Base64.getMimeDecoder().decode(text.substring(begin, text.indexOf("-----END ")));
    }
}
