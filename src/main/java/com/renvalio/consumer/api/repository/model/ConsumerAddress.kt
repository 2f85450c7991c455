package com.renvalio.consumer.api.repository.model

import android.os.Parcelable
import com.renvalio.location.api.model.domain.AddressType
import kotlinx.parcelize.Parcelize

/**
 * A saved consumer address as the consumer repository and clients pass it; UK addresses have no
 * addressId, and isDefault is null when the service does not say.
 */
@Parcelize
data class ConsumerAddress(
    val addressId: Int?,
    val addressName: String,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val city: String?,
    val zipCode: String?,
    val isDefault: Boolean?
) : Parcelable {
    /** The form checkout builds from a searched location: no id or name, the town as the city. */
    constructor(
        addressType: AddressType?, zipCode: String?, line1: String?, line2: String?, line3: String?,
        locality: String?, formattedAddress: String?, formattedPostcode: String?, isDefault: Boolean?
    ) : this(addressId = null, addressName = "", line1, line2, line3, null, locality ?: formattedAddress, formattedPostcode ?: zipCode, isDefault)
}
