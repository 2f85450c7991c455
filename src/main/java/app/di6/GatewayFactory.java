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

/**
 * Supplies IntlAccountServiceClient through AccountServiceModule.provideIntlAccountService. Every
 * get() reads all six sources again and keeps nothing.
 */
public final class GatewayFactory implements Factory<IntlAccountServiceClient> {

    private final Provider<Country> session;
    private final Provider<Retrofit> retrofit;
    private final Provider<AppConfiguration> config;
    private final Provider<AuthorizationServiceClient> cache;
    private final Provider<NetworkConfig> clock;
    /**
     * Field names do not match contents: session is Country, config is AppConfiguration, cache is
     * AuthorizationServiceClient, clock is NetworkConfig and logger is DispatcherProvider.
     */
    private final Provider<DispatcherProvider> logger;

    public GatewayFactory(Provider<Country> countryProvider, Provider<Retrofit> retrofitProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<NetworkConfig> networkConfigProvider, Provider<DispatcherProvider> dispatchersProvider) {
        this.session = countryProvider;
        this.retrofit = retrofitProvider;
        this.config = appConfigurationProvider;
        this.cache = authorizationServiceClientProvider;
        this.clock = networkConfigProvider;
        this.logger = dispatchersProvider;
    }

    public static GatewayFactory create(Provider<Country> countryProvider, Provider<Retrofit> retrofitProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<NetworkConfig> networkConfigProvider, Provider<DispatcherProvider> dispatchersProvider) {
        return new GatewayFactory(countryProvider, retrofitProvider, appConfigurationProvider, authorizationServiceClientProvider, networkConfigProvider, dispatchersProvider);
    }

    /**
     * Country comes first and Retrofit second here, unlike provideDataSource. Keep get() in step
     * with this signature when either one changes.
     */
    public static IntlAccountServiceClient provideGateway(Country country, Retrofit retrofit, AppConfiguration appConfiguration, AuthorizationServiceClient authorizationServiceClient, NetworkConfig configurationStore, DispatcherProvider dispatcherProvider) {
        return Preconditions.checkNotNullFromProvides(AccountServiceModule.INSTANCE.provideIntlAccountService(country, retrofit, appConfiguration, authorizationServiceClient, configurationStore, dispatcherProvider));
    }

    @Override
    public IntlAccountServiceClient get() {
        return provideGateway(this.session.get(), this.retrofit.get(), this.config.get(), this.cache.get(), this.clock.get(), this.logger.get());
    }
}
