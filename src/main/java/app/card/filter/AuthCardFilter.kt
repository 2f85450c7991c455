package app.card.filter

import app.auth.SessionProvider
import contentcards.BrazeCard

/**
 * Filters card based on the authentication of user and the card visibility on the screen.
 *
 * This filter is responsible for checking if the card is supposed to be shown to authenticated
 * only users or if the that is true and filter the card accordingly.
 *
 * @param authStateProvider The AuthStateProvider instance.
 */
class AuthCardFilter(private val authStateProvider: SessionProvider) : CardFilter {
    /**
     * A null or blank schedules value, or anything other than "true" in any letter case, counts as
     * unavailable.
     */
    private fun BrazeCard.isUnavailable() =
        schedules.isNullOrBlank() || !schedules.toBoolean()

    override fun filter(card: BrazeCard): BrazeCard? {
        // Cards whose schedules is "true" are hidden from signed-out users. Every other card
        // passes through unchanged.
        if (!card.isUnavailable() && !authStateProvider.isAuthenticated()) {
            return null
        }

        return card
    }
}
