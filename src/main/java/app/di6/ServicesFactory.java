/*
 * Produces ApiHost from the Application. get() fetches the Application from its Provider and
 * passes it to provideServices, which builds the value through
 * UtilitiesModule.createIconographyLruCache and rejects a null result. ApiAdapterFactory takes
 * this ApiHost type as its input.
 */
package app.di6;

import android.app.Application;
import javax.inject.Provider;
import iconography.ApiHost;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesFactory implements Factory<ApiHost> {
    private final UtilitiesModule module;
    private final Provider<Application> applicationProvider;

    public ServicesFactory(UtilitiesModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ApiHost get() {
        // Nothing is kept, so each call asks the Provider and the module again.
        return provideServices(module, applicationProvider.get());
    }

    public static ServicesFactory create(UtilitiesModule module, Provider<Application> applicationProvider) {
        return new ServicesFactory(module, applicationProvider);
    }

    public static ApiHost provideServices(UtilitiesModule module, Application application) {
        return Preconditions.checkNotNullFromProvides(module.createIconographyLruCache(application));
    }
}
