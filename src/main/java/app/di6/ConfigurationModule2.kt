/*
 * Builds the app's configuration graph: country and environment select an AppConfiguration from
 * the resource-backed CountryConfigProvider, and the same inputs plus ApiConfig and a version name
 * provider form NetworkConfig. It also supplies the set of selectable environments, the
 * debug-preference EnvironmentResolver, a clock and app version info.
 */
package app.di6

import android.app.Application
import app.config.AppConfiguration
import app.config.AppInfo2
import app.config.AppVersion
import app.config.Country
import app.config.CountryConfigProvider
import app.config.EnvironmentResolver
import app.config.createAppVersion
import app.config2.ApiConfig
import app.config2.AppVersionProvider
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.crashlog.SystemClock2
import app.prefs.DebugPreferences
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton

class ConfigurationModule2 {
    @Provides
    @Reusable
    fun createNetworkConfiguration(
        config: ApiConfig,
        versionNameProvider: AppVersionProvider,
        countryCode: Country,
        environment: CountryEnvironment
    ): NetworkConfig = NetworkConfig(
        config,
        versionNameProvider,
        countryCode,
        environment
    )

    @Provides
    @Reusable
    fun createAppConfigs(application: Application): CountryConfigProvider {
        return CountryConfigProvider(
            application.resources,
            false,
            AppInfo2.create(application)
        )
    }

    @Provides
    @Reusable
    fun createAppConfiguration(
        configs: CountryConfigProvider,
        countryCode: Country,
        environment: CountryEnvironment
    ): AppConfiguration {
        // The result depends on the country and environment pair, so changing either binding
        // changes which AppConfiguration every consumer sees.
        return configs.getConfig(countryCode, environment)
    }

    @Provides
    @Reusable
    fun createAppInfo(application: Application): AppVersion {
        return createAppVersion(application)
    }

    @Provides
    @EnvironmentList
    @Reusable
    fun createEnvironments(countryCode: Country): Set<@JvmSuppressWildcards CountryEnvironment> {
        // The environments are the keys of the country's apiUrls in a freshly built default
        // ApiConfig, not the injected one, so only the URLs in that default count.
        return NetworkConfig.findCountryConfig(ApiConfig(), countryCode).apiUrls.keys
    }

    /**
     * Singleton, unlike the Reusable bindings, guarantees one resolver per component, so debug
     * environment choices are always read through a single instance.
     */
    @Provides
    @Singleton
    fun createDebugConfiguration(debugPreferences: DebugPreferences): EnvironmentResolver {
        return EnvironmentResolver(debugPreferences)
    }

    @Provides
    @Singleton
    fun createTimeProvider(): SystemClock2 = SystemClock2()

    @Provides
    @Reusable
    fun createVersionNameProvider(application: Application): AppVersionProvider {
        return AppVersionProvider(application)
    }
}
