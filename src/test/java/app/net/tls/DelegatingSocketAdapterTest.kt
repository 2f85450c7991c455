/*
 * Checks that DelegatingSocketAdapter uses the factory's matchesSocket to answer isSupported
 * without building anything, and calls createAdapter only when a matching socket is configured.
 * Before that, configureTls on a non-matching socket has no effect and getSelectedProtocol returns
 * null. Afterwards the single delegate answers for every socket, so even the unmatched socket
 * reads "h2".
 */
package app.net.tls

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import okhttp3.Protocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DelegatingSocketAdapterTest {

    /**
     * Each call builds a new unconnected socket from the default TLS factory, so the two sockets
     * differ by identity, which is what matchesSocket compares.
     */
    private fun socket() = SSLSocketFactory.getDefault().createSocket() as SSLSocket

    @Test
    fun delegateIsMadeOnceFromTheFirstMatchingSocketAndThenReused() {
        val matching = socket()
        val other = socket()
        val configured = mutableListOf<SSLSocket>()
        var created = 0
        val adapter = DelegatingSocketAdapter(object : DelegatingSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket) = sslSocket === matching

            override fun createAdapter(sslSocket: SSLSocket): SocketAdapter {
                created++
                return object : SocketAdapter {
                    override fun isSupported(sslSocket: SSLSocket) = true
                    override fun isAvailable() = true
                    override fun getSelectedProtocol(sslSocket: SSLSocket) = "h2"
                    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
                        configured += sslSocket
                    }
                }
            }
        })

        assertFalse(adapter.isSupported(other))
        assertTrue(adapter.isSupported(matching))
        // Zero here shows that isSupported only asked the factory and made no delegate.
        assertEquals(0, created)
        adapter.configureTls(other, "host", listOf(Protocol.HTTP_1_1))
        assertNull(adapter.getSelectedProtocol(other))

        adapter.configureTls(matching, "host", listOf(Protocol.HTTP_2))
        assertEquals("h2", adapter.getSelectedProtocol(other))
        assertEquals(1, created)
        // Only the matching socket reached the delegate's configureTls; the earlier call with the
        // other socket went nowhere.
        assertEquals(listOf(matching), configured)
    }
}
