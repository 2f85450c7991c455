/*
 * Rectangular area given by its south-west and north-east corner locations.
 */
package address2

import com.renvalio.location.api.model.domain.Location

data class LocationBounds(
    val southWest: Location,
    val northEast: Location
)
