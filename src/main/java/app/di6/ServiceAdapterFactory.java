package app.di6;

import app.authorization.client.AuthorizationServiceClient;
import app.config.Country;
import app.config2.NetworkConfig;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import com.google.gson.Gson;
import globalaccount.GlobalAccountClient;
import mb0.a_2;
import na0.e_2;
import na0.h_2;
import retrofit2.Retrofit;

/**
 * Supplies GlobalAccountClient through AccountServiceModule.provideGlobalAccountService. Every
 * get() reads all seven sources again, and this class keeps no result.
 */
public final class ServiceAdapterFactory implements e_2<GlobalAccountClient> {

    private final a_2<Retrofit> retrofit;
    private final a_2<Country> session;
    private final a_2<AuthorizationServiceClient> cache;
    private final a_2<NetworkConfig> clock;
    private final a_2<DispatcherProvider> logger;
    private final a_2<CrashReporter> preferences;
    /**
     * Field names do not match contents: session is Country, cache is AuthorizationServiceClient,
     * clock is NetworkConfig, logger is DispatcherProvider and preferences is CrashReporter.
     */
    private final a_2<Gson> gson;

    public ServiceAdapterFactory(a_2<Retrofit> retrofitProvider, a_2<Country> countryProvider, a_2<AuthorizationServiceClient> authorizationServiceClientProvider, a_2<NetworkConfig> networkConfigProvider, a_2<DispatcherProvider> dispatchersProvider, a_2<CrashReporter> crashReporterProvider, a_2<Gson> gson) {
        this.retrofit = retrofitProvider;
        this.session = countryProvider;
        this.cache = authorizationServiceClientProvider;
        this.clock = networkConfigProvider;
        this.logger = dispatchersProvider;
        this.preferences = crashReporterProvider;
        this.gson = gson;
    }

    public static ServiceAdapterFactory create(a_2<Retrofit> retrofitProvider, a_2<Country> countryProvider, a_2<AuthorizationServiceClient> authorizationServiceClientProvider, a_2<NetworkConfig> networkConfigProvider, a_2<DispatcherProvider> dispatchersProvider, a_2<CrashReporter> crashReporterProvider, a_2<Gson> gson) {
        return new ServiceAdapterFactory(retrofitProvider, countryProvider, authorizationServiceClientProvider, networkConfigProvider, dispatchersProvider, crashReporterProvider, gson);
    }

    public static GlobalAccountClient provideDataSource(Retrofit retrofit, Country country, AuthorizationServiceClient authorizationServiceClient, NetworkConfig configurationStore, DispatcherProvider dispatcherProvider, CrashReporter crashReporter, Gson gson) {
        return h_2.e(AccountServiceModule.INSTANCE.provideGlobalAccountService(retrofit, country, authorizationServiceClient, configurationStore, dispatcherProvider, crashReporter, gson));
    }

    @Override
    public GlobalAccountClient get() {
        // Arguments follow the parameter order of provideDataSource. Java evaluates them left to
        // right, so the sources are read in that order.
        return provideDataSource(this.retrofit.get(), this.session.get(), this.cache.get(), this.clock.get(), this.logger.get(), this.preferences.get(), this.gson.get());
    }
}
