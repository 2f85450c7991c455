/*
 * Builds the "Consent" events for the full and shown states that the matching ConsentAnalytics
 * trackers send.
 */
package app.analytics6

import app.clock.AnalyticsEvent

fun fullConsentEvent(): AnalyticsEvent {
    return AnalyticsEvent.builder("Consent")
        .addParam("userData_consent", "full").build()
}

fun shownConsentEvent(): AnalyticsEvent {
    return AnalyticsEvent.builder("Consent")
        .addParam("userData_consent", "shown").build()
}
