/*
 * Defers creating a concrete SocketAdapter until it sees a socket the Factory accepts, then
 * forwards protocol queries and TLS setup to that one cached adapter. isSupported asks the factory
 * again on each call, and isAvailable always returns true.
 */
package app.net.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class DelegatingSocketAdapter(private val adapterFactory: Factory) : SocketAdapter {
    /**
     * Null until the first matching socket arrives. After that it is reused for every socket, even
     * ones the factory would not match.
     */
    private var delegate: SocketAdapter? = null

    interface Factory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }

    // The real adapter is created once, from the first socket the factory accepts.
    @Synchronized
    private fun findDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && adapterFactory.matchesSocket(socket)) {
            delegate = adapterFactory.createAdapter(socket)
        }
        return delegate
    }

    override fun isSupported(sslSocket: SSLSocket): Boolean {
        return adapterFactory.matchesSocket(sslSocket)
    }

    /**
     * Returns null while no delegate exists and this socket is not matched by the factory.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? = findDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Does nothing when no delegate can be found for this socket.
        findDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
    }

    override fun isAvailable(): Boolean {
        return true
    }
}
