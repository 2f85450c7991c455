/*
 * Closed set of outcomes from the address picker. Edit and new-address results say whether a
 * geocodable address is required. Cancellation says whether no selectable address was available.
 * An OK result carries the chosen destination address and its action.
 */
package app.addressbook

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination

/**
 * Represents consumer's selection on the address picker screen result.
 */
sealed class AddressPickerResult(

) {
    data class OnEditAddress(

        val consumerAddress: ConsumerAddress,

        val requireGeocodeableAddress: Boolean,

    ) : AddressPickerResult()

    data class OnNewAddress(
        val requireGeocodeableAddress: Boolean,
    ) : AddressPickerResult()

    data class Cancelled(val noSelectableAddressAvailable: Boolean) : AddressPickerResult()

    data class OnActivityResultOk(
        val address: AddressDestination.Address,
        val action: AddressDestination.AddressAction,
    ) : AddressPickerResult()
}
