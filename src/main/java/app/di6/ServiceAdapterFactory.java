package app.di6;

import app.authorization.client.AuthorizationServiceClient;
import app.config.Country;
import app.config2.NetworkConfig;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import com.google.gson.Gson;
import globalaccount.GlobalAccountClient;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies GlobalAccountClient through AccountServiceModule.provideGlobalAccountService. Every
 * get() reads all seven sources again, and this class keeps no result.
 */
public final class ServiceAdapterFactory implements Factory<GlobalAccountClient> {

    private final Provider<Retrofit> retrofit;
    private final Provider<Country> session;
    private final Provider<AuthorizationServiceClient> cache;
    private final Provider<NetworkConfig> clock;
    private final Provider<DispatcherProvider> logger;
    private final Provider<CrashReporter> preferences;
    /**
     * Field names do not match contents: session is Country, cache is AuthorizationServiceClient,
     * clock is NetworkConfig, logger is DispatcherProvider and preferences is CrashReporter.
     */
    private final Provider<Gson> gson;

    public ServiceAdapterFactory(Provider<Retrofit> retrofitProvider, Provider<Country> countryProvider, Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<NetworkConfig> networkConfigProvider, Provider<DispatcherProvider> dispatchersProvider, Provider<CrashReporter> crashReporterProvider, Provider<Gson> gson) {
        this.retrofit = retrofitProvider;
        this.session = countryProvider;
        this.cache = authorizationServiceClientProvider;
        this.clock = networkConfigProvider;
        this.logger = dispatchersProvider;
        this.preferences = crashReporterProvider;
        this.gson = gson;
    }

    public static ServiceAdapterFactory create(Provider<Retrofit> retrofitProvider, Provider<Country> countryProvider, Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<NetworkConfig> networkConfigProvider, Provider<DispatcherProvider> dispatchersProvider, Provider<CrashReporter> crashReporterProvider, Provider<Gson> gson) {
        return new ServiceAdapterFactory(retrofitProvider, countryProvider, authorizationServiceClientProvider, networkConfigProvider, dispatchersProvider, crashReporterProvider, gson);
    }

    public static GlobalAccountClient provideDataSource(Retrofit retrofit, Country country, AuthorizationServiceClient authorizationServiceClient, NetworkConfig configurationStore, DispatcherProvider dispatcherProvider, CrashReporter crashReporter, Gson gson) {
        return Preconditions.checkNotNullFromProvides(AccountServiceModule.INSTANCE.provideGlobalAccountService(retrofit, country, authorizationServiceClient, configurationStore, dispatcherProvider, crashReporter, gson));
    }

    @Override
    public GlobalAccountClient get() {
        // Arguments follow the parameter order of provideDataSource. Java evaluates them left to
        // right, so the sources are read in that order.
        return provideDataSource(this.retrofit.get(), this.session.get(), this.cache.get(), this.clock.get(), this.logger.get(), this.preferences.get(), this.gson.get());
    }
}
