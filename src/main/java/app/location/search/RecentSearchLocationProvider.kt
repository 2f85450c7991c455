/*
 * Resolves a search from the currently selected saved address and ignores the typed text whenever
 * that address has a postcode. A non-empty postcode gives a result with the first flag true and
 * message id 0. A null or empty postcode returns the typed text with R.string.validation_error.
 */
package app.location.search

import app.geo.SavedAddressRepository
import app.geo.selectedAddress
import com.renvalio.location.R

class RecentSearchLocationProvider(private val recentSearchManager: SavedAddressRepository):
    LocationSearchSource() {

    override fun resolveLocation(location: String): LocationResult {
        val postcode = recentSearchManager.selectedAddress?.postcode
        return if (!postcode.isNullOrEmpty()) {
            LocationResult(true, false, postcode, 0, null)
        } else {
            LocationResult(false, false, location, R.string.validation_error, null)
        }
    }
}
