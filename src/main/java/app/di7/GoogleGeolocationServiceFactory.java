/*
 * Supplies a GoogleGeolocationService built by LocationServicesModule from a Retrofit instance.
 * The Retrofit provider is held and resolved on every get(), then passed to the static provide
 * method.
 */
package app.di7;

import com.renvalio.location.api.geo.service.GoogleGeolocationService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class GoogleGeolocationServiceFactory implements Factory<GoogleGeolocationService> {

    private final Provider<Retrofit> retrofitProvider;

    public GoogleGeolocationServiceFactory(
            Provider<Retrofit> retrofitProvider
    ) {
        this.retrofitProvider = retrofitProvider;
    }

    public static GoogleGeolocationServiceFactory create(
            Provider<Retrofit> retrofitProvider
    ) {
        return new GoogleGeolocationServiceFactory(
                retrofitProvider
        );
    }

    /**
     * Throws NullPointerException via checkNotNullFromProvides if the module yields null, so a
     * missing service fails at injection time rather than later at use.
     */
    public static GoogleGeolocationService provideGoogleGeolocationService(
            Retrofit retrofit
    ) {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideGoogleGeolocationService(
                retrofit
        ));
    }

    @Override
    public GoogleGeolocationService get() {
        return provideGoogleGeolocationService(
                retrofitProvider.get()
        );
    }
}
