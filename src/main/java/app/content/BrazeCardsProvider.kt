/*
 * Binds the content-cards view model to Braze, the offers tracker and the session provider, and
 * adds no behaviour of its own.
 */
package app.content

import app.auth.SessionProvider
import app.tracking.OffersEventTracker
import com.braze.Braze
import content.cards.ContentCardsViewModel

class BrazeCardsProvider(
    braze: Braze,
    analytics: OffersEventTracker,
    authStateProvider: SessionProvider
) : ContentCardsViewModel(braze, analytics, authStateProvider)
