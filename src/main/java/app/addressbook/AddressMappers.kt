/*
 * Extension functions that move address text between DisplayAddress, the add-address request, the
 * navigation destination and the repository model; DisplayAddress's postCode becomes zipCode
 * wherever the target has one.
 */
package app.addressbook

import address3.DisplayAddress
import app.consumer.ConsumerAddNewAddress
import app.consumer.ConsumerAddNewAddressRequest
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination

/**
 * Returns its argument unchanged.
 */
fun <T> identity(t: T) = t

// The same as a property on the value: lets a `when` stand as an expression that must be exhaustive.
val <T> T.identity: T get() = this

/**
 * Arguments are positional, so their order must match the ConsumerAddNewAddressRequest
 * constructor's parameter order.
 */
fun DisplayAddress.toRoAddress(): ConsumerAddNewAddressRequest {
    return ConsumerAddNewAddressRequest(
        addressName,
        line1,
        line2,
        line3,
        line4,
        city,
        postCode,
    )
}

/**
 * Only addressId comes from the created address; every text field is taken from displayAddress.
 */
fun ConsumerAddNewAddress.toAddressDestination(displayAddress: DisplayAddress): AddressDestination.Address {
    return AddressDestination.Address(
        addressId = addressId,
        addressName = displayAddress.addressName,
        line1 = displayAddress.line1,
        line2 = displayAddress.line2,
        line3 = displayAddress.line3,
        line4 = displayAddress.line4,
        city = displayAddress.city,
        zipCode = displayAddress.postCode,
    )
}

/**
 * copy keeps consumerAddress's addressId and isDefault and replaces only the name, lines, city and
 * zip code.
 */
fun DisplayAddress.updateConsumerAddress(
    consumerAddress: ConsumerAddress
) = consumerAddress.copy(
    addressName = addressName,
    line1 = line1,
    line2 = line2,
    line3 = line3,
    line4 = line4,
    city = city,
    zipCode = postCode,
)
