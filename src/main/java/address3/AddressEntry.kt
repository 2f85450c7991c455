/*
 * Describes how an address form starts: blank, editing an existing ConsumerAddress, or adding a
 * new address prefilled with optional fields and a required post code.
 */
package address3

import com.renvalio.consumer.api.repository.model.ConsumerAddress

sealed class AddressEntry {
    object Blank : AddressEntry()
    data class EditAddress(val consumerAddress: ConsumerAddress) : AddressEntry()
    data class AddAndPrepopulate(
        val addressLine1: String? = null,
        val addressLine2: String? = null,
        val addressLine3: String? = null,
        val city: String? = null,
        val postCode: String
    ) : AddressEntry()
}
