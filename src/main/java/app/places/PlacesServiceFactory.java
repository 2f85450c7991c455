package app.places;

import app.config.AppConfiguration;

import app.places2.SessionTokenProvider;

import com.renvalio.location.api.places.service.GooglePlacesService;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a PlacesRepository from the Places service, app configuration and session token provider.
 * Each get() constructs a new repository.
 */
public final class PlacesServiceFactory implements Factory<PlacesRepository> {
    private final Provider<GooglePlacesService> serviceProvider;
    /**
     * Holds the AppConfiguration provider despite the field name. settingsProvider holds the
     * session token provider.
     */
    private final Provider<AppConfiguration> cacheProvider;
    private final Provider<SessionTokenProvider> settingsProvider;

    public PlacesServiceFactory(
        Provider<GooglePlacesService> serviceProvider,
        Provider<AppConfiguration> cacheProvider,
        Provider<SessionTokenProvider> settingsProvider
    ) {
        this.serviceProvider = serviceProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PlacesServiceFactory create(
        Provider<GooglePlacesService> serviceProvider,
        Provider<AppConfiguration> cacheProvider,
        Provider<SessionTokenProvider> settingsProvider
    ) {
        return new PlacesServiceFactory(serviceProvider, cacheProvider, settingsProvider);
    }

    public static PlacesRepository newInstance(
        GooglePlacesService service,
        AppConfiguration appConfiguration,
        SessionTokenProvider sessionTokenProvider
    ) {
        // Argument order matches the repository constructor. The three types differ, so a swap
        // would not compile.
        return new PlacesRepository(service, appConfiguration, sessionTokenProvider);
    }

    @Override
    public PlacesRepository get() {
        return newInstance(
            serviceProvider.get(),
            cacheProvider.get(),
            settingsProvider.get()
        );
    }
}
