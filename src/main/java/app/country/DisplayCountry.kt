/*
 * A listed country: its code, an Int name value, and a selection flag.
 */
package app.country

import app.config.Country

data class DisplayCountry(
    val countryCode: Country,
    val canonicalCountryName: Int,
    val isSelected: Boolean
)
