/*
 * Runs the app's startup initialisation once, as a fixed sequence of calls on injected
 * collaborators and on function-typed steps. Each step defaults to a private function class
 * wrapping one collaborator, and the constructor lets any step be swapped. `create` shares one
 * instance across the process. `bootstrap` runs the sequence under an atomic flag, and every later
 * call only reports the repeat. The analytics step returns a client id that is handed to the
 * experiment-manager dependencies, so analytics must run before that step.
 */
package app.bootstrap

import android.app.Application
import app.analytics.snowplow.SnowplowTracker
import app.analytics4.AnalyticsConfig
import app.analytics4.AnalyticsLibrary
import app.analytics4.OptionalTrackingManager
import app.auth.SessionProvider
import app.auth.permission.AppStatusActivityLifecycleCallbacks
import app.clientid.ClientIdRecorder
import app.config.Country
import app.config2.NetworkConfig
import app.coroutines.AppScope
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.crashlog.PerformanceCollectionToggle
import app.fingerprint.FingerprintProvider
import app.instabug.InstabugSync
import app.notifications3.LogListener
import app.prefs.AppPreferences
import app.push.LoggerRegistry
import app.theme.NightModeController
import com.renvalio.analytics.gtm.GtmTracker
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import recentsearch2.LegacyLocationDatabaseMigrator

/**
 * Runs the application's immediate initialisation once; further attempts are reported as errors.
 */
