package telemetry

import android.net.SSLCertificateSocketFactory
import backend.LoggingServer
import com.android.okhttp.internal.tls.OkHostnameVerifier
import java.net.Socket
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.conscrypt.OpenSSLSocketImpl
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric runs the platform's SSLCertificateSocketFactory over the desktop Conscrypt provider, whose
 * sockets the framework cannot cast to its own Conscrypt copy (ClassCastException), and the JDK's default
 * hostname verifier refuses every host. This does what the platform does on a device for the secure factory
 * (getDefault): the socket from a TLS socket factory with the device's trust, the factory's handshake
 * timeout, then the handshake and the platform's hostname check before the socket is handed back. The
 * device trusts the usual CAs plus the stand-in logging server's certificate, as a test device with that CA
 * installed.
 */
@Implements(SSLCertificateSocketFactory::class)
class DeviceTlsSocketShadow {
    @RealObject
    private lateinit var factory: SSLCertificateSocketFactory

    @Implementation
    fun createSocket(host: String, port: Int): Socket {
        if (!ReflectionHelpers.getField<Boolean>(factory, "mSecure")) throw UnsupportedOperationException("only the secure factory is modelled")
        val socket = delegate.createSocket(host, port) as OpenSSLSocketImpl
        socket.setHandshakeTimeout(ReflectionHelpers.getField(factory, "mHandshakeTimeoutMillis"))
        verifyHostname(socket, host)
        return socket
    }

    private fun verifyHostname(socket: SSLSocket, host: String) {
        socket.startHandshake()
        val session = socket.session ?: throw SSLException("Cannot verify SSL socket without session")
        if (!OkHostnameVerifier.INSTANCE.verify(host, session)) throw SSLPeerUnverifiedException("Cannot verify hostname: $host")
    }

    companion object {
        private val delegate: SSLSocketFactory by lazy {
            val defaults = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            defaults.init(null as KeyStore?)
            val trusted = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
            defaults.trustManagers.filterIsInstance<X509TrustManager>().flatMap { it.acceptedIssuers.asList() }
                .forEachIndexed { i, ca: X509Certificate -> trusted.setCertificateEntry("ca-$i", ca) }
            trusted.setCertificateEntry("logging-standin", LoggingServer.certificate())
            val device = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }
            SSLContext.getInstance("TLS", "Conscrypt").apply { init(null, device.trustManagers, null) }.socketFactory
        }
    }
}
