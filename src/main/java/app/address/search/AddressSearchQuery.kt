/*
 * Carries one address search: postcode, optional address id and an in-progress flag.
 */
package app.address.search

data class AddressSearchQuery(val postCode: String, val addressId: String? = "", val addressSearchInProgress: Boolean = false)
