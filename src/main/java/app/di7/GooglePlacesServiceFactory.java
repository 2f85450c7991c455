package app.di7;

import com.renvalio.location.api.places.service.GooglePlacesService;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import retrofit2.Retrofit;

/**
 * The Places service is built by LocationServicesModule from whichever Retrofit retrofitProvider
 * yields when get() runs. Nothing is cached here; each call asks the module again.
 */
public final class GooglePlacesServiceFactory implements e_2<GooglePlacesService> {

    private final a_2<Retrofit> retrofitProvider;

    public GooglePlacesServiceFactory(
            a_2<Retrofit> retrofitProvider
    ) {
        this.retrofitProvider = retrofitProvider;
    }

    public static GooglePlacesServiceFactory create(
            a_2<Retrofit> retrofitProvider
    ) {
        return new GooglePlacesServiceFactory(
                retrofitProvider
        );
    }

    public static GooglePlacesService provideGooglePlacesService(
            Retrofit retrofit
    ) {
        return h_2.e(LocationServicesModule.INSTANCE.provideGooglePlacesService(
                retrofit
        ));
    }

    @Override
    public GooglePlacesService get() {
        return provideGooglePlacesService(
                retrofitProvider.get()
        );
    }
}
