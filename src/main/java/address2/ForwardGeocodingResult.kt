/*
 * Holds one forward-geocoding outcome, where every field has a default so a no-argument instance
 * means nothing was found.
 */
package address2

import com.renvalio.location.api.model.domain.AddressAccuracy
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.api.model.domain.LocationProvider
import com.renvalio.location.api.model.domain.MatchQuality

/**
 * Absence is shown by NOT_FOUND accuracy, UNKNOWN provider and match, null address, and
 * Double.MAX_VALUE coordinates.
 */
data class ForwardGeocodingResult(
    val addressAccuracy: AddressAccuracy = AddressAccuracy.NOT_FOUND,
    val location: Location = Location(Double.MAX_VALUE, Double.MAX_VALUE),
    val locationProvider: LocationProvider = LocationProvider.UNKNOWN,
    val matchQuality: MatchQuality = MatchQuality.UNKNOWN,
    val geocodedAddress: GeocodedAddress? = null
) {
    // readers use the short names, builders the long ones
    val accuracy: AddressAccuracy get() = addressAccuracy
    val provider: LocationProvider get() = locationProvider
    val matchScore: MatchQuality get() = matchQuality
}
