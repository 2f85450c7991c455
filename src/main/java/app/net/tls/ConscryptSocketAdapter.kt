/*
 * Configures Conscrypt SSL sockets for OkHttp. configureTls turns on session tickets and sets the
 * ALPN protocol names, and getSelectedProtocol reads back the protocol that was negotiated. Both
 * act only when Conscrypt.isConscrypt accepts the socket; otherwise they do nothing or return
 * null. The companion factory lets DelegatingSocketAdapter create this adapter when it first needs
 * one.
 */
package app.net.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import org.conscrypt.Conscrypt

/**
 * Enables session tickets and ALPN on Conscrypt sockets.
 */
class ConscryptSocketAdapter : SocketAdapter {

    override fun isSupported(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

    override fun isAvailable() = ConscryptPlatform.isSupported

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (isSupported(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else {
            null
        }
    }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (isSupported(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)

            // OkHttp Protocol values are turned into their string names, which Conscrypt takes as
            // an array.
            val names = Platform.alpnProtocolNames(protocols)

            Conscrypt.setApplicationProtocols(sslSocket, names.toTypedArray())
        }
    }

    companion object {
        val factory: DelegatingSocketAdapter.Factory = object : DelegatingSocketAdapter.Factory {
            // Unlike isSupported, this also requires ConscryptPlatform.isSupported, so the factory
            // accepts no socket when that platform check fails.
            override fun matchesSocket(sslSocket: SSLSocket) = ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

            override fun createAdapter(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptSocketAdapter()
            }
        }
    }
}
