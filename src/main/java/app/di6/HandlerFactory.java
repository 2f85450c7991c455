package app.di6;

import account.UkAccountServiceClient;
import app.authorization.client.AuthorizationServiceClient;
import app.config.AppConfiguration;
import app.config2.NetworkConfig;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.prefs.AppPreferences;
import mb0.a_2;
import na0.e_2;
import na0.h_2;
import retrofit2.Retrofit;

/**
 * Supplies UkAccountServiceClient through AccountServiceModule.provideUkAccountService. Unlike the
 * Intl client, it takes AppPreferences and CrashReporter but no Country.
 */
public final class HandlerFactory implements e_2<UkAccountServiceClient> {

    private final a_2<Retrofit> retrofit;
    private final a_2<AppConfiguration> config;
    private final a_2<AuthorizationServiceClient> store;
    private final a_2<NetworkConfig> clock;
    private final a_2<AppPreferences> appPreferences;
    private final a_2<DispatcherProvider> logger;
    /**
     * Field names do not match contents: config is AppConfiguration, store is
     * AuthorizationServiceClient, clock is NetworkConfig, logger is DispatcherProvider and
     * preferences is CrashReporter, while appPreferences holds AppPreferences.
     */
    private final a_2<CrashReporter> preferences;

    public HandlerFactory(a_2<Retrofit> retrofitProvider, a_2<AppConfiguration> appConfigurationProvider, a_2<AuthorizationServiceClient> authorizationServiceClientProvider, a_2<NetworkConfig> networkConfigProvider, a_2<AppPreferences> appPreferencesProvider, a_2<DispatcherProvider> dispatchersProvider, a_2<CrashReporter> crashReporterProvider) {
        this.retrofit = retrofitProvider;
        this.config = appConfigurationProvider;
        this.store = authorizationServiceClientProvider;
        this.clock = networkConfigProvider;
        this.appPreferences = appPreferencesProvider;
        this.logger = dispatchersProvider;
        this.preferences = crashReporterProvider;
    }

    public static HandlerFactory create(a_2<Retrofit> retrofitProvider, a_2<AppConfiguration> appConfigurationProvider, a_2<AuthorizationServiceClient> authorizationServiceClientProvider, a_2<NetworkConfig> networkConfigProvider, a_2<AppPreferences> appPreferencesProvider, a_2<DispatcherProvider> dispatchersProvider, a_2<CrashReporter> crashReporterProvider) {
        return new HandlerFactory(retrofitProvider, appConfigurationProvider, authorizationServiceClientProvider, networkConfigProvider, appPreferencesProvider, dispatchersProvider, crashReporterProvider);
    }

    public static UkAccountServiceClient provideHandler(Retrofit retrofit, AppConfiguration appConfiguration, AuthorizationServiceClient authorizationServiceClient, NetworkConfig configurationStore, AppPreferences appPreferences, DispatcherProvider dispatcherProvider, CrashReporter crashReporter) {
        return h_2.e(AccountServiceModule.INSTANCE.provideUkAccountService(retrofit, appConfiguration, authorizationServiceClient, configurationStore, appPreferences, dispatcherProvider, crashReporter));
    }

    @Override
    public UkAccountServiceClient get() {
        // Every call reads all seven sources again in parameter order, then calls the module
        // again.
        return provideHandler(this.retrofit.get(), this.config.get(), this.store.get(), this.clock.get(), this.appPreferences.get(), this.logger.get(), this.preferences.get());
    }
}
