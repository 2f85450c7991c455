/*
 * Holds a basket error message, an optional location and origin, and two error-type strings for
 * logging.
 */
package basket.error

import location2.Location2

data class BasketLoggerInfo(
    val message: String,
    val location: Location2? = null,
    val origin: String? = null,
    val errorType: String,
    val errorTypeInner: String,
)
