/*
 * Sealed set of failure reasons returned by AddressValidator; each variant carries the
 * ConsumerAddress that failed, so callers can branch on every reason and still read the rejected
 * input.
 */
package app.checkout

import com.renvalio.consumer.api.repository.model.ConsumerAddress

sealed class AddressValidationError(open val address: ConsumerAddress) {

    data class MissingBoth(override val address: ConsumerAddress) : AddressValidationError(address)

    data class MissingLine1(override val address: ConsumerAddress) : AddressValidationError(address)

    data class MissingCity(override val address: ConsumerAddress) : AddressValidationError(address)

    data class MissingOrInvalidZipcode(override val address: ConsumerAddress) :
        AddressValidationError(address)
}
