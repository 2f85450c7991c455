/*
 * Chooses a postcode and a consumer position for an order from three sources: a postcode built
 * from the restaurant address, the saved selected address, and the order's own consumer and
 * restaurant addresses. resolvePostcode and resolveConsumerPosition each fetch the selected
 * address separately. Each one also reports whether its value came from that address.
 * resolveLocation combines the two flags with OR into isSearchLocation, so search data used for
 * either value marks the whole result.
 */
package orders.shared

import app.basket.model.DriverLocation
import app.basket.model.Order
import country.config.CountryOrdersConfig
import app.geo.SavedAddressRepository
import java.util.Locale

/**
 * Resolves the best available location data for an order, using a priority chain:
 * address-based postcode (when enabled by the country config) > search postcode >
 * consumer postcode > restaurant postcode.
 */
class LocationResolver(
    private val countryOrdersConfig: CountryOrdersConfig,
    private val recentSearchManager: SavedAddressRepository,
) {
    fun resolveLocation(order: Order): ResolvedLocation {
        val (isPostcodeFromSearch, bestPostcode) = resolvePostcode(order)
        val (isGeoFromSearch, bestConsumerGeoPosition) = resolveConsumerPosition(order)

        return ResolvedLocation(
            bestPostcode = bestPostcode,
            isSearchLocation = isPostcodeFromSearch || isGeoFromSearch,
            bestConsumerGeoPosition = bestConsumerGeoPosition,
        )
    }

    /**
     * Returns a (fromSearch, postcode) pair, and only the selected-address branch reports true.
     */
    private fun resolvePostcode(order: Order): Pair<Boolean, String> {
        if (countryOrdersConfig.isRequirePostcodeValidation) {
            // This postcode is built from the restaurant's address, not the consumer's; a null or
            // empty result falls through to the selected address.
            val orderAddressPostcode = buildPostcodeFromAddress(order)
            orderAddressPostcode?.let {
                if (it.isNotEmpty()) return false to it
            }
        }

        val recentSearch = recentSearchManager.getSelectedAddress()
        if (recentSearch != null && recentSearch.postcode.isNotEmpty()) {
            return true to recentSearch.postcode
        }

        val consumerPostcode = order.consumerInfo.address.postalCodeValue
        // An empty consumer postcode falls back to the restaurant's postcode, which is returned
        // without any check.
        if (consumerPostcode.isEmpty()) {
            return false to order.restaurantInfo.address.postalCodeValue
        }
        return false to consumerPostcode
    }

    private fun resolveConsumerPosition(order: Order): Pair<Boolean, DriverLocation?> {
        val recentSearch = recentSearchManager.getSelectedAddress()

        return when {
            // The selected address is used only if its coordinates pass isValidPosition. Otherwise
            // the consumer location is used, then the restaurant location, and the result is null
            // only when both are null.
            recentSearch != null
                    && isValidPosition(recentSearch.latitude, recentSearch.longitude) ->
                true to DriverLocation(recentSearch.latitude, recentSearch.longitude)
            else -> {
                val restaurantLocation = order.restaurantInfo.address.location
                false to (order.consumerInfo.address.location ?: restaurantLocation)
            }
        }
    }

    private fun buildPostcodeFromAddress(order: Order): String? {
        val restaurantInfo = order.restaurantInfo.address

        val city = restaurantInfo.city
        val locality = restaurantInfo.locality

        // Locality is used over city when set. For example, postal code "AB1 2CD" with locality
        // "Old Town" gives "ab1-2cd-old-town".
        var localityValue = city
        if (locality.isNotEmpty()) localityValue = locality

        val postalCode = restaurantInfo.postalCode

        if (localityValue.isNotEmpty() && postalCode.isNotEmpty()) {
            return "${postalCode.toPostcodeSlug()}-${localityValue.toPostcodeSlug()}"
        }

        return null
    }

    /**
     * Uses the root locale, so the lowercase form is the same on every device.
     */
    private fun String.toPostcodeSlug(): String = trim().replace(" ", "-").lowercase(Locale.ROOT)

    /**
     * Double.MAX_VALUE is treated as no coordinate.
     */
    private fun isValidCoordinate(value: Double): Boolean =
        value != Double.MAX_VALUE

    /**
     * The pair (0.0, 0.0) is rejected, but a single zero coordinate is allowed.
     */
    private fun isValidPosition(latitude: Double, longitude: Double): Boolean =
        isValidCoordinate(latitude) && isValidCoordinate(longitude) && (latitude != 0.0 || longitude != 0.0)

    /**
     * Result of location resolution, containing the best available postcode,
     * whether it came from a search, and the best consumer geo position.
     */
    data class ResolvedLocation(
        val bestPostcode: String,
        val isSearchLocation: Boolean,
        val bestConsumerGeoPosition: DriverLocation?,
    )
}
