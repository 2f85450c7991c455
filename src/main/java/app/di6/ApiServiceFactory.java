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
    private final Provider<AuthorizationConfig> trackerProvider;
    private final Provider<CrashReporter> orderProvider;

    public ApiServiceFactory(
            NetworkModule module, Provider<Retrofit> retrofitProvider, Provider<AuthorizationConfig> trackerProvider, Provider<CrashReporter> orderProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.trackerProvider = trackerProvider;
        this.orderProvider = orderProvider;
    }

    @Override
    public TelriLixServiceClient get() {
        // All three inputs resolve on every get(), in order Retrofit, config, reporter. If any of
        // them throws, the module is never called.
        return provideApiService(module, retrofitProvider.get(), trackerProvider.get(), orderProvider.get());
    }

    public static ApiServiceFactory create(
            NetworkModule module, Provider<Retrofit> retrofitProvider, Provider<AuthorizationConfig> trackerProvider, Provider<CrashReporter> orderProvider) {
        return new ApiServiceFactory(module, retrofitProvider, trackerProvider, orderProvider);
    }

    /**
     * A null result from the module throws NullPointerException.
     */
    public static TelriLixServiceClient provideApiService(
            NetworkModule module, Retrofit retrofit, AuthorizationConfig authorizationConfig, CrashReporter crashReporter) {
        return Preconditions.checkNotNullFromProvides(module.provideTelriLixServiceClient(retrofit, authorizationConfig, crashReporter));
    }
}
