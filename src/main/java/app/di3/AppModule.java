/*
 * Holds the provider methods that the static factories in this package call to build the
 * application's startup objects. Most methods construct their result directly or through a
 * companion create call, forwarding their parameters in the same order. Two methods add a
 * process-wide value of their own: DefaultDispatchers.instance and AppScope.instance.
 * provideDeviceProfile derives a flag from the stored installation id, and provideAnalytics
 * obtains its result through ExperimentBootstrapper.getOrCreate instead of a constructor. The
 * methods are package-private, so code outside this package reaches them only through those
 * factories.
 */
package app.di3;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import app.analytics.snowplow.SnowplowTracker;
import app.analytics4.AnalyticsConfig;
import app.analytics4.OptionalTrackingManager;
import app.auth.SessionProvider;
import app.auth.permission.AppStatusActivityLifecycleCallbacks;
import app.bootstrap.ApplicationBootstrapper;
import app.bootstrap.BootstrapDependencies;
import app.bootstrap.ExperimentBootstrapper;
import app.bootstrap.ImmediateApplicationBootstrapper;
import app.bootstrap.InstallIdManager;
import app.bootstrap.InstallIdStore;
import app.bootstrap.OptionalTrackingHelper;
import app.bootstrap.StartupInitializer;
import app.braze.BrazeManager;
import app.braze.OfferBrazeSynchronizationTracker;
import app.config.Country;
import app.config2.NetworkConfig;
import app.coroutines.AppScope;
import app.coroutines.DefaultDispatchers;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.experiment.ExperimentManager;
import app.features2.ExperimentImpressionTracker;
import app.fingerprint.FingerprintProvider;
import app.imageloading.ImageLoader;
import app.instabug.InstabugSync;
import app.lifecycle.LifecycleDispatcher;
import app.log.StatsLogger;
import app.prefs.AppPreferences;
import app.theme.NightModeController;
import com.renvalio.analytics.gtm.GtmTracker;
import com.renvalio.appsupport.tracker.ApplicationForegroundedObserver;
import com.renvalio.experiment.ExperimentsRepository;
import features.config.RemoteConfig;
import app.recentsearch.RecentSearchRepository;
import recentsearch2.LegacyLocationDatabaseMigrator;

public class AppModule {

    /**
     * Returns a new LegacyLocationDatabaseMigrator on each call. The dispatcher argument is always
     * DefaultDispatchers.instance, inserted after crashReporter and before country, so callers
     * cannot supply their own.
     */
    LegacyLocationDatabaseMigrator provideBasketRepository(Application application, RecentSearchRepository recentSearchRepository, AppPreferences appPreferences, CrashReporter crashReporter, Country country) {
        return new LegacyLocationDatabaseMigrator(application, recentSearchRepository, appPreferences, crashReporter, DefaultDispatchers.instance, country);
    }

    /**
     * Returns a new AnalyticsConfig keyed only on the country;
     * DaggerAppComponent.createAnalyticsConfig reaches it through ExperimentProviderFactory.
     */
    AnalyticsConfig provideExperimentProvider(Country country) {
        return new AnalyticsConfig(country);
    }

    /**
     * The third argument is computed when this method runs. TextUtils.isEmpty treats null and ""
     * alike, so a missing or empty installation id gives true and any stored id gives false. The
     * manager receives both the AppPreferences wrapper and the raw SharedPreferences.
     */
    InstallIdStore provideDeviceProfile(AppPreferences appPreferences, SharedPreferences sharedPreferences, CrashReporter crashReporter) {
        return new InstallIdManager(appPreferences, sharedPreferences, TextUtils.isEmpty(appPreferences.getInstallationId()), crashReporter);
    }

    /**
     * Each call creates a new dispatcher. DaggerAppComponent caches the result by wrapping
     * AuthProviderFactory in DoubleCheck.
     */
    LifecycleDispatcher provideAuth(CrashReporter crashReporter) {
        return new LifecycleDispatcher(crashReporter);
    }

    /**
     * Passes its ten parameters to BootstrapDependencies.Companion.create unchanged and in the
     * same order, including whatever AppScope the caller supplies.
     */
    BootstrapDependencies provideSessionHandler(Application application, ImageLoader imageLoader, ExperimentManager experimentManager, BrazeManager brazeManager, ExperimentImpressionTracker experimentImpressionTracker, OfferBrazeSynchronizationTracker offerBrazeSynchronizationTracker, DispatcherProvider dispatcherProvider, AppScope appScope, ApplicationForegroundedObserver applicationForegroundedObserver, RemoteConfig remoteConfig) {
        return BootstrapDependencies.Companion.create(application, imageLoader, experimentManager, brazeManager, experimentImpressionTracker, offerBrazeSynchronizationTracker, dispatcherProvider, appScope, applicationForegroundedObserver, remoteConfig);
    }

    /**
     * Unlike its neighbours, this does not call a constructor. Whether a new bootstrapper is
     * returned depends on ExperimentBootstrapper.getOrCreate.
     */
    StartupInitializer provideAnalytics(InstallIdStore installIdStore, StatsLogger statsLogger, ExperimentsRepository experimentsRepository, CrashReporter crashReporter) {
        return ExperimentBootstrapper.getOrCreate(installIdStore, statsLogger, experimentsRepository, crashReporter);
    }

    /**
     * Takes nineteen parameters but passes twenty arguments to
     * ImmediateApplicationBootstrapper.Companion.create, inserting AppScope.instance between
     * appStatusActivityLifecycleCallbacks and dispatcherProvider. BootstrapDependencies, by
     * contrast, gets whatever scope its caller passes, so the two objects hold the same scope only
     * if that caller passes AppScope.instance.
     */
    ApplicationBootstrapper provideCheckout(Application application, Country country, SessionProvider sessionProvider, CrashReporter crashReporter, InstallIdStore installIdStore, SnowplowTracker snowplowTracker, NetworkConfig networkConfig, AnalyticsConfig analyticsConfig, OptionalTrackingHelper optionalTrackingHelper, AppPreferences appPreferences, BootstrapDependencies bootstrapDependencies, LegacyLocationDatabaseMigrator legacyLocationDatabaseMigrator, AppStatusActivityLifecycleCallbacks appStatusActivityLifecycleCallbacks, DispatcherProvider dispatcherProvider, FingerprintProvider fingerprintProvider, GtmTracker gtmTracker, InstabugSync instabugSync, OptionalTrackingManager optionalTrackingManager, NightModeController nightModeController) {
        return ImmediateApplicationBootstrapper.Companion.create(application, country, sessionProvider, crashReporter, installIdStore, snowplowTracker, networkConfig, analyticsConfig, optionalTrackingHelper, appPreferences, bootstrapDependencies, legacyLocationDatabaseMigrator, appStatusActivityLifecycleCallbacks, AppScope.instance, dispatcherProvider, fingerprintProvider, gtmTracker, instabugSync, optionalTrackingManager, nightModeController);
    }
}
