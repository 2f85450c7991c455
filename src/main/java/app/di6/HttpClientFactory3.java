/*
 * Derives an OkHttpClient from another OkHttpClient plus a DefaultHeadersInterceptor, through
 * NetworkModule.provideHeadersOkHttpClient. get() resolves the base client, then the interceptor,
 * and passes both to provideHttpClient, which rejects a null result. Among the files shown,
 * NetworkClientFactory builds the DefaultHeadersInterceptor type, and RetrofitFactory2 takes an
 * OkHttpClient.
 */
package app.di6;

import com.renvalio.network.DefaultHeadersInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class HttpClientFactory3 implements Factory<OkHttpClient> {
    private final NetworkModule module;
    /**
     * This provider must not resolve back to this factory's own output; otherwise get() would call
     * itself without end.
     */
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider;

    public HttpClientFactory3(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.defaultHeadersInterceptorProvider = defaultHeadersInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideHttpClient(module, clientProvider.get(), defaultHeadersInterceptorProvider.get());
    }

    public static HttpClientFactory3 create(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider) {
        return new HttpClientFactory3(module, clientProvider, defaultHeadersInterceptorProvider);
    }

    public static OkHttpClient provideHttpClient(NetworkModule module, OkHttpClient client, DefaultHeadersInterceptor defaultHeadersInterceptor) {
        return Preconditions.checkNotNullFromProvides(module.provideHeadersOkHttpClient(client, defaultHeadersInterceptor));
    }
}
