package app.di4;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.config.Country;
import app.serp.CuisineProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies the country-specific CuisineProvider from CountryModule.provideCountryStrategy. A null
 * result throws NullPointerException.
 */
public final class SearchViewModelProvider implements Factory<CuisineProvider> {
  private final Provider<Country> consumerProvider;

  private SearchViewModelProvider(Provider<Country> consumerProvider) {
    this.consumerProvider = consumerProvider;
  }

  @Override
  public CuisineProvider get() {
    return provideSearchViewModel(consumerProvider.get());
  }

  public static CuisineProvider provideSearchViewModel(Country consumerProvider) {
    return checkNotNullFromProvides(CountryModule.INSTANCE.provideCountryStrategy(consumerProvider));
  }
}
