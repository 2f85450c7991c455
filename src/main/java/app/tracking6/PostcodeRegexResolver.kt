package app.tracking6

import app.config.Country
import com.renvalio.location.api.R

/**
 * A resolver class that determines the appropriate postcode regex resource ID based on the country code.
 */
class PostcodeRegexResolver(private val countryCode: Country) {

    val validationExpressionResourceId: Int get() = getPostcodeRegexRes()

    /**
     * Returns the regex resource ID for postcode validation based on the country code.
     *
     * Each `when` branch corresponds to a specific country code and maps it to the associated
     * regex string resource. If no match is found, a default resource is returned.
     */
    fun getPostcodeRegexRes(): Int {
        // Countries without their own pattern fall back to the generic regex_postcode resource, so
        // supporting a new country's format only needs another branch here.
        return when (countryCode) {
            Country.AU -> R.string.regex_postcode_au
            Country.ES -> R.string.regex_postcode_es
            Country.IE -> R.string.regex_postcode_ie
            Country.IT -> R.string.regex_postcode_it
            Country.NZ -> R.string.regex_postcode_nz
            Country.UK -> R.string.regex_postcode_uk
            else -> R.string.regex_postcode
        }
    }
}
