/*
 * Adapts the saved search currently selected in the repository to checkout. It can prepend that
 * search as the default address, report a delivery checkout that has no address, and give the
 * search's coordinates as a location. The address path and the location path both read the same
 * repository selection, and each is gated by its own feature flag.
 */
package checkout.address

import address2.RecentSearch
import address2.hasBasicAddress
import app.crashlog.CrashReporter
import app.features2.CheckoutValidatedLocationFeature
import app.features2.LocationSearchAddressFeature
import app.geo.CountryBoundsChecker
import app.geo.SavedAddressRepository
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location

class CheckoutLocationHelper(
    private val recentSearchManager: SavedAddressRepository,
    private val locationSearchAddressFeature: LocationSearchAddressFeature,
    private val checkoutSendValidatedLocationFeature: CheckoutValidatedLocationFeature,
    private val crashLogger: CrashReporter,
    private val addressLocationValidator: CountryBoundsChecker
) {

    fun withCurrentLocation(consumerAddresses: List<ConsumerAddress>): List<ConsumerAddress> {
        var result = consumerAddresses
        val selectedRecentSearch: RecentSearch? = recentSearchManager.getSelectedAddress()

        // All three conditions must hold; otherwise the list is returned as given.
        if (selectedRecentSearch != null && selectedRecentSearch.hasBasicAddress() && locationSearchAddressFeature.isEnabled) {
            val consumerAddress = ConsumerAddress(
                addressType = null,
                zipCode = selectedRecentSearch.postcode,
                line1 = selectedRecentSearch.addressLine1,
                line2 = selectedRecentSearch.addressLine2,
                line3 = selectedRecentSearch.addressLine3,
                locality = null,
                formattedAddress = selectedRecentSearch.city,
                formattedPostcode = selectedRecentSearch.postcode,
                isDefault = true
            )
            // Clears every existing default so the prepended search address is the only default;
            // e.g. [A(default), B] becomes [search, A, B] with only search flagged.
            val existingAddresses: List<ConsumerAddress> = consumerAddresses.map { it.copy(isDefault = false) }
            result = listOf(consumerAddress) + existingAddresses
        }

        return result
    }

    /**
     * Reports to the crash reporter only for a delivery with no selected address; collection
     * checkouts pass silently.
     */
    fun reportMissingAddress(isDelivery: Boolean, selectedAddress: ConsumerAddress?) {
        if (isDelivery && selectedAddress == null) {
            crashLogger.recordException(
                IllegalStateException("Tried to delivery checkout with null selected address. This should not happen.")
            )
        }
    }

    /**
     * Returns null when nothing is selected, when the selection lies outside the country, or when
     * the feature is off.
     */
    fun getCurrentLocation(): Location? {
        val recentSearch = recentSearchManager.getSelectedAddress() ?: return null

        val addressInCountry: Boolean = addressLocationValidator.isAddressInCountry(recentSearch)

        return if (addressInCountry && checkoutSendValidatedLocationFeature.isEnabled) {
            Location(recentSearch.latitude, recentSearch.longitude)
        } else {
            null
        }
    }

}
