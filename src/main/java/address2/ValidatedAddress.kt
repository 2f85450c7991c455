/*
 * Validated address whose id, first line, city and postcode are required, while company, other
 * lines and location may be null.
 */
package address2

import com.renvalio.location.api.model.domain.Location

data class ValidatedAddress(
    val id: String,
    val company: String?,
    val line1: String,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val line5: String?,
    val city: String,
    val postalCode: String,
    val location: Location?
)
