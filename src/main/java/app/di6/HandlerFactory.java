/*
 * Builds the UkAccountServiceClient through AccountServiceModule.INSTANCE.provideUkAccountService
 * from seven injected inputs: Retrofit, app configuration, authorization client, NetworkConfig,
 * app preferences, dispatchers and crash reporter. Unlike GatewayFactory, it takes no Country, so
 * the module builds this client without a country value. The providers are stored at construction,
 * and get() resolves each once before handing the values to the static provideHandler.
 * InteractorFactory takes this client type as its UK option.
 */
package app.di6;

import account.UkAccountServiceClient;
import app.authorization.client.AuthorizationServiceClient;
import app.config.AppConfiguration;
import app.config2.NetworkConfig;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.prefs.AppPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class HandlerFactory implements Factory<UkAccountServiceClient> {

    private final Provider<Retrofit> retrofit;
    private final Provider<AppConfiguration> config;
    private final Provider<AuthorizationServiceClient> authorizationServiceClientProvider;
    private final Provider<NetworkConfig> networkConfigProvider;
    /**
     * Among the three account-client factories in this package, only this one passes
     * AppPreferences to the module.
     */
    private final Provider<AppPreferences> appPreferences;
    private final Provider<DispatcherProvider> dispatchersProvider;
    private final Provider<CrashReporter> crashReporterProvider;

    public HandlerFactory(Provider<Retrofit> retrofitProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<NetworkConfig> networkConfigProvider, Provider<AppPreferences> appPreferencesProvider, Provider<DispatcherProvider> dispatchersProvider, Provider<CrashReporter> crashReporterProvider) {
        this.retrofit = retrofitProvider;
        this.config = appConfigurationProvider;
        this.authorizationServiceClientProvider = authorizationServiceClientProvider;
        this.networkConfigProvider = networkConfigProvider;
        this.appPreferences = appPreferencesProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.crashReporterProvider = crashReporterProvider;
    }

    public static HandlerFactory create(Provider<Retrofit> retrofitProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<NetworkConfig> networkConfigProvider, Provider<AppPreferences> appPreferencesProvider, Provider<DispatcherProvider> dispatchersProvider, Provider<CrashReporter> crashReporterProvider) {
        return new HandlerFactory(retrofitProvider, appConfigurationProvider, authorizationServiceClientProvider, networkConfigProvider, appPreferencesProvider, dispatchersProvider, crashReporterProvider);
    }

    public static UkAccountServiceClient provideHandler(Retrofit retrofit, AppConfiguration appConfiguration, AuthorizationServiceClient authorizationServiceClient, NetworkConfig configurationStore, AppPreferences appPreferences, DispatcherProvider dispatcherProvider, CrashReporter crashReporter) {
        // The module is a singleton reached through INSTANCE, so provideHandler needs no module
        // argument. A null result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(AccountServiceModule.INSTANCE.provideUkAccountService(retrofit, appConfiguration, authorizationServiceClient, configurationStore, appPreferences, dispatcherProvider, crashReporter));
    }

    @Override
    public UkAccountServiceClient get() {
        // Arguments resolve left to right, so the Retrofit provider is asked first and the crash
        // reporter provider last.
        return provideHandler(this.retrofit.get(), this.config.get(), this.authorizationServiceClientProvider.get(), this.networkConfigProvider.get(), this.appPreferences.get(), this.dispatchersProvider.get(), this.crashReporterProvider.get());
    }
}
