/*
 * Supplies a FeatureMapper built for one Country by LocationServicesModule. The factory keeps only
 * a Country provider and can be made through create or the constructor.
 */
package app.di7;

import address.FeatureMapper;

import app.config.Country;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The country is read from countryProvider on each get() and passed to
 * provideCountryFilter. GeocodeMapperFactory sends the same country to
 * provideCountryRepository instead.
 */
public final class CountryAddressMapperFactory implements Factory<FeatureMapper> {

    private final Provider<Country> countryProvider;

    public CountryAddressMapperFactory(
            Provider<Country> countryProvider
    ) {
        this.countryProvider = countryProvider;
    }

    public static CountryAddressMapperFactory create(
            Provider<Country> countryProvider
    ) {
        return new CountryAddressMapperFactory(
                countryProvider
        );
    }

    /**
     * Throws NullPointerException through checkNotNullFromProvides when the module returns null
     * for the given country.
     */
    public static FeatureMapper provideCountryAddressMapper(
            Country country
    ) {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideCountryFilter(
                country
        ));
    }

    /**
     * Because the provider is resolved on every call, a provider that returns different countries
     * yields mappers for different countries.
     */
    @Override
    public FeatureMapper get() {
        return provideCountryAddressMapper(
                countryProvider.get()
        );
    }
}
