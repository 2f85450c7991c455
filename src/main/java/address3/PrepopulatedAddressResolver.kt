/*
 * Chooses how the address form starts: editing a passed-in address, pre-filled from the
 * repository's selected address, or blank. The selected address is read from
 * SavedAddressRepository on every call. Its fields are mapped differently depending on which
 * AddressSource the suggestion checker reports.
 */
package address3

import android.content.res.Resources
import app.address.toConsumerAddress
import app.auth.util.identity
import app.config.Country
import app.geo.SavedAddressRepository
import app.injection.context.toAddressSource
import address2.isEmptyAddress
import com.renvalio.addressbook.ui.R
import com.renvalio.location.AddressSource
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import ui.autocomplete.SourceChecker

class PrepopulatedAddressResolver(
    private val addressScreenFeatures: AddressFeatureFlags,
    private val countryCode: Country,
    private val resources: Resources,
    private val suggestionSourceChecker: SourceChecker,
    private val recentSearchManager: SavedAddressRepository
) {
    /**
     * A non-null address always wins, even when prepopulation is enabled, although the repository
     * is still queried first. Prepopulation needs the flag on and a selected address that is
     * non-null and not empty by isEmptyAddress; any other case gives Blank.
     */
    fun resolve(address: AddressDestination.Address?): AddressEntry {
        val recentSearch = recentSearchManager.getSelectedAddress()

        return when {
            address != null -> AddressEntry.EditAddress(address.toConsumerAddress())
            addressScreenFeatures.isPrepopulateNewAddressesEnabled && recentSearch != null && !recentSearch.isEmptyAddress() -> {
                // Spain gets its own first-line format. The format is loaded before the source is
                // known, but only the GOOGLE_PLACES branch uses it.
                val firstLineAddressFormat =
                    when (countryCode) {
                        Country.ES -> resources.getString(R.string.global_address_book_prepopulated_first_line_format_es)
                        else -> resources.getString(R.string.global_address_book_prepopulated_first_line_format)
                    }
                when (suggestionSourceChecker.toAddressSource()) {
                    AddressSource.GOOGLE_PLACES -> {
                        // The format receives the street number or building first and the street
                        // second, so any format string must use them in that order.
                        val preFilledAddressLine1 = String.format(
                            firstLineAddressFormat,
                            recentSearch.streetNumberOrBuilding,
                            recentSearch.street
                        )
                        AddressEntry.AddAndPrepopulate(
                            addressLine1 = preFilledAddressLine1,
                            city = recentSearch.city,
                            postCode = recentSearch.postcode,
                        )
                    }
                    AddressSource.POST_CODE -> {
                        val addressLine1 = recentSearch.addressLine1
                        val addressLine2 = recentSearch.addressLine2
                        val addressLine3 = recentSearch.addressLine3
                        val city = recentSearch.city
                        val postCode = recentSearch.postcode
                        AddressEntry.AddAndPrepopulate(
                            addressLine1,
                            addressLine2,
                            addressLine3,
                            city,
                            postCode,
                        )
                    }
                }.identity()
            }
            else -> AddressEntry.Blank
        }
    }
}
