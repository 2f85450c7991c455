/*
 * Defines what a TLS socket adapter provides: whether it handles a socket, TLS setup with a
 * hostname and protocol list, and the selected ALPN protocol. The trust manager and socket factory
 * lookups default to null and false, so adapters that only work on sockets need not override them.
 */
package app.net.tls

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol

/**
 * Applies TLS settings such as ALPN protocols to one kind of [SSLSocket].
 */
interface SocketAdapter {

    fun isSupported(sslSocket: SSLSocket): Boolean

    fun isAvailable(): Boolean

    /**
     * The adapters shown return null when the socket is not one they support.
     */
    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? = null

    fun matchesSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean = false

    fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