class ImmediateApplicationBootstrapper(
    application: Application,
    private val countryCode: Country,
    private val authStateProvider: SessionProvider,
    private val crashLogger: CrashReporter,
    private val bootstrapPreferences: InstallIdStore,
    private val snowPlowTracker: SnowplowTracker,
    networkConfiguration: NetworkConfig,
    analyticsConfig: AnalyticsConfig,
    optionalTrackingHelper: OptionalTrackingHelper,
    renvaLioPreferences: AppPreferences,
    private val bootstrapDependenciesThatNeedExpManagerReady: BootstrapDependencies,
    legacyLocationDatabaseMigrator: LegacyLocationDatabaseMigrator,
    appStatusActivityLifecycleCallbacks: AppStatusActivityLifecycleCallbacks,
    applicationScope: AppScope,
    private val dispatchers: DispatcherProvider,
    private val garsatiaIdProvider: FingerprintProvider,
    private val bootstrapGtmSdk: GtmTracker,
    private val instabugManager: InstabugSync,
    optionalTrackingManager: OptionalTrackingManager,
    private val themeManager: NightModeController,
    private val registerActivityLifecycleCallbacks: () -> Unit =
        ApplicationCallbacksRegistrar(application, appStatusActivityLifecycleCallbacks),
    private val initialiseSnowPlow: () -> Unit =
        SnowPlowInitialiser(snowPlowTracker, networkConfiguration, application, renvaLioPreferences),
    private val initialiseAnalytics: () -> String =
        AnalyticsInitialiser(application, analyticsConfig, applicationScope, optionalTrackingManager, dispatchers, optionalTrackingHelper),
    private val initialisePerformanceLogger: () -> Unit = PerformanceLogInitialiser,
    private val initialiseNotificationsLogger: () -> Unit = LoggingInitialiser(crashLogger),
    private val migrateLegacyLocationDatabase: () -> Unit = LegacyLocationMigrator(legacyLocationDatabaseMigrator),
    private val logExcessiveBootstrapAttempts: () -> Unit = DoubleInitialisationReporter(crashLogger),
    private val onBootstrapFinished: () -> Unit = BootstrapReadyReporter(crashLogger),
) : ApplicationBootstrapper {

    companion object {

        private const val TAG = "ImmediateApplicationBootstrapper"

        /**
         * Volatile makes an instance written inside the lock visible to threads that read it on
         * the lock-free fast path.
         */
        @Volatile
        private var instance: ImmediateApplicationBootstrapper? = null

        /**
         * Returns the first instance ever built, so the arguments of every later call are ignored,
         * even when they differ.
         */
        fun create(
            application: Application,
            countryCode: Country,
            authStateProvider: SessionProvider,
            crashLogger: CrashReporter,
            bootstrapPreferences: InstallIdStore,
            snowPlowTracker: SnowplowTracker,
            networkConfiguration: NetworkConfig,
            analyticsConfig: AnalyticsConfig,
            optionalTrackingHelper: OptionalTrackingHelper,
            renvaLioPreferences: AppPreferences,
            bootstrapDependenciesThatNeedExpManagerReady: BootstrapDependencies,
            legacyLocationDatabaseMigrator: LegacyLocationDatabaseMigrator,
            appStatusActivityLifecycleCallbacks: AppStatusActivityLifecycleCallbacks,
            applicationScope: AppScope,
            dispatchers: DispatcherProvider,
            garsatiaIdProvider: FingerprintProvider,
            bootstrapGtmSdk: GtmTracker,
            instabugManager: InstabugSync,
            optionalTrackingManager: OptionalTrackingManager,
            themeManager: NightModeController,
        ): ImmediateApplicationBootstrapper {
            // Double-checked locking: the first read skips the lock once an instance exists, and
            // the re-read inside `synchronized` stops two threads that both saw null from each
            // building an instance.
            var localInstance = instance
            if (localInstance == null) {
                synchronized(this) {
                    localInstance = instance
                    if (localInstance == null) {
                        localInstance = ImmediateApplicationBootstrapper(
                            application = application,
                            countryCode = countryCode,
                            authStateProvider = authStateProvider,
                            crashLogger = crashLogger,
                            bootstrapPreferences = bootstrapPreferences,
                            snowPlowTracker = snowPlowTracker,
                            networkConfiguration = networkConfiguration,
                            analyticsConfig = analyticsConfig,
                            optionalTrackingHelper = optionalTrackingHelper,
                            renvaLioPreferences = renvaLioPreferences,
                            bootstrapDependenciesThatNeedExpManagerReady = bootstrapDependenciesThatNeedExpManagerReady,
                            legacyLocationDatabaseMigrator = legacyLocationDatabaseMigrator,
                            appStatusActivityLifecycleCallbacks = appStatusActivityLifecycleCallbacks,
                            applicationScope = applicationScope,
                            dispatchers = dispatchers,
                            garsatiaIdProvider = garsatiaIdProvider,
                            bootstrapGtmSdk = bootstrapGtmSdk,
                            instabugManager = instabugManager,
                            optionalTrackingManager = optionalTrackingManager,
                            themeManager = themeManager,
                        )
                        instance = localInstance
                    }
                }
            }
            // Both branches leave `localInstance` non-null, so this assertion cannot throw.
            return localInstance!!
        }
    }

    // The flag belongs to this instance, so it guards every caller that goes through `create`, but
    // an instance built directly with the constructor has its own flag.
    private val started: AtomicBoolean = AtomicBoolean(false)

    override fun bootstrap() {
        // `compareAndSet` lets exactly one caller run the sequence, even among concurrent threads.
        // The flag is set before any step runs, so if a step throws, later calls are reported as
        // repeats rather than retried.
        if (started.compareAndSet(false, true)) {
            AppLog.debugWithTag(TAG, "Starting immediate bootstrap")
            // Crash reporting is set up before every other step, using the current sign-in state
            // and the country enum's name.
            crashLogger.initialise(authStateProvider.isAuthenticated(), countryCode.name)
            bootstrapGtmSdk.armFallback()
            themeManager.applyLightMode()
            bootstrapPreferences.saveInstallationId()
            initialisePerformanceLogger()
            // This step must stay before `bootstrapExperimentManagerReady`, because the client id
            // it returns is passed there.
            val googleClientId = initialiseAnalytics()
            initialiseSnowPlow()
            garsatiaIdProvider.initialise()
            bootstrapDependenciesThatNeedExpManagerReady.bootstrapExperimentManagerReady(googleClientId)
            // The callbacks are registered once per bootstrap. Only the flag above prevents a
            // second registration with the Application.
            registerActivityLifecycleCallbacks()
            initialiseNotificationsLogger()
            migrateLegacyLocationDatabase()
            instabugManager.sync()
            // Reached only if every earlier step returned without throwing.
            onBootstrapFinished()
            AppLog.debugWithTag(TAG, "Finished immediate bootstrap")
        } else {
            // Runs on every call after the first, including concurrent calls that lose the
            // `compareAndSet`.
            logExcessiveBootstrapAttempts()
        }
    }

    // Hands the tracker the whole network config and also its user agent on its own. The
    // installation id is read from preferences each time the step is invoked.
    private class SnowPlowInitialiser(
        private val snowPlowTracker: SnowplowTracker,
        private val networkConfiguration: NetworkConfig,
        private val application: Application,
        private val renvaLioPreferences: AppPreferences,
    ) : () -> Unit {
        override fun invoke() = initialise()
        private fun initialise() {
            val context = application.applicationContext
            snowPlowTracker.initialize(
                networkConfiguration,
                context,
                renvaLioPreferences.installationId,
                networkConfiguration.userAgent
            )
        }
    }

    private class AnalyticsInitialiser(
        private val application: Application,
        private val analyticsConfig: AnalyticsConfig,
        private val applicationScope: AppScope,
        private val optionalTrackingManager: OptionalTrackingManager,
        private val dispatchers: DispatcherProvider,
        private val optionalTrackingHelper: OptionalTrackingHelper,
    ) : () -> String {

        /**
         * Initialises the analytics library and returns the client id it reports, recording that
         * id and the configured tracking id on the way.
         */
        override fun invoke(): String {
            val googleClientId = AnalyticsLibrary.initialise(
                application,
                analyticsConfig,
                applicationScope,
                optionalTrackingManager) {
                // The consent lambda suspends, and the lookup runs on the IO dispatcher. Tracking
                // counts as enabled whenever the data consent feature is off; otherwise it follows
                // whether all cookies are accepted.
                withContext(dispatchers.io) {
                    optionalTrackingHelper.isOptionalTrackingEnabled().also {
                        AppLog.debugWithTag(TAG, "Is adjust enabled: $it")
                    }
                }
            }
            // Both ids are recorded before the client id is returned to `bootstrap`.
            ClientIdRecorder.recordClientId(googleClientId)
            ClientIdRecorder.recordTrackingId(analyticsConfig.trackingId)
            return googleClientId
        }
    }

    // Adds the app-status lifecycle callbacks to the Application. Calling this twice would
    // register them twice.
    private class ApplicationCallbacksRegistrar(
        private val application: Application,
        private val appStatusActivityLifecycleCallbacks: AppStatusActivityLifecycleCallbacks,
        ) : () -> Unit {
        override fun invoke() = registerCallbacks()

        private fun registerCallbacks() {
            application.registerActivityLifecycleCallbacks(
                    appStatusActivityLifecycleCallbacks
            )
        }

    }

    // An object, since the step holds no state; it only switches performance collection on.
    private object PerformanceLogInitialiser : () -> Unit {
        override fun invoke() {
            initialise()
        }
        private fun initialise() {
            // collect Performance logs by default
            PerformanceCollectionToggle.enable()
        }
    }

    private class LegacyLocationMigrator(
        private val legacyLocationDatabaseMigrator: LegacyLocationDatabaseMigrator
    ) : () -> Unit {

        override fun invoke() = migrate()

        private fun migrate() {
            // Starts the migration and returns without waiting for it, so bootstrap can finish
            // before the migration is done.
            legacyLocationDatabaseMigrator.migrateInBackground()
        }
    }

    // Adds one listener to the push `LoggerRegistry`. That listener drops every message without
    // calling the message lambda, so no message text is ever built.
    private class LoggingInitialiser(private val crashReporter: CrashReporter) : () -> Unit {
        override fun invoke() {
            register()
        }

        private fun register() {
            LoggerRegistry.addLogger(
                NoOpLogListener(crashReporter)
            )
        }

        private class NoOpLogListener(private val crashReporter: CrashReporter) : LogListener {
            override fun log(tag: String, logMessage: () -> String) {
                // log messages are ignored
            }
        }
    }

    // Records an `IllegalStateException` and logs the same text at error level, but throws
    // nothing, so the repeated `bootstrap` call returns normally.
    private class DoubleInitialisationReporter(private val crashReporter: CrashReporter) : () -> Unit {
        override fun invoke() = report()
        private fun report() {
            crashReporter.recordException(IllegalStateException("Tried to initialise the application more than once. This should not happen."))
            AppLog.errorWithTag(TAG, "Tried to initialise the application more than once. This should not happen.")
        }
    }

    // Sets the `BOOTSTRAP_READY` crash key to true. As the last step, it marks reports made after
    // a complete bootstrap.
    private class BootstrapReadyReporter(private val crashReporter: CrashReporter) : () -> Unit {
        override fun invoke() {
            crashReporter.setCustomKey(CrashReporter.CrashReporterKey.BOOTSTRAP_READY, true)
        }
    }
}
