package factory.bot;

import address.GeolocationServiceClient;
import address.GoogleGeolocationServiceClient;
import app.basket.di.GeocodingApi;
import app.coroutines.DispatcherProvider;
import app.provider.ApiLogReporter;

import na0.e_2;

/**
 * Builds a GeolocationRepository. Each field holds the provider for the type in its generic
 * parameter, whatever its name says.
 */
public final class BotViewModelFactory implements e_2<GeolocationRepository> {
    private final mb0.a_2<DispatcherProvider> sourceProvider;

    private final mb0.a_2<GoogleGeolocationServiceClient> mapperProvider;

    private final mb0.a_2<GeolocationServiceClient> loaderProvider;

    private final mb0.a_2<ApiLogReporter> presenterProvider;

    private final mb0.a_2<GeocodingApi> analyticsProvider;

    public BotViewModelFactory(mb0.a_2<DispatcherProvider> sourceProvider,
                               mb0.a_2<GoogleGeolocationServiceClient> mapperProvider,
                               mb0.a_2<GeolocationServiceClient> loaderProvider,
                               mb0.a_2<ApiLogReporter> presenterProvider, mb0.a_2<GeocodingApi> analyticsProvider) {
        this.sourceProvider = sourceProvider;
        this.mapperProvider = mapperProvider;
        this.loaderProvider = loaderProvider;
        this.presenterProvider = presenterProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Static equivalent of the constructor.
     */
    public static BotViewModelFactory create(mb0.a_2<DispatcherProvider> sourceProvider,
                                             mb0.a_2<GoogleGeolocationServiceClient> mapperProvider,
                                             mb0.a_2<GeolocationServiceClient> loaderProvider,
                                             mb0.a_2<ApiLogReporter> presenterProvider, mb0.a_2<GeocodingApi> analyticsProvider) {
        return new BotViewModelFactory(sourceProvider, mapperProvider, loaderProvider, presenterProvider, analyticsProvider);
    }

    /**
     * The argument order must match the GeolocationRepository constructor: dispatcher provider,
     * both geolocation clients, log reporter, geocoding API.
     */
    public static GeolocationRepository newInstance(DispatcherProvider coroutineContexts,
                                                    GoogleGeolocationServiceClient googleGeolocationService,
                                                    GeolocationServiceClient geolocationService,
                                                    ApiLogReporter presenter, GeocodingApi analytics) {
        return new GeolocationRepository(coroutineContexts, googleGeolocationService, geolocationService, presenter,analytics);
    }

    /**
     * Builds a new repository on every call, calling get() on each of the five providers once.
     */
    @Override
    public GeolocationRepository get() {
        return newInstance(sourceProvider.get(), mapperProvider.get(), loaderProvider.get(),
                presenterProvider.get(), analyticsProvider.get());
    }
}
