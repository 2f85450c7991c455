/*
 * Keeps or drops a card by the user's most recent search, which is fetched once per call through
 * the injected function; a card whose details URL has none of the three placeholders passes
 * unchanged.
 */
package app.card.filter

import address2.RecentSearch
import address2.isLocated
import contentcards.BrazeCard
import java.util.Locale

class RecentSearchCardFilter(private val getRecentSearchUseCase: () -> RecentSearch?) : CardFilter {
    override fun filter(card: BrazeCard): BrazeCard? {
        val recentSearch = getRecentSearchUseCase()

        val hasLocationPlaceholder = card.itemDetailsUrl.contains("\$LOCATION\$")
        val hasLatPlaceholder = card.itemDetailsUrl.contains("\$LAT\$")
        val hasLonPlaceHolder = card.itemDetailsUrl.contains("\$LON\$")

        if (hasLocationPlaceholder) {
            // If no recentSearch, return null
            recentSearch ?: return null

            // The value is split on commas, and a null value gives no locations, so the card is
            // dropped; spaces and case are removed before comparing, so "AB1 2CD" matches postcode
            // "ab12cd".
            val cardLocations = card.restaurantLocation
                ?.split(",")
                .orEmpty()

            val containsLocation = cardLocations
                .any { location ->
                    location.normalize() == recentSearch.postcode.normalize()
                }

            if (!containsLocation) {
                return null
            }
        }

        // This runs even after the location check passes: a card with either coordinate
        // placeholder needs a recent search that isLocated reports true for.
        if ((hasLatPlaceholder || hasLonPlaceHolder) &&
            (recentSearch == null || !recentSearch.isLocated())
        ) {
            return null
        }

        return card
    }

    private fun String.normalize() = lowercase(Locale.ROOT).replace(" ", "")
}
