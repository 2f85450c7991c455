package app.di7;

import com.renvalio.location.api.geo.service.JetGeolocationService;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import retrofit2.Retrofit;

/**
 * Takes a plain Retrofit, so the Retrofit factory bound to retrofitProvider decides what this
 * service is built on. Each get() calls the module again.
 */
public final class JetGeolocationServiceFactory implements e_2<JetGeolocationService> {

    private final a_2<Retrofit> retrofitProvider;

    public JetGeolocationServiceFactory(
            a_2<Retrofit> retrofitProvider
    ) {
        this.retrofitProvider = retrofitProvider;
    }

    public static JetGeolocationServiceFactory create(
            a_2<Retrofit> retrofitProvider
    ) {
        return new JetGeolocationServiceFactory(
                retrofitProvider
        );
    }

    public static JetGeolocationService provideJetGeolocationService(
            Retrofit retrofit
    ) {
        return h_2.e(LocationServicesModule.INSTANCE.provideJetGeolocationService(
                retrofit
        ));
    }

    @Override
    public JetGeolocationService get() {
        return provideJetGeolocationService(
                retrofitProvider.get()
        );
    }
}
