/*
 * Supplies a GeocodeMapper for the injected Country by calling the module's
 * provideCountryRepository. The country is resolved on each get(), and a null result is rejected
 * with a NullPointerException.
 */
package app.di7;

import address.GeocodeMapper;

import app.config.Country;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeocodeMapperFactory implements Factory<GeocodeMapper> {

    private final Provider<Country> countryProvider;

    public GeocodeMapperFactory(
            Provider<Country> countryProvider
    ) {
        this.countryProvider = countryProvider;
    }

    public static GeocodeMapperFactory create(
            Provider<Country> countryProvider
    ) {
        return new GeocodeMapperFactory(
                countryProvider
        );
    }

    /**
     * Static entry point for callers that already hold a Country; get() routes through it, so both
     * paths share the same null check.
     */
    public static GeocodeMapper provideGeocodeMapper(
            Country country
    ) {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideCountryRepository(
                country
        ));
    }

    @Override
    public GeocodeMapper get() {
        return provideGeocodeMapper(
                countryProvider.get()
        );
    }
}
