/*
 * Builds a PlacesRepository from three inputs: the places service, the app configuration and a
 * session token provider. The constructor, create and newInstance all take these inputs in that
 * order, and get reads each provider in that order on every call. Every call to get therefore
 * returns a new repository. Whether the inputs themselves are shared depends on what the providers
 * return.
 */
package app.places;

import app.config.AppConfiguration;

import app.places2.SessionTokenProvider;

import com.renvalio.location.api.places.service.GooglePlacesService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PlacesServiceFactory implements Factory<PlacesRepository> {
    private final Provider<GooglePlacesService> serviceProvider;
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<SessionTokenProvider> sessionTokenProviderProvider;

    public PlacesServiceFactory(
        Provider<GooglePlacesService> serviceProvider,
        Provider<AppConfiguration> appConfigurationProvider,
        Provider<SessionTokenProvider> sessionTokenProviderProvider
    ) {
        this.serviceProvider = serviceProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.sessionTokenProviderProvider = sessionTokenProviderProvider;
    }

    public static PlacesServiceFactory create(
        Provider<GooglePlacesService> serviceProvider,
        Provider<AppConfiguration> appConfigurationProvider,
        Provider<SessionTokenProvider> sessionTokenProviderProvider
    ) {
        return new PlacesServiceFactory(serviceProvider, appConfigurationProvider, sessionTokenProviderProvider);
    }

    public static PlacesRepository newInstance(
        GooglePlacesService service,
        AppConfiguration appConfiguration,
        SessionTokenProvider sessionTokenProvider
    ) {
        return new PlacesRepository(service, appConfiguration, sessionTokenProvider);
    }

    @Override
    public PlacesRepository get() {
        // The arguments follow the PlacesRepository constructor's parameter order. The three
        // providers are called one after another, so a failure in a later provider comes after the
        // earlier ones have already been read.
        return newInstance(
            serviceProvider.get(),
            appConfigurationProvider.get(),
            sessionTokenProviderProvider.get()
        );
    }
}
