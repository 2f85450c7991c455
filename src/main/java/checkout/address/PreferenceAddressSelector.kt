/*
 * Picks an address by the id last saved in preferences, then the first default, then the first
 * entry; saveAddress stores a chosen id for later calls.
 */
package checkout.address

import app.consumer.findFirstDefault
import app.prefs.AppPreferences
import com.renvalio.consumer.api.repository.model.ConsumerAddress

class PreferenceAddressSelector(val preferences: AppPreferences) :
    AddressSelector {

    override fun selectAddress(addresses: List<ConsumerAddress>): ConsumerAddress? {
        if (addresses.isEmpty()) {
            return null
        }

        val defaultAddress = addresses.findFirstDefault()

        val selectedAddressId = when {
            addresses.any { it.addressId == preferences.lastSelectedAddressId } -> preferences.lastSelectedAddressId
            defaultAddress != null -> defaultAddress.addressId
            else -> addresses.first().addressId
        }

        // Falls back to the first entry if no address carries the chosen id.
        return addresses.find { it.addressId == selectedAddressId }
            ?: addresses.first()
    }

    override fun saveAddress(address: ConsumerAddress) {
        // Addresses without an id leave the stored id unchanged.
        address.addressId?.let(preferences::setLastSelectedAddressId)
    }
}
