package address

import address2.AddressSuggestion
import address2.ValidatedAddress

/**
 * What the Loqate address lookups give back once mapped: the suggestions found for a text or a
 * container, and the one address retrieved by its id.
 */
data class AddressList(val suggestions: List<AddressSuggestion>)

data class PostcodeList(val suggestions: List<AddressSuggestion>)

data class AddressDetails(val address: ValidatedAddress)

/**
 * An error item Loqate returns in place of results, or the empty answer, as a failure value.
 */
data class ApiError(
    override val message: String,
    val description: String,
    val loqateCause: String,
    val resolution: String
) : Throwable(message)
