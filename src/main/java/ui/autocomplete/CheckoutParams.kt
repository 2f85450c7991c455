package ui.autocomplete

import app.config.AppConfiguration
import app.config.Country

/**
 * The country's address source: the UK searches by postcode, every other country with Google
 * Places suggestions.
 */
class CheckoutParams(
    private val appConfiguration: AppConfiguration,
    private val country: Country
) : SourceChecker {

    override fun isGooglePlaces(): Boolean = country != Country.UK
}
