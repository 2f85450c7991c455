/*
 * Dagger factory that builds a GeolocationRepository from five injected dependencies: a dispatcher
 * provider, a Google geolocation client, a geolocation client, an API log reporter and a geocoding
 * API. get() asks each provider for a value on every call and passes the values to newInstance,
 * which builds a new repository each time.
 */
package factory.bot;

import address.GeolocationServiceClient;
import address.GoogleGeolocationServiceClient;
import app.basket.di.GeocodingApi;
import app.coroutines.DispatcherProvider;
import app.provider.ApiLogReporter;

import dagger.internal.Factory;

public final class BotViewModelFactory implements Factory<GeolocationRepository> {
    /**
     * Providers are matched by position: this one supplies the DispatcherProvider that newInstance
     * takes first.
     */
    private final javax.inject.Provider<DispatcherProvider> sourceProvider;

    private final javax.inject.Provider<GoogleGeolocationServiceClient> mapperProvider;

    private final javax.inject.Provider<GeolocationServiceClient> loaderProvider;

    private final javax.inject.Provider<ApiLogReporter> presenterProvider;

    private final javax.inject.Provider<GeocodingApi> analyticsProvider;

    public BotViewModelFactory(javax.inject.Provider<DispatcherProvider> sourceProvider,
                               javax.inject.Provider<GoogleGeolocationServiceClient> mapperProvider,
                               javax.inject.Provider<GeolocationServiceClient> loaderProvider,
                               javax.inject.Provider<ApiLogReporter> presenterProvider, javax.inject.Provider<GeocodingApi> analyticsProvider) {
        this.sourceProvider = sourceProvider;
        this.mapperProvider = mapperProvider;
        this.loaderProvider = loaderProvider;
        this.presenterProvider = presenterProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static BotViewModelFactory create(javax.inject.Provider<DispatcherProvider> sourceProvider,
                                             javax.inject.Provider<GoogleGeolocationServiceClient> mapperProvider,
                                             javax.inject.Provider<GeolocationServiceClient> loaderProvider,
                                             javax.inject.Provider<ApiLogReporter> presenterProvider, javax.inject.Provider<GeocodingApi> analyticsProvider) {
        return new BotViewModelFactory(sourceProvider, mapperProvider, loaderProvider, presenterProvider, analyticsProvider);
    }

    /**
     * Static, so a repository can be built without a factory instance. Its arguments reach the
     * constructor in the same order.
     */
    public static GeolocationRepository newInstance(DispatcherProvider coroutineContexts,
                                                    GoogleGeolocationServiceClient googleGeolocationService,
                                                    GeolocationServiceClient geolocationService,
                                                    ApiLogReporter presenter, GeocodingApi analytics) {
        return new GeolocationRepository(coroutineContexts, googleGeolocationService, geolocationService, presenter,analytics);
    }

    @Override
    public GeolocationRepository get() {
        // Each provider is read once per call, in declared order, so a provider that creates new
        // objects yields fresh dependencies for every repository.
        return newInstance(sourceProvider.get(), mapperProvider.get(), loaderProvider.get(),
                presenterProvider.get(), analyticsProvider.get());
    }
}
