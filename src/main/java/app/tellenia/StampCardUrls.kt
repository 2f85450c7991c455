/*
 * Builds stamp card web addresses from the configured website URL, recomputing them on every
 * access.
 */
package app.tellenia

import app.config.AppConfiguration
import app.config.Country

class StampCardUrls(
    private val countryCode: Country,
    private val configuration: AppConfiguration,
) {
    val telleNiaUrl: String
        get() = "${configuration.websiteUrl}/offers/stamp-cards"

    /**
     * Only UK and AU have a terms path; any other country throws IllegalStateException when this
     * property is read, not when the object is constructed.
     */
    val telleNiaTermsUrl: String
        get() = "${configuration.websiteUrl}/" + when (countryCode) {
            Country.UK -> "info/terms-and-conditions#tellenia-terms-conditions"
            Country.AU -> "blog/acme-news/stamp-cards"
            else -> throw IllegalStateException("Only UK, AU support tellenia")
        }

    companion object
}
