package app.di7;

import address.CountryAddressMapper;

import app.config.Country;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * The country is read from countryProvider on each get() and passed to
 * provideCountryAddressMapper. GeocodeMapperFactory sends the same country to
 * provideCountryRepository instead.
 */
public final class CountryAddressMapperFactory implements e_2<CountryAddressMapper> {

    private final a_2<Country> countryProvider;

    public CountryAddressMapperFactory(
            a_2<Country> countryProvider
    ) {
        this.countryProvider = countryProvider;
    }

    public static CountryAddressMapperFactory create(
            a_2<Country> countryProvider
    ) {
        return new CountryAddressMapperFactory(
                countryProvider
        );
    }

    public static CountryAddressMapper provideCountryAddressMapper(
            Country country
    ) {
        return h_2.e(LocationServicesModule.INSTANCE.provideCountryAddressMapper(
                country
        ));
    }

    @Override
    public CountryAddressMapper get() {
        return provideCountryAddressMapper(
                countryProvider.get()
        );
    }
}
