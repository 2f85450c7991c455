/*
 * The result of an address flow: an added address, an updated address, or a cancellation carrying
 * no data.
 */
package address3

import com.renvalio.navigation.destinations.addressbook.AddressDestination

sealed class AddressResult {
    data class OnResultAdd(val address: AddressDestination.Address) : AddressResult()
    data class OnResultUpdate(val address: AddressDestination.Address) : AddressResult()
    object Cancelled : AddressResult()
}
