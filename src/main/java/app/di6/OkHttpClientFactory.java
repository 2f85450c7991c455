/*
 * Assembles the OkHttpClient by collecting eight dependencies and passing them to
 * NetworkModule.provideOkHttpClient. They are a CacheStore, three interceptors (Logstash,
 * application headers, user agent), an OkHttp Cache, a lazily created X509TrustManager, a lazily
 * created Tls12SocketFactory and a CrashReporter. get() resolves every provider in parameter
 * order, then calls the static provideOkHttpClient, which returns the module's result through
 * FactoryUtils.checkNotNull. The Cache input is the type CacheFactory supplies, and the resulting
 * client is the type RetrofitFactory takes.
 */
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

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule networkModule;

    private final Provider<CacheStore> cacheStoreProvider;

    private final Provider<LogstashInterceptor> logstashInterceptorProvider;

    private final Provider<ApplicationHeadersInterceptor> applicationHeadersInterceptorProvider;

    private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

    private final Provider<Cache> cache;

    /**
     * Wrapped in dagger.Lazy, so get() on this provider yields only the Lazy handle. The trust
     * manager itself is created the first time the module calls Lazy.get(), if it ever does.
     */
    private final Provider<Lazy<X509TrustManager>> trustManager;

    /**
     * Same deferral as trustManager, here for the Tls12SocketFactory. If the module never calls
     * Lazy.get(), the socket factory is never built.
     */
    private final Provider<Lazy<Tls12SocketFactory>> clientCertificates;

    private final Provider<CrashReporter> crashReporterProvider;

    public OkHttpClientFactory(NetworkModule networkModule, Provider<CacheStore> cacheStoreProvider,
            Provider<LogstashInterceptor> logstashInterceptorProvider,
            Provider<ApplicationHeadersInterceptor> applicationHeadersInterceptorProvider,
            Provider<UserAgentInterceptor> userAgentInterceptorProvider, Provider<Cache> cache,
            Provider<Lazy<X509TrustManager>> trustManager,
            Provider<Lazy<Tls12SocketFactory>> clientCertificates,
            Provider<CrashReporter> crashReporterProvider) {
        this.networkModule = networkModule;
        this.cacheStoreProvider = cacheStoreProvider;
        this.logstashInterceptorProvider = logstashInterceptorProvider;
        this.applicationHeadersInterceptorProvider = applicationHeadersInterceptorProvider;
        this.userAgentInterceptorProvider = userAgentInterceptorProvider;
        this.cache = cache;
        this.trustManager = trustManager;
        this.clientCertificates = clientCertificates;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public OkHttpClient get() {
        // All eight providers are resolved here, but the two Lazy ones only hand back wrappers.
        // The rest, such as the interceptors and the Cache, are built before the module runs. If
        // any provider throws, the ones after it in the list are not asked.
        return provideOkHttpClient(networkModule, cacheStoreProvider.get(), logstashInterceptorProvider.get(), applicationHeadersInterceptorProvider.get(), userAgentInterceptorProvider.get(), cache.get(), trustManager.get(), clientCertificates.get(), crashReporterProvider.get());
    }

    public static OkHttpClientFactory create(NetworkModule networkModule,
            Provider<CacheStore> cacheStoreProvider, Provider<LogstashInterceptor> logstashInterceptorProvider,
            Provider<ApplicationHeadersInterceptor> applicationHeadersInterceptorProvider,
            Provider<UserAgentInterceptor> userAgentInterceptorProvider, Provider<Cache> cache,
            Provider<Lazy<X509TrustManager>> trustManager,
            Provider<Lazy<Tls12SocketFactory>> clientCertificates,
            Provider<CrashReporter> crashReporterProvider) {
        return new OkHttpClientFactory(networkModule, cacheStoreProvider, logstashInterceptorProvider, applicationHeadersInterceptorProvider, userAgentInterceptorProvider, cache, trustManager, clientCertificates, crashReporterProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule networkModule,
            CacheStore cacheStore, LogstashInterceptor logstashInterceptor,
            ApplicationHeadersInterceptor applicationHeadersInterceptor, UserAgentInterceptor userAgentInterceptor,
            Cache cache, Lazy<X509TrustManager> trustManager,
            Lazy<Tls12SocketFactory> clientCertificates, CrashReporter crashReporter) {
        return FactoryUtils.checkNotNull(networkModule.provideOkHttpClient(cacheStore, logstashInterceptor, applicationHeadersInterceptor, userAgentInterceptor, cache, trustManager, clientCertificates, crashReporter));
    }
}
