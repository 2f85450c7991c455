/*
 * Maps a raw service type string to the OrderType whose rawValue matches it ignoring case,
 * throwing IllegalArgumentException when none matches.
 */
package app.servicetype

import app.order3.OrderType

class ServiceTypeParser {

    fun fromRawValue(value: String?): OrderType {
        return OrderType.values()
            .find { serviceType -> serviceType.rawValue.equals(value, true) }
            ?: throw IllegalArgumentException("unknown service type $value")
    }
}
