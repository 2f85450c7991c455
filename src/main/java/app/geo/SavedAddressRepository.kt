/*
 * Declares storage for saved RecentSearch addresses, one of which is selected. The add methods
 * return nothing and report completion only through onComplete. observeAddresses listeners may
 * receive null.
 */
package app.geo

import address2.RecentSearch

interface SavedAddressRepository {

    fun observeAddresses(listener: (RecentSearch?) -> Unit)

    fun getSelectedAddress(): RecentSearch?

    fun selectAddress(id: String)

    /**
     * The coordinates are required, but any text part of the address may be null.
     */
    fun addAddress(
        companyName: String?,
        addressLine1: String?,
        addressLine2: String?,
        addressLine3: String?,
        city: String?,
        postcode: String?,
        latitude: Double,
        longitude: Double,
        onComplete: () -> Unit
    )

    /**
     * Stores a geocoded location by its street parts. Completion is reported only through
     * onComplete.
     */
    fun addLocationAddress(
        street: String?,
        streetNumber: String?,
        city: String?,
        postcode: String?,
        adminArea: String?,
        latitude: Double,
        longitude: Double,
        onComplete: () -> Unit
    )

    fun getAddresses(): List<RecentSearch>

    fun deleteAddress(address: RecentSearch)

    fun saveAddress(address: RecentSearch)
}
