/*
 * Sends "Consent" analytics events to the injected EventConsumer, each with a single
 * userData_consent value: full, necessary, shown or not_shown.
 */
package app.analytics6

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

class ConsentAnalytics(private val eventLogger: EventConsumer) {

    fun trackFullConsent() {
        // The full and shown events come from the shared builders in ConsentEvents; the other two
        // are built inline.
        eventLogger.handle(fullConsentEvent())
    }

    fun trackNecessaryConsent() {
        eventLogger.handle(
            AnalyticsEvent.builder("Consent")
                .addParam("userData_consent", "necessary").build()
        )
    }

    fun trackConsentShown() {
        eventLogger.handle(shownConsentEvent())
    }

    fun trackConsentNotShown() {
        eventLogger.handle(
            AnalyticsEvent.builder("Consent")
                .addParam("userData_consent", "not_shown").build()
        )
    }
}
