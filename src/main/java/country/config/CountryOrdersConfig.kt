package country.config

import app.config.Country

/**
 * The orders screens' settings for a country. Where postcodes repeat across towns (Italy, Spain),
 * a reorder's location is the restaurant's postcode together with its town.
 */
class CountryOrdersConfig(country: Country) {
    val isRequirePostcodeValidation: Boolean = country == Country.IT || country == Country.ES
}
