/*
 * Picks and orders the address parts each country shows, then drops empty ones; the top-level
 * formatLines only forwards to the object.
 */
package address

import app.config.Country

object AddressLineFormatter {

    fun formatLines(
        line1: String,
        line2: String,
        line3: String,
        line4: String,
        city: String,
        state: String?,
        countryCode: Country,
    ): List<String> {
        // A null state becomes empty and is filtered out; e.g. NZ with line3 empty yields [line1,
        // city, state], and line2 and line4 are never used for NZ.
        val lines = when (countryCode) {
            Country.ES -> listOf(line1, state.orEmpty(), city)
            Country.IE -> listOf(line1, line2, line3, city, state.orEmpty())
            Country.UK -> listOf(line1, line2, line3, city, state.orEmpty())
            Country.AU -> listOf(line1, line3, line4, city, state.orEmpty())
            Country.IT -> listOf(line1, line2, state.orEmpty(), city)
            Country.NZ -> listOf(line1, line3, city, state.orEmpty())
        }
        return lines.filter { it.isNotEmpty() }
    }
}

fun formatLines(
    line1: String,
    line2: String,
    line3: String,
    line4: String,
    city: String,
    state: String?,
    countryCode: Country,
): List<String> = AddressLineFormatter.formatLines(line1, line2, line3, line4, city, state, countryCode)
