/*
 * Lowercases a country's string form under English locale rules, whatever the device locale.
 */
package globalaccount

import app.config.Country
import java.util.Locale

internal object CountryCodeFormatter {
    internal fun format(country: Country): String = country.toString().lowercase(Locale.ENGLISH)
}
