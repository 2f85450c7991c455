/*
 * Answers whether the configured country is the UK by comparing it with Country.UK.
 */
package app.auth.util

import app.config.Country

class CountryCheck(private val countryCode: Country) {

    fun isUk(): Boolean = countryCode == Country.UK
}
