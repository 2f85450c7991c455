/*
 * Starts HelpNotificationHandler on MessagingChannel and posts three pushes, of which only the one
 * whose entityType is order may reach the listener. The test counts listener calls and checks that
 * exactly one arrived before the scope is cancelled.
 */
package com.renvalio.helpcentre.pushnotification

import app.models.PushData
import app.push.MessagingChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

// The help centre refreshes when a push about an order arrives; other pushes pass it by.
class HelpNotificationHandlerTest {

    @Test
    fun onlyPushesAboutOrdersReachTheListener() = runBlocking {
        var refreshed = 0
        // The Default dispatcher runs the handler off the test thread, so the count is polled
        // rather than read at once.
        val scope = CoroutineScope(Dispatchers.Default)
        HelpNotificationHandler(MessagingChannel).start(scope) { refreshed++ }

        MessagingChannel.post(PushData(mapOf("entityType" to "offer")))
        MessagingChannel.post(PushData(mapOf("entityType" to "order", "orderId" to "1")))
        MessagingChannel.post(PushData(emptyMap()))
        // First waits up to 5 s for the order push. The short sleep then gives any wrongly
        // accepted push time to be counted before cancelling.
        withTimeout(5_000) { while (refreshed < 1) yield() }
        Thread.sleep(200)
        scope.cancel()

        assertEquals(1, refreshed)
    }
}
