/*
 * Checks whether a point or saved address lies inside a fixed latitude/longitude rectangle for the
 * checker's country. boundsForCountry picks the rectangle, and countries without one get
 * whole-world bounds. Both public checks use the same strict test in isWithinBounds.
 */
package app.geo

import address2.LocationBounds
import address2.RecentSearch
import address2.isLocated
import app.config.Country
import com.renvalio.location.api.model.domain.Location

/**
 * Check a location is within bounds for a specific country
 */
class CountryBoundsChecker(private val countryCode: Country) {

    companion object {

        private val australiaBounds = LocationBounds(
            southWest = Location(-54.76, 112.91),
            northEast = Location(-9.23, 159.11)
        )

        private val spainBounds = LocationBounds(
            southWest = Location(27.64, -18.17),
            northEast = Location(43.79, 4.33)
        )

        private val irelandBounds = LocationBounds(
            southWest = Location(51.42, -10.58),
            northEast = Location(55.38, -5.99)
        )

        private val italyBounds = LocationBounds(
            southWest = Location(35.49, 6.62),
            northEast = Location(47.09, 18.52)
        )

        private val newZealandBounds = LocationBounds(
            southWest = Location(-52.61, 166.0),
            northEast = Location(-29.24, 178.84)
        )

        private val ukBounds = LocationBounds(
            southWest = Location(49.9, -8.62),
            northEast = Location(60.84, 1.77)
        )

        /**
         * Because the test is strict, points exactly on a pole or at ±180 longitude fall outside
         * even these bounds.
         */
        private val worldBounds = LocationBounds(
            southWest = Location(-90.0, -180.0),
            northEast = Location(90.0, 180.0)
        )

    }

    private fun boundsForCountry() = when (countryCode) {
        Country.AU -> australiaBounds
        Country.ES -> spainBounds
        Country.IE -> irelandBounds
        Country.IT -> italyBounds
        Country.NZ -> newZealandBounds
        Country.UK -> ukBounds
        else -> worldBounds
    }

    /**
     * A point exactly on an edge counts as outside. Example with UK bounds: latitude 51.5,
     * longitude -0.12 is inside, since 49.9 < 51.5 < 60.84 and -8.62 < -0.12 < 1.77. Every listed
     * box has its south-west longitude below its north-east longitude, so no box wraps across
     * ±180.
     */
    private fun isWithinBounds(location: Location, bounds: LocationBounds): Boolean {
        return location.latitude > bounds.southWest.latitude &&
            location.latitude < bounds.northEast.latitude &&
            location.longitude > bounds.southWest.longitude &&
            location.longitude < bounds.northEast.longitude
    }

    fun isInCountry(location: Location): Boolean = isWithinBounds(location, boundsForCountry())

    /**
     * A null address, or one where isLocated is false, gives false without its coordinates being
     * read.
     */
    fun isAddressInCountry(address: RecentSearch?): Boolean {
        address ?: return false
        return when (address.isLocated()) {
            true -> isWithinBounds(Location(address.latitude, address.longitude), boundsForCountry())
            false -> false
        }
    }
}
