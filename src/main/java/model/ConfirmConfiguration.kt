package model

import android.content.Intent
import app.config.Country

/**
 * What the country-switch confirmation was opened for: the current country, the one to switch to
 * and, when a deep link of another country led here, the intent to replay after the restart.
 */
sealed class ConfirmConfiguration {
    abstract val country: Country
    abstract val countryCodeToSwitchTo: Country

    data class DeepLinkConfiguration(
        override val country: Country,
        override val countryCodeToSwitchTo: Country,
        val deepLinkOriginalIntent: Intent
    ) : ConfirmConfiguration()

    data class GenericConfiguration(
        override val country: Country,
        override val countryCodeToSwitchTo: Country
    ) : ConfirmConfiguration()
}
