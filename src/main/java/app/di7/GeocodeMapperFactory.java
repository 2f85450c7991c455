package app.di7;

import address.GeocodeMapper;

import app.config.Country;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

public final class GeocodeMapperFactory implements e_2<GeocodeMapper> {

    private final a_2<Country> dependencyProvider;

    public GeocodeMapperFactory(
            a_2<Country> dependencyProvider
    ) {
        this.dependencyProvider = dependencyProvider;
    }

    public static GeocodeMapperFactory create(
            a_2<Country> dependencyProvider
    ) {
        return new GeocodeMapperFactory(
                dependencyProvider
        );
    }

    /**
     * The mapper comes from provideCountryRepository for the given country, not from a method
     * named after geocoding.
     */
    public static GeocodeMapper provideGeocodeMapper(
            Country country
    ) {
        return h_2.e(LocationServicesModule.INSTANCE.provideCountryRepository(
                country
        ));
    }

    /**
     * The country is read again on every call and nothing is cached in this factory.
     */
    @Override
    public GeocodeMapper get() {
        return provideGeocodeMapper(
                dependencyProvider.get()
        );
    }
}
