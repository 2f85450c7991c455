/*
 * Yields the IntlAccountServiceClient built by
 * AccountServiceModule.INSTANCE.provideIntlAccountService. All six inputs are held as providers
 * and resolved only when get() is called: country, Retrofit, app configuration, authorization
 * client, NetworkConfig and dispatchers. Because the module is reached through its INSTANCE, no
 * module object is injected into this factory. The same client type is one of the two candidates
 * InteractorFactory chooses between.
 */
package app.di6;

import account.IntlAccountServiceClient;
import app.authorization.client.AuthorizationServiceClient;
import app.config.AppConfiguration;
import app.config.Country;
import app.config2.NetworkConfig;
import app.coroutines.DispatcherProvider;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class GatewayFactory implements Factory<IntlAccountServiceClient> {

    private final Provider<Country> countryProvider;
    private final Provider<Retrofit> retrofit;
    private final Provider<AppConfiguration> config;
    private final Provider<AuthorizationServiceClient> authorizationServiceClientProvider;
    private final Provider<NetworkConfig> networkConfigProvider;
    private final Provider<DispatcherProvider> dispatchersProvider;

    public GatewayFactory(Provider<Country> countryProvider, Provider<Retrofit> retrofitProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<NetworkConfig> networkConfigProvider, Provider<DispatcherProvider> dispatchersProvider) {
        this.countryProvider = countryProvider;
        this.retrofit = retrofitProvider;
        this.config = appConfigurationProvider;
        this.authorizationServiceClientProvider = authorizationServiceClientProvider;
        this.networkConfigProvider = networkConfigProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static GatewayFactory create(Provider<Country> countryProvider, Provider<Retrofit> retrofitProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<NetworkConfig> networkConfigProvider, Provider<DispatcherProvider> dispatchersProvider) {
        return new GatewayFactory(countryProvider, retrofitProvider, appConfigurationProvider, authorizationServiceClientProvider, networkConfigProvider, dispatchersProvider);
    }

    /**
     * The country is passed to the module along with the rest. This factory applies no country
     * check of its own, so it always asks the module for the international client.
     */
    public static IntlAccountServiceClient provideGateway(Country country, Retrofit retrofit, AppConfiguration appConfiguration, AuthorizationServiceClient authorizationServiceClient, NetworkConfig configurationStore, DispatcherProvider dispatcherProvider) {
        return Preconditions.checkNotNullFromProvides(AccountServiceModule.INSTANCE.provideIntlAccountService(country, retrofit, appConfiguration, authorizationServiceClient, configurationStore, dispatcherProvider));
    }

    @Override
    public IntlAccountServiceClient get() {
        // Each provider is asked once per call, country first, matching provideGateway's parameter
        // order. The result is not cached here.
        return provideGateway(this.countryProvider.get(), this.retrofit.get(), this.config.get(), this.authorizationServiceClientProvider.get(), this.networkConfigProvider.get(), this.dispatchersProvider.get());
    }
}
