/*
 * Builds the address list for display. When a last searched address exists, has a basic address
 * and the location-search feature is enabled, it is placed first as a synthetic default entry.
 * Otherwise the caller's selected address decides which entries are marked default.
 */
package app.addressbook

import address2.hasBasicAddress
import android.content.res.Resources
import app.features2.LocationSearchAddressFeature
import app.geo.SavedAddressRepository
import com.renvalio.addressbook.ui.R
import com.renvalio.consumer.api.repository.model.ConsumerAddress

class RecentAddressMerger(
    private val recentSearchManager: SavedAddressRepository,
    private val locationSearchAddressFeature: LocationSearchAddressFeature,
    private val resources: Resources,
) {

    /**
     * For a non-null address, every entry whose addressId matches gets isDefault true and all
     * others false. For example, ids [3, 5] with address id 5 give [false, true], and no match
     * leaves none default. A null address returns the list with its flags untouched.
     */
    private fun markSelectedAddress(
        list: List<ConsumerAddress>,
        address: ConsumerAddress?,
    ): List<ConsumerAddress> {
        return if (address != null) {
            list.map {
                with(it) {
                    if (addressId == address.addressId) {
                        copy(isDefault = true)
                    } else {
                        copy(isDefault = false)
                    }
                }
            }
        } else list
    }

    fun prependLastSearchedAddress(
        consumerAddresses: List<ConsumerAddress>,
        address: ConsumerAddress?,
    ): List<ConsumerAddress> {
        val lastSearchAddress = recentSearchManager.getSelectedAddress()
        // Both checks must pass; otherwise control falls through to markSelectedAddress.
        if (lastSearchAddress != null) if (lastSearchAddress.hasBasicAddress() && locationSearchAddressFeature.isEnabled) {
            val addressName = resources.getString(R.string.your_last_searched_address)

            val addressLine1 = lastSearchAddress.addressLine1
            val addressLine2 = lastSearchAddress.addressLine2
            val addressLine3 = lastSearchAddress.addressLine3
            val city = lastSearchAddress.city
            val zipCode = lastSearchAddress.postcode
            // The synthetic entry has addressId 0, a localized name and null line4, since only
            // three lines are copied. The address argument is ignored here. Each consumer address
            // has isDefault cleared, so the prepended entry is the only default.
            return listOf(
                ConsumerAddress(
                    addressId = 0,
                    addressName = addressName,
                    line1 = addressLine1,
                    line2 = addressLine2,
                    line3 = addressLine3,
                    line4 = null,
                    city = city,
                    zipCode = zipCode,
                    isDefault = true,
                )
            ) + consumerAddresses.map { it.copy(isDefault = false) }
        }
        return markSelectedAddress(consumerAddresses, address)
    }
}
