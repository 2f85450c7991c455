package app.links.commands

import app.checkout.di4.SerpLauncher
import app.config.Country

/**
 * A command that parses a search page request from the following form
 *
 *  ie BR: /en-br/rio-de-janeiro/mexican
 *  ie AU: /en-au/surry-hills/mexican
 *  ie AU & NZ: /en-au/surry-hills/restaurants
 */
class LocationSerpCommand(
    serpDispatcher: SerpLauncher,
    private val countryCode: Country,
) : SerpCommand(serpDispatcher) {

    /**
     * Segment 0, the locale such as "en-au", is skipped.
     */
    private val locationProperty = createPathSegment(1)
    private val cuisineProperty = createPathSegment(2)

    internal val location by locationProperty
    internal val cuisine by cuisineProperty

    override val filters: String? get() {
        return cuisine
    }

    override val searchText: String? get() = when (countryCode) {
        // NZ and AU keep the whole segment, e.g. "surry-hills".
        Country.NZ, Country.AU -> {
            location
        }
        else -> {
            // Elsewhere only the text before the first hyphen is used: "rio-de-janeiro" gives
            // "rio".
            location?.split("-")?.firstOrNull()
        }
    }
}
