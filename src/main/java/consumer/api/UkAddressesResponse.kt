package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * The UK consumer service's list of saved addresses; the default one carries IsDefault.
 */
data class UkAddressesResponse(
    @c_2("Addresses") val addresses: List<UkAddress>
)
