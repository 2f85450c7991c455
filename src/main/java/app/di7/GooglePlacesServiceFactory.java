/*
 * Supplies a GooglePlacesService from LocationServicesModule, taking the Retrofit instance from
 * the stored provider on each get().
 */
package app.di7;

import com.renvalio.location.api.places.service.GooglePlacesService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class GooglePlacesServiceFactory implements Factory<GooglePlacesService> {

    private final Provider<Retrofit> retrofitProvider;

    public GooglePlacesServiceFactory(
            Provider<Retrofit> retrofitProvider
    ) {
        this.retrofitProvider = retrofitProvider;
    }

    public static GooglePlacesServiceFactory create(
            Provider<Retrofit> retrofitProvider
    ) {
        return new GooglePlacesServiceFactory(
                retrofitProvider
        );
    }

    /**
     * Callers holding a Retrofit can use this directly; checkNotNullFromProvides turns a null from
     * the module into a NullPointerException.
     */
    public static GooglePlacesService provideGooglePlacesService(
            Retrofit retrofit
    ) {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideGooglePlacesService(
                retrofit
        ));
    }

    /**
     * Resolves retrofitProvider first, so any failure there surfaces before the module method
     * runs.
     */
    @Override
    public GooglePlacesService get() {
        return provideGooglePlacesService(
                retrofitProvider.get()
        );
    }
}
