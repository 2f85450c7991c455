/*
 * Builds the Retrofit instance by passing six inputs to NetworkModule.provideRetrofit: an
 * OkHttpClient, a DefaultHeadersInterceptor, a BearerAuthInterceptor, a ConversationIdInterceptor,
 * an AnnotationRoutingConverterFactory and a NetworkConfig. Several of these are the types
 * produced by OkHttpClientFactory, NetworkStatusFactory and AnalyticsRepositoryFactory. No other
 * factory in this package takes a Retrofit, so this is the end of that chain here. get() resolves
 * every provider in parameter order and forwards to the static provideRetrofit, which returns the
 * module's result through FactoryUtils.checkNotNull.
 */
package app.di6;

import com.renvalio.network.BearerAuthInterceptor;
import com.renvalio.network.ConversationIdInterceptor;
import com.renvalio.network.DefaultHeadersInterceptor;
import app.config2.NetworkConfig;
import app.experiment2.AnnotationRoutingConverterFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule networkModule;

    /**
     * Resolved on every get(). Whether Retrofit shares one client with other users depends on how
     * the OkHttpClient binding is scoped.
     */
    private final Provider<OkHttpClient> okHttpClient;

    private final Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider;

    private final Provider<BearerAuthInterceptor> networkAuth;

    private final Provider<ConversationIdInterceptor> conversationIdInterceptorProvider;

    private final Provider<AnnotationRoutingConverterFactory> converter;

    private final Provider<NetworkConfig> networkConfigProvider;

    public RetrofitFactory(NetworkModule networkModule,
            Provider<OkHttpClient> okHttpClient, Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider,
            Provider<BearerAuthInterceptor> networkAuth,
            Provider<ConversationIdInterceptor> conversationIdInterceptorProvider,
            Provider<AnnotationRoutingConverterFactory> converter,
            Provider<NetworkConfig> networkConfigProvider) {
        this.networkModule = networkModule;
        this.okHttpClient = okHttpClient;
        this.defaultHeadersInterceptorProvider = defaultHeadersInterceptorProvider;
        this.networkAuth = networkAuth;
        this.conversationIdInterceptorProvider = conversationIdInterceptorProvider;
        this.converter = converter;
        this.networkConfigProvider = networkConfigProvider;
    }

    @Override
    public Retrofit get() {
        // The OkHttpClient is resolved first, so its own dependencies are built before any
        // interceptor here. A failure in any provider stops the rest from being asked.
        return provideRetrofit(networkModule, okHttpClient.get(), defaultHeadersInterceptorProvider.get(), networkAuth.get(), conversationIdInterceptorProvider.get(), converter.get(), networkConfigProvider.get());
    }

    public static RetrofitFactory create(NetworkModule networkModule,
            Provider<OkHttpClient> okHttpClient, Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider,
            Provider<BearerAuthInterceptor> networkAuth,
            Provider<ConversationIdInterceptor> conversationIdInterceptorProvider,
            Provider<AnnotationRoutingConverterFactory> converter,
            Provider<NetworkConfig> networkConfigProvider) {
        return new RetrofitFactory(networkModule, okHttpClient, defaultHeadersInterceptorProvider, networkAuth, conversationIdInterceptorProvider, converter, networkConfigProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule networkModule, OkHttpClient okHttpClient,
            DefaultHeadersInterceptor defaultHeadersInterceptor, BearerAuthInterceptor networkAuth,
            ConversationIdInterceptor conversationIdInterceptor, AnnotationRoutingConverterFactory converter,
            NetworkConfig networkConfig) {
        // The interceptors are passed separately from the client, so any attaching of them happens
        // inside the module, not in this method.
        return FactoryUtils.checkNotNull(networkModule.provideRetrofit(okHttpClient, defaultHeadersInterceptor, networkAuth, conversationIdInterceptor, converter, networkConfig));
    }
}
