/*
 * Static entry point that builds the ApplicationBootstrapper, the object DaggerAppComponent
 * injects into JEApplication as its deferred initializer.
 * DaggerAppComponent.createApplicationBootstrapper gathers the arguments, this class forwards them
 * to AppModule.provideCheckout, and that method calls
 * ImmediateApplicationBootstrapper.Companion.create. The class is abstract and only its static
 * method is used.
 */
package app.di3;

import android.app.Application;
import app.analytics.snowplow.SnowplowTracker;
import app.analytics4.AnalyticsConfig;
import app.analytics4.OptionalTrackingManager;
import app.auth.SessionProvider;
import app.auth.permission.AppStatusActivityLifecycleCallbacks;
import app.bootstrap.ApplicationBootstrapper;
import app.bootstrap.BootstrapDependencies;
import app.bootstrap.InstallIdStore;
import app.bootstrap.OptionalTrackingHelper;
import app.config.Country;
import app.config2.NetworkConfig;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.fingerprint.FingerprintProvider;
import app.instabug.InstabugSync;
import app.prefs.AppPreferences;
import app.theme.NightModeController;
import com.renvalio.analytics.gtm.GtmTracker;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import recentsearch2.LegacyLocationDatabaseMigrator;

public abstract class CheckoutFactory implements Factory<ApplicationBootstrapper> {
    /**
     * Forwards nineteen dependencies in order to provideCheckout. AppScope is not among them
     * because provideCheckout passes AppScope.instance itself, so a scope cannot be injected
     * through this path. Keep the argument order aligned with createApplicationBootstrapper in
     * DaggerAppComponent.
     */
    public static ApplicationBootstrapper provide(AppModule appModule, Application application, Country country, SessionProvider sessionProvider, CrashReporter crashReporter, InstallIdStore installIdStore, SnowplowTracker snowplowTracker, NetworkConfig networkConfig, AnalyticsConfig analyticsConfig, OptionalTrackingHelper optionalTrackingHelper, AppPreferences appPreferences, BootstrapDependencies bootstrapDependencies, LegacyLocationDatabaseMigrator legacyLocationDatabaseMigrator, AppStatusActivityLifecycleCallbacks appStatusActivityLifecycleCallbacks, DispatcherProvider dispatcherProvider, FingerprintProvider fingerprintProvider, GtmTracker gtmTracker, InstabugSync instabugSync, OptionalTrackingManager optionalTrackingManager, NightModeController nightModeController) {
        // Each of the nineteen forwarded parameters has a distinct declared type. The result
        // passes through FactoryUtils.checkProvidedNotNull. In DaggerAppComponent, the
        // sessionProvider slot is filled from coreComponent.authStateProvider().
        return FactoryUtils.checkProvidedNotNull(appModule.provideCheckout(application, country, sessionProvider, crashReporter, installIdStore, snowplowTracker, networkConfig, analyticsConfig, optionalTrackingHelper, appPreferences, bootstrapDependencies, legacyLocationDatabaseMigrator, appStatusActivityLifecycleCallbacks, dispatcherProvider, fingerprintProvider, gtmTracker, instabugSync, optionalTrackingManager, nightModeController));
    }
}
