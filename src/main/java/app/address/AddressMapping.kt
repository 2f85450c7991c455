/*
 * Converts addresses between the navigation destination's Address, the consumer API's
 * ConsumerAddress and the dispatcher's ConsumerAddress by copying the id, name, four address
 * lines, city and zip code field by field. The dispatcher form converts only toward the
 * destination type, and the destination type converts only into the consumer API form.
 */
package app.address

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import com.renvalio.dispatcher.model.ConsumerAddress as DispatcherConsumerAddress

fun AddressDestination.Address.toConsumerAddress(): ConsumerAddress {
    // The trailing positional null fills the ninth constructor parameter. The destination Address
    // has no field to copy into it, so a round trip through toAddressDestination drops whatever
    // that parameter held.
    return ConsumerAddress(
        addressId = addressId,
        addressName = addressName,
        line1 = line1,
        line2 = line2,
        line3 = line3,
        line4 = line4,
        city = city,
        zipCode = zipCode,
        null
    )
}

fun ConsumerAddress.toAddressDestination(): AddressDestination.Address {
    return AddressDestination.Address(
        addressId = addressId,
        addressName = addressName,
        line1 = line1,
        line2 = line2,
        line3 = line3,
        line4 = line4,
        city = city,
        zipCode = zipCode
    )
}

fun DispatcherConsumerAddress.fromDispatcherAddress(): AddressDestination.Address {
    return AddressDestination.Address(
        addressId = addressId,
        addressName = addressName,
        line1 = line1,
        line2 = line2,
        line3 = line3,
        line4 = line4,
        city = city,
        zipCode = zipCode
    )
}
