package app.location.search

import app.geo.SavedAddressRepository

/**
 * Countries searched by address: any text names a location, and the selected address's postcode
 * is searched when there is one. Empty text shows [errorRes].
 */
class DefaultLocationSource(
    private val recentSearchManager: SavedAddressRepository,
    private val errorRes: Int
) : LocationSearchSource() {

    override fun resolveLocation(location: String): LocationResult {
        val text = location.trim()
        if (text.isEmpty()) {
            return LocationResult(false, false, text, errorRes, null, addressMissing = true)
        }
        val postcode = recentSearchManager.getSelectedAddress()?.postcode
        return LocationResult(true, false, if (postcode.isNullOrEmpty()) text else postcode, 0, null)
    }
}
