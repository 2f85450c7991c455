/*
 * Sends each of the four consent tracking calls through a consumer that collects the events. It
 * checks that every event is typed Consent and carries its choice under userData_consent, in call
 * order.
 */
package app.analytics6

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class ConsentAnalyticsTest {

    @Test
    fun eachConsentChoiceSendsOneConsentEventWithItsValue() {
        val sent = mutableListOf<AnalyticsEvent>()
        val analytics = ConsentAnalytics(EventConsumer { sent += it })

        analytics.trackFullConsent()
        analytics.trackNecessaryConsent()
        analytics.trackConsentShown()
        analytics.trackConsentNotShown()

        assertEquals(listOf("Consent", "Consent", "Consent", "Consent"), sent.map { it.type })
        assertEquals(listOf("full", "necessary", "shown", "not_shown"), sent.map { it.data["userData_consent"] })
    }
}
