/*
 * Stores a resolved location as a recent search in the saved address repository.
 * updateRecentSearchLocation checks whether the selected search is active and which fields were
 * modified, then saves the location either with the consumer address lines or without them. It may
 * also save nothing. clearRecentSearchLocation saves a location with both coordinates set to
 * Double.MAX_VALUE. Every save goes through saveRecentSearch, which observes the stored addresses
 * and adds an entry.
 */
package app.checkout3

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import app.geo.SavedAddressRepository

fun updateRecentSearchLocation(
    location: Location,
    recentSearchManager: SavedAddressRepository,
    modifiedFields: Set<String>,
    consumerAddress: ConsumerAddress?,
    consumerAddress1: ConsumerAddress?
) {
    val selectedAddress = recentSearchManager.getSelectedAddress()
    if (isLocationActive(selectedAddress)) {
        // When the selected search is active, the location is saved with the address only if
        // either check passes; otherwise nothing is written.
        if (isNotAddressChangeAndNotLocationEligible(modifiedFields, selectedAddress) ||
            shouldUpdateAddress(modifiedFields, consumerAddress)) {
            saveRecentSearchForAddress(
                recentSearchManager,
                location,
                consumerAddress
            )
        }
    } else {
        // Unlike the active branch, a null consumerAddress1 alone is enough here to save the
        // location without address lines.
        if (isAddressNull(consumerAddress1) || isNotAddressChangeAndNotLocationEligible(modifiedFields, selectedAddress) || shouldUpdateAddress(modifiedFields, consumerAddress)) {
            saveLocationWithoutAddress(recentSearchManager, location)
        }
    }
}

fun clearRecentSearchLocation(
    recentSearchManager: SavedAddressRepository) {
    saveLocationWithoutAddress(recentSearchManager, Location(Double.MAX_VALUE, Double.MAX_VALUE))
}

private fun saveLocationWithoutAddress(
    recentSearchManager: SavedAddressRepository,
    location: Location
) {
    saveRecentSearch(
        recentSearchManager,
        location.latitude,
        location.longitude
    )
}

private fun saveRecentSearchForAddress(
    recentSearchManager: SavedAddressRepository,
    location: Location,
    address: ConsumerAddress?
) {
    saveRecentSearch(
        recentSearchManager,
        location.latitude,
        location.longitude,
        address?.line1,
        address?.line2,
        address?.line3,
        address?.city,
        address?.zipCode
    )
}

/** Saves the location, filling missing address parts from the selected recent search */
private fun saveRecentSearch(
    recentSearchManager: SavedAddressRepository,
    latitude: Double,
    longitude: Double,
    addressLine1: String? = null,
    addressLine2: String? = null,
    addressLine3: String? = null,
    addressCity: String? = null,
    addressPostcode: String? = null
) {
    recentSearchManager.observeAddresses {
        // Any part passed as null falls back to the observed entry's value, which may itself be
        // null. This includes every address part on the saveLocationWithoutAddress path.
        val line1 = addressLine1 ?: it?.addressLine1
        val line2 = addressLine2 ?: it?.addressLine2
        val line3 = addressLine3 ?: it?.addressLine3
        val city = addressCity ?: it?.city
        val postcode = addressPostcode ?: it?.postcode
        // The completion callback is empty, so the result of addAddress is not acted on here.
        recentSearchManager.addAddress("", line1, line2, line3, city, postcode, latitude, longitude) { }
    }
}
