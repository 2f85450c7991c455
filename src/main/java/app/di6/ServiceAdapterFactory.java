/*
 * Produces the GlobalAccountClient from AccountServiceModule.INSTANCE.provideGlobalAccountService
 * using Retrofit, country, authorization client, NetworkConfig, dispatchers, crash reporter and
 * Gson. Like GatewayFactory and HandlerFactory, it has no module field. It stores seven providers
 * and resolves each once per get(), passing the values in the module's parameter order. Unlike
 * those two, it also takes a Gson instance, and its result is not one of the two clients
 * InteractorFactory chooses between.
 */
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

public final class ServiceAdapterFactory implements Factory<GlobalAccountClient> {

    private final Provider<Retrofit> retrofit;
    private final Provider<Country> countryProvider;
    private final Provider<AuthorizationServiceClient> authorizationServiceClientProvider;
    private final Provider<NetworkConfig> networkConfigProvider;
    private final Provider<DispatcherProvider> dispatchersProvider;
    private final Provider<CrashReporter> crashReporterProvider;
    /**
     * Among the account factories here, only this one takes Gson. It is fetched from its provider
     * on each get() like the rest.
     */
    private final Provider<Gson> gson;

    public ServiceAdapterFactory(Provider<Retrofit> retrofitProvider, Provider<Country> countryProvider, Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<NetworkConfig> networkConfigProvider, Provider<DispatcherProvider> dispatchersProvider, Provider<CrashReporter> crashReporterProvider, Provider<Gson> gson) {
        this.retrofit = retrofitProvider;
        this.countryProvider = countryProvider;
        this.authorizationServiceClientProvider = authorizationServiceClientProvider;
        this.networkConfigProvider = networkConfigProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.gson = gson;
    }

    public static ServiceAdapterFactory create(Provider<Retrofit> retrofitProvider, Provider<Country> countryProvider, Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<NetworkConfig> networkConfigProvider, Provider<DispatcherProvider> dispatchersProvider, Provider<CrashReporter> crashReporterProvider, Provider<Gson> gson) {
        return new ServiceAdapterFactory(retrofitProvider, countryProvider, authorizationServiceClientProvider, networkConfigProvider, dispatchersProvider, crashReporterProvider, gson);
    }

    public static GlobalAccountClient provideDataSource(Retrofit retrofit, Country country, AuthorizationServiceClient authorizationServiceClient, NetworkConfig configurationStore, DispatcherProvider dispatcherProvider, CrashReporter crashReporter, Gson gson) {
        // Country comes second here, after Retrofit, whereas in GatewayFactory it comes first, so
        // the argument order must follow each module method's own signature.
        return Preconditions.checkNotNullFromProvides(AccountServiceModule.INSTANCE.provideGlobalAccountService(retrofit, country, authorizationServiceClient, configurationStore, dispatcherProvider, crashReporter, gson));
    }

    @Override
    public GlobalAccountClient get() {
        // Retrofit is asked first and Gson last. A provider that throws stops the call before the
        // module runs.
        return provideDataSource(this.retrofit.get(), this.countryProvider.get(), this.authorizationServiceClientProvider.get(), this.networkConfigProvider.get(), this.dispatchersProvider.get(), this.crashReporterProvider.get(), this.gson.get());
    }
}
