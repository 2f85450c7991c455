package app.di6;

import account.IntlAccountServiceClient;
import app.authorization.client.AuthorizationServiceClient;
import app.config.AppConfiguration;
import app.config.Country;
import app.config2.NetworkConfig;
import app.coroutines.DispatcherProvider;
import mb0.a_2;
import na0.e_2;
import na0.h_2;
import retrofit2.Retrofit;

/**
 * Supplies IntlAccountServiceClient through AccountServiceModule.provideIntlAccountService. Every
 * get() reads all six sources again and keeps nothing.
 */
public final class GatewayFactory implements e_2<IntlAccountServiceClient> {

    private final a_2<Country> session;
    private final a_2<Retrofit> retrofit;
    private final a_2<AppConfiguration> config;
    private final a_2<AuthorizationServiceClient> cache;
    private final a_2<NetworkConfig> clock;
    /**
     * Field names do not match contents: session is Country, config is AppConfiguration, cache is
     * AuthorizationServiceClient, clock is NetworkConfig and logger is DispatcherProvider.
     */
    private final a_2<DispatcherProvider> logger;

    public GatewayFactory(a_2<Country> countryProvider, a_2<Retrofit> retrofitProvider, a_2<AppConfiguration> appConfigurationProvider, a_2<AuthorizationServiceClient> authorizationServiceClientProvider, a_2<NetworkConfig> networkConfigProvider, a_2<DispatcherProvider> dispatchersProvider) {
        this.session = countryProvider;
        this.retrofit = retrofitProvider;
        this.config = appConfigurationProvider;
        this.cache = authorizationServiceClientProvider;
        this.clock = networkConfigProvider;
        this.logger = dispatchersProvider;
    }

    public static GatewayFactory create(a_2<Country> countryProvider, a_2<Retrofit> retrofitProvider, a_2<AppConfiguration> appConfigurationProvider, a_2<AuthorizationServiceClient> authorizationServiceClientProvider, a_2<NetworkConfig> networkConfigProvider, a_2<DispatcherProvider> dispatchersProvider) {
        return new GatewayFactory(countryProvider, retrofitProvider, appConfigurationProvider, authorizationServiceClientProvider, networkConfigProvider, dispatchersProvider);
    }

    /**
     * Country comes first and Retrofit second here, unlike provideDataSource. Keep get() in step
     * with this signature when either one changes.
     */
    public static IntlAccountServiceClient provideGateway(Country country, Retrofit retrofit, AppConfiguration appConfiguration, AuthorizationServiceClient authorizationServiceClient, NetworkConfig configurationStore, DispatcherProvider dispatcherProvider) {
        return h_2.e(AccountServiceModule.INSTANCE.provideIntlAccountService(country, retrofit, appConfiguration, authorizationServiceClient, configurationStore, dispatcherProvider));
    }

    @Override
    public IntlAccountServiceClient get() {
        return provideGateway(this.session.get(), this.retrofit.get(), this.config.get(), this.cache.get(), this.clock.get(), this.logger.get());
    }
}
