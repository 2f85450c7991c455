/*
 * Builds the objects for the offline screen, the build-date version check, app bootstrap, Google
 * Pay and in-app updates, each through a stateless function that takes its dependencies as
 * parameters. Several outputs are meant to feed other functions here: the checker goes into the
 * version-check delegate, the payments client into the Google Pay helper, and the chosen updater
 * into the update manager. Most calls build a new instance, but the no-op updater is passed back
 * as given.
 */
package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.analytics4.EventConsumer
import app.config.Country
import app.coroutines.DefaultDispatchers
import app.crashlog.CrashReporter
import app.features2.BuildDateVersionCheckFeature
import app.navigation.UpgradeNavigator
import app.offline2.OfflineViewModel
import app.prefs.AppPreferences
import bootstrap.AppBootstrap
import app.update.GoogleInAppUpdater
import app.update.InAppUpdater
import app.update.NoOpInAppUpdater
import app.update.UpdateManager
import app.versioncheck.BuildDateVersionCheckDelegate
import app.versioncheck.BuildDateVersionChecker
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import googlepay.GooglePayHelper
import googlepay.PaymentConfig
import offline.AppSupportLogger

object AppModule {

    fun provideOfflineViewModel(countryCode: Country, eventLogger: EventConsumer): ViewModel {
        // A country missing from a map falls back to an empty string, e.g. AU has country scheme
        // "dinehub" but no app scheme, so appScheme is empty.
        val appScheme = CountrySchemes.appSchemes[countryCode] ?: ""
        val countryScheme = CountrySchemes.countrySchemes[countryCode] ?: ""
        return OfflineViewModel(appScheme, countryScheme, eventLogger)
    }

    fun provideBuildDateVersionChecker(
        feature: BuildDateVersionCheckFeature,
        preferences: AppPreferences
    ): BuildDateVersionChecker {
        // The date is a fixed literal in the code, passed to the checker together with the feature
        // flag and preferences.
        val versionDate = "29-10-2021"
        return BuildDateVersionChecker(versionDate, feature, preferences)
    }

    fun provideBuildDateVersionCheckDelegate(
        buildDateVersionChecker: BuildDateVersionChecker,
        kirkLogger: AppSupportLogger
    ): BuildDateVersionCheckDelegate =
        BuildDateVersionCheckDelegate(buildDateVersionChecker, kirkLogger)

    fun provideAppBootstrapper(application: Application): AppBootstrap {
        val bootstrapper = AppBootstrap(application)
        // Initialize runs before start, so callers always receive a bootstrapper that has already
        // been started.
        bootstrapper.initialize()
        bootstrapper.start()
        return bootstrapper
    }

    fun provideGooglePayHelper(paymentsClient: PaymentsClient, gson: Gson): GooglePayHelper {
        // newBuilder copies the shared Gson settings and overrides only field naming, so JSON keys
        // match the property names exactly while the injected gson stays unchanged.
        val paymentsGson = gson.newBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .create()
        return GooglePayHelper(paymentsClient, paymentsGson)
    }

    fun providePaymentsClient(application: Application): PaymentsClient =
        Wallet.getPaymentsClient(
            application,
            Wallet.WalletOptions.Builder()
                .setEnvironment(PaymentConfig.apiVersion)
                .build()
        )

    /**
     * The dispatchers are fixed to DefaultDispatchers rather than taken as a parameter.
     */
    fun provideUpdateManager(
        inAppUpdater: InAppUpdater,
        upgradeActionNavigator: UpgradeNavigator,
        crashLogger: CrashReporter
    ): UpdateManager =
        UpdateManager(inAppUpdater, upgradeActionNavigator, DefaultDispatchers, crashLogger)

    fun provideInAppUpdater(
        application: Application,
        crashLogger: CrashReporter,
        useNoOpUpdater: Boolean,
        noOpInAppUpdater: NoOpInAppUpdater
    ): InAppUpdater =
        when (useNoOpUpdater) {
            // Only the false branch creates a Play Core AppUpdateManager; the true branch returns
            // the injected no-op updater.
            false -> {
                val appUpdateManager = AppUpdateManagerFactory.create(application)

                GoogleInAppUpdater(appUpdateManager, crashLogger, DefaultDispatchers)
            }
            true -> noOpInAppUpdater
        }
}
