/*
 * Chooses the experiment manager: a no-op one when experiment caching is disabled, otherwise an
 * Optimizely-backed manager. In the second case it reads every entry of a private
 * SharedPreferences file, named by a string resource. It hands those entries to the manager as its
 * forceVariantsMap, alongside the feature store, clock, loggers, app version and country.
 */
package app.di6

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import app.config.AppVersion
import app.config.Country
import app.crashlog.CrashReporter
import app.crashlog.SystemClock2
import app.experiment.ExperimentManager
import app.experiment.NoOpExperimentManager
import app.experiment.OptimizelyConfiguration
import app.experiment.OptimizelyExperimentManager
import app.features.FeatureStore
import app.timers.TimerGroup
import com.renvalio.configuration.api.R

object OptimizelyCacheModule {

    fun provideExperimentCache(
        application: Application,
        systemTimeProvider: SystemClock2,
        crashLogger: CrashReporter,
        performanceLogger: TimerGroup,
        countryCode: Country,
        applicationInfo: AppVersion,
        isExperimentCachingDisabled: Boolean,
        featureCache: FeatureStore
    ): ExperimentManager =
        if (isExperimentCachingDisabled) {
            // The flag short-circuits everything below, so no configuration is built and the
            // preferences file is never opened.
            NoOpExperimentManager
        } else {
            val optimizelyConfiguration = OptimizelyConfiguration(
                application,
                systemTimeProvider = systemTimeProvider
            )

            // MODE_PRIVATE limits the file to this app. The file name comes from resources instead
            // of being fixed in code.
            val sharedPreferences: SharedPreferences =
                application.getSharedPreferences(
                    application.resources.getString(R.string.debug_optimizely_experiments_file_name),
                    MODE_PRIVATE
                )
            // getAll returns every key and value in the file, whatever its stored type. An empty
            // file gives an empty map, not null.
            val attributes = sharedPreferences.all

            OptimizelyExperimentManager(
                applicationInfo,
                countryCode,
                optimizelyConfiguration,
                systemTimeProvider,
                crashLogger,
                performanceLogger,
                forceVariantsMap = attributes,
                featureCache = featureCache)
        }
}
