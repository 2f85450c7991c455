/*
 * Stores a past search, with blank text defaults and Double.MAX_VALUE coordinates that the
 * extension checks read as unset.
 */
package address2

import com.renvalio.location.api.model.domain.AddressType

/**
 * addressType is the only argument without a default.
 */
data class RecentSearch(
    val streetNumberOrBuilding: String = "",
    val street: String = "",
    val city: String = "",
    val adminArea: String = "",
    val postcode: String = "",
    val addressLine1: String = "",
    val addressLine2: String = "",
    val addressLine3: String = "",
    val latitude: Double = Double.MAX_VALUE,
    val longitude: Double = Double.MAX_VALUE,
    val addressType: AddressType
)
