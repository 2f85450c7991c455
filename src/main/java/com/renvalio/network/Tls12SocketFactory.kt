/*
 * Wraps the socket factory of a TLSv1.2 SSLContext built with the given trust manager. Each
 * createSocket overload delegates and then passes the socket through enableTls12, which adds
 * TLSv1.2 to the enabled protocols where the socket supports it. Cipher suite queries go straight
 * to the delegate.
 */
package com.renvalio.network

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/** An SSL socket factory whose sockets have TLS 1.2 enabled, trusting what trustManager trusts. */
class Tls12SocketFactory(trustManager: X509TrustManager) : SSLSocketFactory() {

    /**
     * getInstance throws if the platform has no TLSv1.2 provider; the null key managers mean no
     * client certificate, and the null SecureRandom means the default.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLSv1.2").apply {
        init(null, arrayOf(trustManager), null)
    }.socketFactory

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers TLS over the open socket s; with autoClose, closing the TLS socket also closes s.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableTls12(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket = enableTls12(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableTls12(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = enableTls12(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableTls12(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTls12(socket: Socket): Socket {
        // Plain sockets and those without TLSv1.2 support come back unchanged.
        if (socket is SSLSocket && "TLSv1.2" in socket.supportedProtocols) {
            // The set union keeps the already enabled protocols without a duplicate: [TLSv1,
            // TLSv1.1] becomes [TLSv1, TLSv1.1, TLSv1.2].
            socket.enabledProtocols = (socket.enabledProtocols.toSet() + "TLSv1.2").toTypedArray()
        }
        return socket
    }
}
