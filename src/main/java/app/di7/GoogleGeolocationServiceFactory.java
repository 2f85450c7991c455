package app.di7;

import com.renvalio.location.api.geo.service.GoogleGeolocationService;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import retrofit2.Retrofit;

/**
 * The Google geolocation service is built by LocationServicesModule from whichever Retrofit
 * retrofitProvider yields when get() is called. This factory caches nothing, so every call goes
 * back to the module.
 */
public final class GoogleGeolocationServiceFactory implements e_2<GoogleGeolocationService> {

    private final a_2<Retrofit> retrofitProvider;

    public GoogleGeolocationServiceFactory(
            a_2<Retrofit> retrofitProvider
    ) {
        this.retrofitProvider = retrofitProvider;
    }

    public static GoogleGeolocationServiceFactory create(
            a_2<Retrofit> retrofitProvider
    ) {
        return new GoogleGeolocationServiceFactory(
                retrofitProvider
        );
    }

    public static GoogleGeolocationService provideGoogleGeolocationService(
            Retrofit retrofit
    ) {
        return h_2.e(LocationServicesModule.INSTANCE.provideGoogleGeolocationService(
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
