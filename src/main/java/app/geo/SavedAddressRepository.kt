package app.geo

import address2.RecentSearch

interface SavedAddressRepository {

    fun observeAddresses(listener: (RecentSearch) -> Unit)

    fun getSelectedAddress(): RecentSearch?

    fun selectAddress(id: String)

    fun addAddress(
        addressLine1: String,
        addressLine2: String,
        addressLine3: String?,
        city: String,
        adminArea: String,
        postcode: String,
        latitude: Double,
        longitude: Double,
        onComplete: () -> Unit
    )

    /**
     * Takes the same fields as addAddress but without a postcode. Completion is reported only
     * through onComplete.
     */
    fun addLocationAddress(
        addressLine1: String,
        addressLine2: String,
        addressLine3: String?,
        city: String,
        adminArea: String,
        latitude: Double,
        longitude: Double,
        onComplete: () -> Unit
    )

    /**
     * Returns a snapshot list, unlike observeAddresses, which reports each RecentSearch to the
     * listener.
     */
    fun getAddresses(): List<RecentSearch>

    fun deleteAddress(address: RecentSearch)

    fun saveAddress(address: RecentSearch)
}
