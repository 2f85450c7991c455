/*
 * Supplies a NoOpLogger built by NetworkModule.provideClientTokenProvider from five inputs: a
 * ConnectivityChecker, a TelriLixServiceClient, a boolean tracking flag, AppPreferences and a
 * CrashReporter. get() resolves the five providers in declaration order and forwards them to the
 * static provideLocationService, which returns the module's result through
 * FactoryUtils.checkNotNull. The ConnectivityChecker input is the type NetworkMonitorFactory
 * produces.
 */
package app.di6;

import app.accessibility.ConnectivityChecker;
import app.crashlog.CrashReporter;
import app.experiment2.NoOpLogger;
import app.telrilix.TelriLixServiceClient;
import app.prefs.AppPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class LocationServiceFactory implements Factory<NoOpLogger> {
    private final NetworkModule networkModule;

    private final Provider<ConnectivityChecker> connectivityCheckerProvider;

    private final Provider<TelriLixServiceClient> telriLixServiceClientProvider;

    /**
     * Boxed flag, unboxed when it is passed to provideLocationService.
     */
    private final Provider<Boolean> tracking;

    private final Provider<AppPreferences> appPreferencesProvider;

    private final Provider<CrashReporter> errorReporter;

    public LocationServiceFactory(NetworkModule networkModule,
            Provider<ConnectivityChecker> connectivityCheckerProvider,
            Provider<TelriLixServiceClient> telriLixServiceClientProvider, Provider<Boolean> tracking,
            Provider<AppPreferences> appPreferencesProvider, Provider<CrashReporter> errorReporter) {
        this.networkModule = networkModule;
        this.connectivityCheckerProvider = connectivityCheckerProvider;
        this.telriLixServiceClientProvider = telriLixServiceClientProvider;
        this.tracking = tracking;
        this.appPreferencesProvider = appPreferencesProvider;
        this.errorReporter = errorReporter;
    }

    @Override
    public NoOpLogger get() {
        // tracking.get() is unboxed into the boolean parameter, so a null from that provider
        // throws NullPointerException and the module is never called.
        return provideLocationService(networkModule, connectivityCheckerProvider.get(), telriLixServiceClientProvider.get(), tracking.get(), appPreferencesProvider.get(), errorReporter.get());
    }

    public static LocationServiceFactory create(NetworkModule networkModule,
            Provider<ConnectivityChecker> connectivityCheckerProvider,
            Provider<TelriLixServiceClient> telriLixServiceClientProvider, Provider<Boolean> tracking,
            Provider<AppPreferences> appPreferencesProvider, Provider<CrashReporter> errorReporter) {
        return new LocationServiceFactory(networkModule, connectivityCheckerProvider, telriLixServiceClientProvider, tracking, appPreferencesProvider, errorReporter);
    }

    public static NoOpLogger provideLocationService(NetworkModule networkModule,
            ConnectivityChecker connectivityChecker, TelriLixServiceClient telriLixServiceClient, boolean tracking,
            AppPreferences appPreferences, CrashReporter errorReporter) {
        // Each call builds through the module again; this method reuses nothing.
        return FactoryUtils.checkNotNull(networkModule.provideClientTokenProvider(connectivityChecker, telriLixServiceClient, tracking, appPreferences, errorReporter));
    }
}
