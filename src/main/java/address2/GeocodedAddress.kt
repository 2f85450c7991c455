/*
 * Geocoded address with five free-form lines, city, area, postcode and location, all nullable and
 * null by default.
 */
package address2

import com.renvalio.location.api.model.domain.Location

data class GeocodedAddress(
    val company: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val line3: String? = null,
    val line4: String? = null,
    val line5: String? = null,
    val city: String? = null,
    val adminArea: String? = null,
    val postalCode: String? = null,
    val location: Location? = null
)
