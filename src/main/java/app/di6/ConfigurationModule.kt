package app.di6

import android.app.Application
import app.config.Country
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.flags.FlagsFactory
import com.renvalio.configuration.api.R
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object ConfigurationModule {

    /**
     * The raw features resource is parsed once, because the checker is a singleton; the country
     * code is passed in with the parsed flags.
     */
    @Provides
    @Singleton
    fun provideFeatureConfiguration(countryCode: Country, application: Application): FeatureFlagChecker {
        val flags = FlagsFactory.getFlags(application.resources, R.raw.features)
        val jsonFlagStore = JsonFlagStore(flags)

        return FeatureFlagChecker(countryCode, jsonFlagStore)
    }
}
