/*
 * Builds a Retrofit instance from NetworkModule.provideBasicRetrofit, giving it an OkHttpClient,
 * an AnnotationRoutingConverterFactory and a NetworkConfig. The module is stored as a field. The
 * three inputs are resolved from their providers on each get(), in that order, before the static
 * provideRetrofit forwards them.
 */
package app.di6;

import app.config2.NetworkConfig;
import app.experiment2.AnnotationRoutingConverterFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory3 implements Factory<Retrofit> {

    private final NetworkModule module;
    /**
     * Which OkHttpClient arrives here depends on the provider given to the constructor, for
     * example the one HttpClientFactory2 supplies.
     */
    private final Provider<OkHttpClient> client;
    private final Provider<AnnotationRoutingConverterFactory> converterFactoryProvider;
    private final Provider<NetworkConfig> networkConfigProvider;

    public RetrofitFactory3(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider, Provider<AnnotationRoutingConverterFactory> converterFactoryProvider, Provider<NetworkConfig> configurationStore) {
        this.module = networkModule;
        this.client = okHttpClientProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.networkConfigProvider = configurationStore;
    }

    public static RetrofitFactory3 create(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider, Provider<AnnotationRoutingConverterFactory> converterFactoryProvider, Provider<NetworkConfig> configurationStore) {
        return new RetrofitFactory3(networkModule, okHttpClientProvider, converterFactoryProvider, configurationStore);
    }

    public static Retrofit provideRetrofit(NetworkModule networkModule, OkHttpClient okHttpClient, AnnotationRoutingConverterFactory annotationRoutingConverterFactory, NetworkConfig configurationStore) {
        // The experiment and account factories in this package take Retrofit as an input. A null
        // from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(networkModule.provideBasicRetrofit(okHttpClient, annotationRoutingConverterFactory, configurationStore));
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(this.module, this.client.get(), this.converterFactoryProvider.get(), this.networkConfigProvider.get());
    }
}
