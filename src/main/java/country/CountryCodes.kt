package country

import app.config.Country

/** The tenant code the auth servers take for a country: its lower-case code, e.g. "uk". */
fun countryCodeOf(country: Country): String = country.countryCode
