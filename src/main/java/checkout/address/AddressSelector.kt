/*
 * Contract for choosing one address from a list, possibly none, and remembering a choice.
 */
package checkout.address

import com.renvalio.consumer.api.repository.model.ConsumerAddress

interface AddressSelector {
    fun selectAddress(addresses: List<ConsumerAddress>): ConsumerAddress?

    fun saveAddress(address: ConsumerAddress)
}
