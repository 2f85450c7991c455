/*
 * Supplies a JetGeolocationService created by LocationServicesModule from a Retrofit instance,
 * taken from the stored provider on each get().
 */
package app.di7;

import com.renvalio.location.api.geo.service.JetGeolocationService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class JetGeolocationServiceFactory implements Factory<JetGeolocationService> {

    private final Provider<Retrofit> retrofitProvider;

    public JetGeolocationServiceFactory(
            Provider<Retrofit> retrofitProvider
    ) {
        this.retrofitProvider = retrofitProvider;
    }

    public static JetGeolocationServiceFactory create(
            Provider<Retrofit> retrofitProvider
    ) {
        return new JetGeolocationServiceFactory(
                retrofitProvider
        );
    }

    /**
     * Delegates to the module and throws NullPointerException through checkNotNullFromProvides if
     * it returns null, so get() never yields null.
     */
    public static JetGeolocationService provideJetGeolocationService(
            Retrofit retrofit
    ) {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideJetGeolocationService(
                retrofit
        ));
    }

    /**
     * Each call resolves the provider again, so any reuse of the service depends on the provider
     * and module, not this factory.
     */
    @Override
    public JetGeolocationService get() {
        return provideJetGeolocationService(
                retrofitProvider.get()
        );
    }
}
