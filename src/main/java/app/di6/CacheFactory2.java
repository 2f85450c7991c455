/*
 * Provides HttpLoggingInterceptor from NetworkModule.provideLoggingInterceptor. The factory has no
 * other inputs, so get() only forwards to provideCache, which rejects a null result.
 */
package app.di6;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class CacheFactory2 implements Factory<HttpLoggingInterceptor> {
    private final NetworkModule module;

    public CacheFactory2(NetworkModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        // Each call asks the module again; no instance is held here.
        return provideCache(module);
    }

    public static CacheFactory2 create(NetworkModule module) {
        return new CacheFactory2(module);
    }

    public static HttpLoggingInterceptor provideCache(NetworkModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideLoggingInterceptor());
    }
}
