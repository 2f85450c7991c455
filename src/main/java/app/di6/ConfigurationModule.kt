/*
 * Builds the singleton feature-flag checker. Flags are parsed from the raw features resource into
 * a JSON-backed store, then wrapped together with the country and the debug screen's private
 * preferences file, so debug choices can take precedence over the bundled values.
 */
package app.di6

import android.app.Application
import android.content.Context
import app.config.Country
import app.dagger.order.DebugFlagOverrides
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.flags.FlagsFactory
import com.renvalio.configuration.api.R
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object ConfigurationModule {

    @Provides
    @Singleton
    fun provideFeatureConfiguration(countryCode: Country, application: Application): FeatureFlagChecker {
        // Because the binding is a singleton, the resource is parsed once, on first injection, and
        // the result is kept for the life of the graph.
        val flags = FlagsFactory.getFlags(application.resources, R.raw.features)
        val jsonFlagStore = JsonFlagStore(flags)

        // the debug screen's overrides are read at each check, so a choice there counts at once
        val overrides = application.getSharedPreferences(application.getString(R.string.debug_feature_flags_file_name), Context.MODE_PRIVATE)
        return DebugFlagOverrides(countryCode, jsonFlagStore, overrides)
    }
}
