package app.di6;

import app.accessibility.ConnectivityChecker;
import app.crashlog.CrashReporter;
import app.experiment2.NoOpLogger;
import app.telrilix.TelriLixServiceClient;
import app.prefs.AppPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

/**
 * Supplies the NoOpLogger returned by NetworkModule.provideClientTokenProvider. Its inputs are a
 * connectivity checker, a token client, a tracking flag, preferences and a crash reporter.
 */
public final class LocationServiceFactory implements Factory<NoOpLogger> {
    private final NetworkModule networkModule;

    private final Provider<ConnectivityChecker> locationApi;

    private final Provider<TelriLixServiceClient> configRepo;

    private final Provider<Boolean> tracking;

    private final Provider<AppPreferences> consentStore;

    private final Provider<CrashReporter> errorReporter;

    public LocationServiceFactory(NetworkModule networkModule,
            Provider<ConnectivityChecker> locationApi,
            Provider<TelriLixServiceClient> configRepo, Provider<Boolean> tracking,
            Provider<AppPreferences> consentStore, Provider<CrashReporter> errorReporter) {
        this.networkModule = networkModule;
        this.locationApi = locationApi;
        this.configRepo = configRepo;
        this.tracking = tracking;
        this.consentStore = consentStore;
        this.errorReporter = errorReporter;
    }

    @Override
    public NoOpLogger get() {
        // tracking.get() is unboxed into the boolean parameter. A null Boolean throws
        // NullPointerException before the module is called.
        return provideLocationService(networkModule, locationApi.get(), configRepo.get(), tracking.get(), consentStore.get(), errorReporter.get());
    }

    public static LocationServiceFactory create(NetworkModule networkModule,
            Provider<ConnectivityChecker> locationApi,
            Provider<TelriLixServiceClient> configRepo, Provider<Boolean> tracking,
            Provider<AppPreferences> consentStore, Provider<CrashReporter> errorReporter) {
        return new LocationServiceFactory(networkModule, locationApi, configRepo, tracking, consentStore, errorReporter);
    }

    public static NoOpLogger provideLocationService(NetworkModule networkModule,
            ConnectivityChecker locationApi, TelriLixServiceClient configRepo, boolean tracking,
            AppPreferences consentStore, CrashReporter errorReporter) {
        // ConnectivityChecker here is the type that NetworkMonitorFactory produces.
        return FactoryUtils.checkNotNull(networkModule.provideClientTokenProvider(locationApi, configRepo, tracking, consentStore, errorReporter));
    }
}
