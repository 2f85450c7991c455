/*
 * Produces AppVersionProvider from the Application through
 * ConfigurationModule2.createVersionNameProvider. get() fetches the Application from its Provider
 * and passes it to provideStorage, which rejects a null result.
 */
package app.di6;

import android.app.Application;
import app.config2.AppVersionProvider;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageFactory2 implements Factory<AppVersionProvider> {
    private final ConfigurationModule2 module;
    private final Provider<Application> applicationProvider;

    public StorageFactory2(ConfigurationModule2 module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppVersionProvider get() {
        // The Application is requested on each call, not at construction.
        return provideStorage(module, applicationProvider.get());
    }

    public static StorageFactory2 create(ConfigurationModule2 module, Provider<Application> applicationProvider) {
        return new StorageFactory2(module, applicationProvider);
    }

    public static AppVersionProvider provideStorage(ConfigurationModule2 module, Application application) {
        // A null from the module throws NullPointerException here instead of reaching callers.
        return Preconditions.checkNotNullFromProvides(module.createVersionNameProvider(application));
    }
}
