package app.checkout3

import address2.RecentSearch
import address2.hasBasicAddress
import address2.isLocated
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location

/**
 * True when the "address" field was modified and the address is flagged.
 */
fun shouldUpdateAddress(modifiedFields: Set<String>, address: ConsumerAddress?): Boolean =
    hasAddressModified(modifiedFields) && isAddressVerified(address)

/**
 * Did the user modify the "address" field?
 */
private fun hasAddressModified(modifiedFields: Set<String>): Boolean =
    address in modifiedFields

/**
 * True when a [RecentSearch] is present and located.
 */
fun isLocationEligible(recentSearch: RecentSearch?): Boolean =
    recentSearch?.isLocated() == true

/**
 * True when a [RecentSearch] is present and has a basic address.
 */
fun isLocationActive(recentSearch: RecentSearch?): Boolean =
    recentSearch?.hasBasicAddress() == true

/**
 * True only when the "address" field is untouched and the recent search is absent or not located.
 */
fun isNotAddressChangeAndNotLocationEligible(modifiedFields: Set<String>, recentSearch: RecentSearch?): Boolean =
    !hasAddressModified(modifiedFields) && !isLocationEligible(recentSearch)

/**
 * True when there is no location or the "address" field was modified.
 */
fun isLocationMissingOrAddressModified(location: Location?, modifiedFields: Set<String>): Boolean =
    location == null || hasAddressModified(modifiedFields)

/**
 * A missing address or an unset flag counts as not verified.
 */
private fun isAddressVerified(address: ConsumerAddress?): Boolean =
    address?.isDefault ?: false

fun isAddressNull(address: ConsumerAddress?): Boolean =
    address == null

/**
 * Key checked in modifiedFields; the bare name address in hasAddressModified resolves to this
 * constant.
 */
private const val address = "address"
