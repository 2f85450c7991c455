/*
 * Address origins, each with the string label that is stored for it.
 */
package com.renvalio.location.api.model.domain

enum class AddressType(val type: String) {
    POSTCODE("Postcode"),
    LOQATE("Loqate"),
    GOOGLE_PLACES("Google places"),
    UNKNOWN("Unknown");

    companion object {
        /**
         * Matches labels without regard to case, so 'postcode' gives POSTCODE. A string that
         * matches no label returns UNKNOWN instead of throwing.
         */
        fun fromValue(value: String): AddressType {
            val addressType = values().firstOrNull {
                value.equals(it.type, true)
            }
            addressType?.let { return it }
            return UNKNOWN
        }
    }
}
