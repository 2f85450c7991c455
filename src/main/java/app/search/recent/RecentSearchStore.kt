/*
 * Keeps recent address searches in an in-memory list with the newest entry at index 0, so the
 * first element is what getSelectedAddress returns. addAddress and addLocationAddress build a
 * RecentSearch with null text fields turned into empty strings, prepend it, and then call the
 * listener. selectAddress prepends a postcode-only entry. observeAddresses reports the current
 * head once rather than subscribing.
 */
package app.search.recent

import address2.RecentSearch
import app.geo.SavedAddressRepository
import com.renvalio.location.api.model.domain.AddressType

class RecentSearchStore : SavedAddressRepository {

    private val recentSearches: MutableList<RecentSearch> = mutableListOf()

    override fun addAddress(
        streetNumberOrBuilding: String?,
        street: String?,
        addressLine2: String?,
        addressLine3: String?,
        city: String?,
        postcode: String?,
        latitude: Double,
        longitude: Double,
        listener: () -> Unit
    ) {
        // With a number, "12" and "High St" give "12, High St". Without a number, the line is just
        // the street, or empty if the street is null.
        val addressLine1 = if (streetNumberOrBuilding.isNullOrEmpty()) {
            street ?: ""
        } else {
            "${streetNumberOrBuilding}, ${street ?: ""}"
        }

        // Inserting at 0 makes this entry the new selected address.
        recentSearches.add(
            0,
            RecentSearch(
                city = city ?: "",
                postcode = postcode ?: "",
                addressLine1 = addressLine1,
                addressLine2 = addressLine2 ?: "",
                addressLine3 = addressLine3 ?: "",
                latitude = latitude,
                longitude = longitude,
                addressType = AddressType.LOQATE
            )
        )

        listener()
    }

    override fun deleteAddress(recentSearch: RecentSearch) {
        recentSearches.add(index = 0, element = recentSearch)
    }

    override fun getSelectedAddress(): RecentSearch? = recentSearches.firstOrNull()

    /**
     * The live list itself is returned, so callers see later inserts and can modify it.
     */
    override fun getAddresses() = recentSearches

    override fun selectAddress(postcode: String) {
        val recentSearch =
            RecentSearch(
                postcode = postcode,
                addressType = AddressType.POSTCODE
            )
        recentSearches.add(index = 0, element = recentSearch)
    }

    override fun observeAddresses(listener: (RecentSearch?) -> Unit) {
        // The listener is called once with the current head, which is null when the list is empty;
        // later changes are not pushed.
        listener(recentSearches.firstOrNull())
    }

    override fun addLocationAddress(
        street: String?,
        streetNumberOrBuilding: String?,
        city: String?,
        postcode: String?,
        adminArea: String?,
        latitude: Double,
        longitude: Double,
        listener: () -> Unit
    ) {
        recentSearches.add(
            index = 0,
            element = RecentSearch(
                streetNumberOrBuilding = streetNumberOrBuilding ?: "",
                street = street ?: "",
                city = city ?: "",
                adminArea = adminArea ?: "",
                postcode = postcode ?: "",
                latitude = latitude,
                longitude = longitude,
                addressType = AddressType.GOOGLE_PLACES
            )
        )
        listener()
    }

    override fun saveAddress(recentSearch: RecentSearch) {
        recentSearches.remove(recentSearch)
    }
}
