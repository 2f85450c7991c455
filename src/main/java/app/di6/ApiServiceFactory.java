/*
 * Builds the client through NetworkModule.provideTelriLixServiceClient. get() resolves the three
 * providers in field order (Retrofit, then AuthorizationConfig, then CrashReporter) and passes
 * them to the static provideApiService, which rejects a null result. create() and the constructor
 * only store the module and providers, so no input is built until get() runs.
 */
package app.di6;

import app.crashlog.CrashReporter;
import app.telrilix.TelriLixServiceClient;
import app.version.auth.AuthorizationConfig;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies TelriLixServiceClient. Its inputs are Retrofit, AuthorizationConfig and CrashReporter,
 * the types RetrofitFactory2, TrackerFactory2 and OrderServiceFactory build.
 */
public final class ApiServiceFactory implements Factory<TelriLixServiceClient> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<AuthorizationConfig> authorizationConfigProvider;
    private final Provider<CrashReporter> crashReporterProvider;

    public ApiServiceFactory(
            NetworkModule module, Provider<Retrofit> retrofitProvider, Provider<AuthorizationConfig> authorizationConfigProvider, Provider<CrashReporter> crashReporterProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.authorizationConfigProvider = authorizationConfigProvider;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public TelriLixServiceClient get() {
        // Arguments are evaluated left to right, so if the Retrofit provider throws, the other two
        // providers are never asked.
        return provideApiService(module, retrofitProvider.get(), authorizationConfigProvider.get(), crashReporterProvider.get());
    }

    public static ApiServiceFactory create(
            NetworkModule module, Provider<Retrofit> retrofitProvider, Provider<AuthorizationConfig> authorizationConfigProvider, Provider<CrashReporter> crashReporterProvider) {
        return new ApiServiceFactory(module, retrofitProvider, authorizationConfigProvider, crashReporterProvider);
    }

    public static TelriLixServiceClient provideApiService(
            NetworkModule module, Retrofit retrofit, AuthorizationConfig authorizationConfig, CrashReporter crashReporter) {
        // A null result from the module becomes a NullPointerException here instead of reaching
        // injected code.
        return Preconditions.checkNotNullFromProvides(module.provideTelriLixServiceClient(retrofit, authorizationConfig, crashReporter));
    }
}
