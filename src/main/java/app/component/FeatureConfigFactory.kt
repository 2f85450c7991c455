/*
 * Builds per-country flag preferences: it reads the raw features resource through FlagsFactory
 * with the application's Resources, then pairs those values with the given country in
 * CountryFlagPreferences.
 */
package app.component

import android.app.Application
import android.content.res.Resources
import app.config.Country
import app.flags.CountryFlagPreferences
import app.flags.FlagsFactory
import com.renvalio.configuration.api.R

object FeatureConfigFactory {
    fun createFeatureConfig(countryCode: Country, application: Application): CountryFlagPreferences {
        val resources: Resources = application.resources
        val flagValues = FlagsFactory.getFlags(resources, R.raw.features)
        return CountryFlagPreferences(countryCode, flagValues)
    }
}
