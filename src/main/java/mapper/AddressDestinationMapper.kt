package mapper

import app.address.toAddressDestination
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination

/** The address book's saved address as the address form's destination address (call form of the extension). */
fun toAddressDestination(address: ConsumerAddress): AddressDestination.Address = address.toAddressDestination()
