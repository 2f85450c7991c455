/*
 * Holds two lists of country code strings and a constant null string.
 */
package app.config

/*
 * Shared constants for countries.
 */
object CountryCodes {
    val placeholder: String? = null

    val supportedCountries = listOf("AU", "ES", "IT", "IE", "CA", "NZ")
    val ukCountries = listOf("UK")
}
