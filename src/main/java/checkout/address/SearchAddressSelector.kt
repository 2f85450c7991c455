/*
 * Picks the checkout address that best matches the postcode of the selected saved search. It tries
 * an exact normalized match, then a partial match on the first three characters, then the first
 * default, then the first entry. Choices are never stored.
 */
package checkout.address

import app.consumer.findFirstDefault
import app.geo.SavedAddressRepository
import app.utils.android.toUpperAlphanumeric
import com.renvalio.consumer.api.repository.model.ConsumerAddress

class SearchAddressSelector(private val searchManager: SavedAddressRepository) :
    AddressSelector {

    override fun selectAddress(addresses: List<ConsumerAddress>): ConsumerAddress? {
        if (addresses.isEmpty()) {
            return null
        }

        val postcode = searchManager.getSelectedAddress()?.postcode?.toUpperAlphanumeric()

        val exactPostcodeMatch: ConsumerAddress? = addresses.find {
            !it.zipCode.isNullOrEmpty() && it.zipCode?.toUpperAlphanumeric() == postcode
       }
        if (exactPostcodeMatch != null) {
            return exactPostcodeMatch
        }

        // Partial matching needs a postcode of at least five characters; e.g. "SW1A1AA" gives
        // "SW1", which matches a zip "SW1B2CC", since contains finds it anywhere in the zip.
        if (postcode != null && isValidSearchText(postcode)) {
            val codeOutward = postcode.take(3)
            val codeMatch: ConsumerAddress? = addresses.find {
                !it.zipCode.isNullOrEmpty() && it.zipCode?.toUpperAlphanumeric()?.contains(codeOutward) == true
           }
            if (codeMatch != null) {
                return codeMatch
            }
        }

        return addresses.findFirstDefault() ?: addresses.first()
    }

    override fun saveAddress(address: ConsumerAddress) {
        // no-op
    }

    private fun isValidSearchText(searchText: String?): Boolean =
        searchText != null && searchText.isNotEmpty() && searchText.length >= 5
}
