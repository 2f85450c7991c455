package consumer.api

import com.google.gson.annotations.SerializedName

/**
 * The UK consumer service's list of saved addresses; the default one carries IsDefault.
 */
data class UkAddressesResponse(
    @SerializedName("Addresses") val addresses: List<UkAddress>
)
