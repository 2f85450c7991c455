/*
 * Lists a search address's parts in a country's order, leaving out the city and any empty part;
 * both top-level functions forward to the object, one taking the address as receiver.
 */
package address

import app.config.Country
import app.utils.android.toUpperAlphanumeric
import com.renvalio.location.api.model.domain.SearchAddress

object SearchAddressFormatter {

    fun formatSearchAddress(address: SearchAddress, countryCode: Country): List<String> {
        val route = address.route.orEmpty()
        val streetNumber = address.streetNumber.orEmpty()
        val administrativeArea = address.adminArea.orEmpty()
        val postalCode = address.postalCode.orEmpty().toUpperAlphanumeric()
        // AU, IE, NZ and UK put route before street number, ES and IT the reverse, and postal code
        // and administrative area also swap places between the groups.
        val lines = when (countryCode) {
            Country.AU,
            Country.IE,
            Country.NZ,
            Country.UK,
            -> listOf(
                route,
                streetNumber,
                administrativeArea,
                postalCode,
            )
            Country.ES,
            Country.IT,
            -> listOf(
                streetNumber,
                route,
                postalCode,
                administrativeArea,
            )
        }
        return lines.filter { it.isNotEmpty() }
    }
}

fun formatSearchAddress(address: SearchAddress, countryCode: Country): List<String> =
    SearchAddressFormatter.formatSearchAddress(address, countryCode)

/**
 * Needs its own JVM name because it shares a JVM signature with the plain top-level
 * formatSearchAddress.
 */
@JvmName("formatSearchAddressOf")
fun SearchAddress.formatSearchAddress(countryCode: Country): List<String> =
    SearchAddressFormatter.formatSearchAddress(this, countryCode)
