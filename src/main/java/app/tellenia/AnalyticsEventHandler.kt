/*
 * Extends the content cards view model so that each card event is handled by the base class first,
 * then logs extra analytics for a few events: logged-out launches, login errors and no-internet
 * errors.
 */
package app.tellenia

import app.auth.SessionProvider
import com.braze.Braze
import content.cards.CardEvent
import content.cards.ContentCardsViewModel
import app.tracking.OffersEventTracker

class AnalyticsEventHandler(
    braze: Braze,
    private val analytics: OffersEventTracker,
    private val authStateProvider: SessionProvider
) : ContentCardsViewModel(braze, analytics, authStateProvider) {

    override fun dispatch(event: CardEvent) {
        // The base dispatch always runs before any analytics call, whatever the event type.
        super.dispatch(event)

        when (event) {
            is CardEvent.ScreenLaunched -> {
                // A screen launch is logged as logged out only when the session provider reports
                // no authenticated user.
                if (!authStateProvider.isAuthenticated()) {
                    analytics.logTelleniaLoggedOut()
                }
            }

            is CardEvent.ErrorViewLogin -> analytics.logTelleniaLoggedOut()
            is CardEvent.ErrorViewNoInternet -> analytics.logTelleniaNoCards()
            else -> {
                // Ignore other events
            }
        }
    }
}
