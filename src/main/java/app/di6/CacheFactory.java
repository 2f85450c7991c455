/*
 * Provides the OkHttp Cache by handing the Application to NetworkModule.provideHttpCache on every
 * get().
 */
package app.di6;

import android.app.Application;

import javax.inject.Provider;
import dagger.internal.Factory;
import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
    private final NetworkModule networkModule;

    private final Provider<Application> application;

    public CacheFactory(NetworkModule networkModule, Provider<Application> application) {
        this.networkModule = networkModule;
        this.application = application;
    }

    @Override
    public Cache get() {
        return provideCache(networkModule, application.get());
    }

    public static CacheFactory create(NetworkModule networkModule,
            Provider<Application> application) {
        return new CacheFactory(networkModule, application);
    }

    public static Cache provideCache(NetworkModule networkModule, Application application) {
        // Unlike the other providers in this package, this result is returned exactly as the
        // module produced it, with no FactoryUtils.checkNotNull step. Whatever provideHttpCache
        // returns, null included, reaches the caller.
        return networkModule.provideHttpCache(application);
    }
}
