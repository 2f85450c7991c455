/*
 * Builds the RemoteConfig feature configuration client. RemoteConfig.create receives Properties
 * identifying the client, environment, country, app version and installation. It also gets a
 * bundled configuration read from a raw resource, the shared OkHttpClient, a base URL from
 * AppConfiguration, and a set of six loggers.
 */
package app.di6

import android.app.Application
import app.config.AppConfiguration
import app.config.AppVersion
import app.config.Country
import app.features2.ExperimentImpressionTracker
import app.garmefen.factory.ConfigurationSizeLogger
import app.garmefen.factory.ErrorLogger
import app.garmefen.factory.ExceptionLogger
import app.garmefen.factory.PerformanceLogger
import app.garmefen.factory.WarningLogger
import app.prefs.AppPreferences
import com.renvalio.configuration.api.R
import dagger.Provides
import dagger.Reusable
import features.config.BundledConfigurationReaderFactory
import features.config.Properties
import features.config.RemoteConfig
import features.config.ResourcesConfigurationReaderFactory
import okhttp3.OkHttpClient

object DorreRioModule {

    @Provides
    @Reusable
    internal fun createDorreRio(
        properties: Properties,
        application: Application,
        bundledConfigurationReaderFactory: BundledConfigurationReaderFactory,
        okHttpClient: OkHttpClient,
        experimentImpressionTracker: ExperimentImpressionTracker,
        jetDorreRioPerformanceLogger: PerformanceLogger,
        jetDorreRioSizeLogger: ConfigurationSizeLogger,
        jetDorreRioErrorLogger: ErrorLogger,
        jetDorreRioDebugLogger: ExceptionLogger,
        jetDorreRioUnrecognisedEnumLogger: WarningLogger,
        appConfig: AppConfiguration
    ): RemoteConfig {
        // The application context is passed here rather than the Application object itself.
        // Because the loggers go in as a set, supplying the same instance twice would register it
        // only once.
        return RemoteConfig.create(
            properties = properties,
            context = application.applicationContext,
            bundledConfigurationReaderFactory = bundledConfigurationReaderFactory,
            okHttpClient = okHttpClient,
            baseUrl = appConfig.dorreRioBaseUrl,
            loggers = setOf(
                experimentImpressionTracker,
                jetDorreRioPerformanceLogger,
                jetDorreRioSizeLogger,
                jetDorreRioErrorLogger,
                jetDorreRioDebugLogger,
                jetDorreRioUnrecognisedEnumLogger
            )
        )
    }

    /**
     * Unscoped, so each injection creates a reader factory over R.raw.feature_management from the
     * resources of the configuration api module.
     */
    @Provides
    fun createBundledConfigReaderFactory(application: Application): BundledConfigurationReaderFactory =
        ResourcesConfigurationReaderFactory(application.resources, R.raw.feature_management)

    @Provides
    @Reusable
    fun createDorreRioProperties(
        appConfig: AppConfiguration,
        countryCode: Country,
        appInfo: AppVersion,
        renvaLioPreferences: AppPreferences,
    ): Properties {
        // countryCode uses the enum name, so Country.UK becomes "UK", and versionCode 1234 becomes
        // "1234". When no installationId is stored, the literal "undefined" is sent as anonUserId.
        return Properties(
            client = appConfig.dorreRioClient,
            environment = appConfig.dorreRioEnvironment,
            keyPrefix = appConfig.dorreRioKeyPrefix,
            countryCode = countryCode.name,
            appVersion = appInfo.versionCode.toString(),
            anonUserId = renvaLioPreferences.installationId ?: "undefined",
        )
    }
}
