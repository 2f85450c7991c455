/*
 * Produces IconFactory. get() takes an ApiHost from its Provider and passes it, with the stored
 * UtilitiesModule, to provideApiAdapter, which builds the value through createIconographyCache and
 * rejects a null result.
 */
package app.di6;

import javax.inject.Provider;
import iconography.ApiHost;
import iconography.IconFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiAdapterFactory implements Factory<IconFactory> {
    private final UtilitiesModule module;
    private final Provider<ApiHost> hostProvider;

    public ApiAdapterFactory(UtilitiesModule module, Provider<ApiHost> hostProvider) {
        this.module = module;
        this.hostProvider = hostProvider;
    }

    @Override
    public IconFactory get() {
        // The ApiHost is fetched on each call, not at construction, so the provider is consulted
        // only once a value is asked for.
        return provideApiAdapter(module, hostProvider.get());
    }

    public static ApiAdapterFactory create(UtilitiesModule module, Provider<ApiHost> hostProvider) {
        return new ApiAdapterFactory(module, hostProvider);
    }

    public static IconFactory provideApiAdapter(UtilitiesModule module, ApiHost apiHost) {
        return Preconditions.checkNotNullFromProvides(module.createIconographyCache(apiHost));
    }
}
