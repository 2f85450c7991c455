package countrycode

import app.config.Country
import app.country.map as toCountryCode

/** The country's code as the checkout API takes it, under the name the native pay view model imports. */
fun Country.map(): String = toCountryCode()
