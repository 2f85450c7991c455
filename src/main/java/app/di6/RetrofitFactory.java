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

/**
 * Builds the Retrofit instance by passing already-resolved collaborators to
 * NetworkModule.provideRetrofit. The module decides how they are combined.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule networkModule;

    private final Provider<OkHttpClient> okHttpClient;

    private final Provider<DefaultHeadersInterceptor> networkSettings;

    private final Provider<BearerAuthInterceptor> networkAuth;

    private final Provider<ConversationIdInterceptor> networkStatus;

    private final Provider<AnnotationRoutingConverterFactory> converter;

    private final Provider<NetworkConfig> gatewayClient;

    public RetrofitFactory(NetworkModule networkModule,
            Provider<OkHttpClient> okHttpClient, Provider<DefaultHeadersInterceptor> networkSettings,
            Provider<BearerAuthInterceptor> networkAuth,
            Provider<ConversationIdInterceptor> networkStatus,
            Provider<AnnotationRoutingConverterFactory> converter,
            Provider<NetworkConfig> gatewayClient) {
        this.networkModule = networkModule;
        this.okHttpClient = okHttpClient;
        this.networkSettings = networkSettings;
        this.networkAuth = networkAuth;
        this.networkStatus = networkStatus;
        this.converter = converter;
        this.gatewayClient = gatewayClient;
    }

    @Override
    public Retrofit get() {
        // Every call resolves all six providers again. Whether the client, interceptors and config
        // are shared therefore depends on each provider's own scope, not on this class.
        return provideRetrofit(networkModule, okHttpClient.get(), networkSettings.get(), networkAuth.get(), networkStatus.get(), converter.get(), gatewayClient.get());
    }

    public static RetrofitFactory create(NetworkModule networkModule,
            Provider<OkHttpClient> okHttpClient, Provider<DefaultHeadersInterceptor> networkSettings,
            Provider<BearerAuthInterceptor> networkAuth,
            Provider<ConversationIdInterceptor> networkStatus,
            Provider<AnnotationRoutingConverterFactory> converter,
            Provider<NetworkConfig> gatewayClient) {
        return new RetrofitFactory(networkModule, okHttpClient, networkSettings, networkAuth, networkStatus, converter, gatewayClient);
    }

    /**
     * Static entry point for building a Retrofit from plain instances without a factory object.
     * The argument order must match the module method.
     */
    public static Retrofit provideRetrofit(NetworkModule networkModule, OkHttpClient okHttpClient,
            DefaultHeadersInterceptor networkSettings, BearerAuthInterceptor networkAuth,
            ConversationIdInterceptor networkStatus, AnnotationRoutingConverterFactory converter,
            NetworkConfig gatewayClient) {
        // The module result is passed through FactoryUtils.checkNotNull before it is returned.
        return FactoryUtils.checkNotNull(networkModule.provideRetrofit(okHttpClient, networkSettings, networkAuth, networkStatus, converter, gatewayClient));
    }
}
