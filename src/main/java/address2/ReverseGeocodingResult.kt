/*
 * Bundles a reverse-geocoded address, its SearchAddress counterpart and a LocationProvider value.
 */
package address2

import com.renvalio.location.api.model.domain.LocationProvider
import com.renvalio.location.api.model.domain.SearchAddress

data class ReverseGeocodingResult(
    val address: GeocodedAddress,
    val searchAddress: SearchAddress,
    val provider: LocationProvider
)
