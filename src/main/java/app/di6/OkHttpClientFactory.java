package app.di6;

import javax.net.ssl.X509TrustManager;

import com.renvalio.network.ApplicationHeadersInterceptor;
import com.renvalio.network.LogstashInterceptor;
import com.renvalio.network.Tls12SocketFactory;
import com.renvalio.network.UserAgentInterceptor;
import app.crashlog.CrashReporter;
import dagger.Lazy;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import cache.CacheStore;

/**
 * Builds the OkHttpClient from the cache store, interceptors, crash reporter and TLS pieces. The
 * Cache it takes is the type CacheFactory supplies, and CacheFactory applies no null check.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule networkModule;

    private final Provider<CacheStore> tokenProvider;

    private final Provider<LogstashInterceptor> authSettings;

    private final Provider<ApplicationHeadersInterceptor> loggingConfig;

    private final Provider<UserAgentInterceptor> requestMapper;

    private final Provider<Cache> cache;

    /**
     * This field holds a provider of a Lazy, so this class never creates the trust manager itself.
     * Building the client here only passes the Lazy on.
     */
    private final Provider<Lazy<X509TrustManager>> trustManager;

    private final Provider<Lazy<Tls12SocketFactory>> clientCertificates;

    private final Provider<CrashReporter> headerProvider;

    public OkHttpClientFactory(NetworkModule networkModule, Provider<CacheStore> tokenProvider,
            Provider<LogstashInterceptor> authSettings,
            Provider<ApplicationHeadersInterceptor> loggingConfig,
            Provider<UserAgentInterceptor> requestMapper, Provider<Cache> cache,
            Provider<Lazy<X509TrustManager>> trustManager,
            Provider<Lazy<Tls12SocketFactory>> clientCertificates,
            Provider<CrashReporter> headerProvider) {
        this.networkModule = networkModule;
        this.tokenProvider = tokenProvider;
        this.authSettings = authSettings;
        this.loggingConfig = loggingConfig;
        this.requestMapper = requestMapper;
        this.cache = cache;
        this.trustManager = trustManager;
        this.clientCertificates = clientCertificates;
        this.headerProvider = headerProvider;
    }

    @Override
    public OkHttpClient get() {
        // Each call pulls every provider afresh, including new Lazy wrappers. The module may
        // therefore see different instances on each call unless the providers are scoped.
        return provideOkHttpClient(networkModule, tokenProvider.get(), authSettings.get(), loggingConfig.get(), requestMapper.get(), cache.get(), trustManager.get(), clientCertificates.get(), headerProvider.get());
    }

    public static OkHttpClientFactory create(NetworkModule networkModule,
            Provider<CacheStore> tokenProvider, Provider<LogstashInterceptor> authSettings,
            Provider<ApplicationHeadersInterceptor> loggingConfig,
            Provider<UserAgentInterceptor> requestMapper, Provider<Cache> cache,
            Provider<Lazy<X509TrustManager>> trustManager,
            Provider<Lazy<Tls12SocketFactory>> clientCertificates,
            Provider<CrashReporter> headerProvider) {
        return new OkHttpClientFactory(networkModule, tokenProvider, authSettings, loggingConfig, requestMapper, cache, trustManager, clientCertificates, headerProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule networkModule,
            CacheStore tokenProvider, LogstashInterceptor authSettings,
            ApplicationHeadersInterceptor loggingConfig, UserAgentInterceptor requestMapper,
            Cache cache, Lazy<X509TrustManager> trustManager,
            Lazy<Tls12SocketFactory> clientCertificates, CrashReporter headerProvider) {
        // Arguments are positional and must stay aligned with the parameter order of
        // NetworkModule.provideOkHttpClient.
        return FactoryUtils.checkNotNull(networkModule.provideOkHttpClient(tokenProvider, authSettings, loggingConfig, requestMapper, cache, trustManager, clientCertificates, headerProvider));
    }
}
