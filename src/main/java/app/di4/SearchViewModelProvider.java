/*
 * Supplies a CuisineProvider for a Country by calling
 * CountryModule.INSTANCE.provideCountryStrategy and throwing NullPointerException if it returns
 * null. SerpComponent uses the static method, with the country read from AppComponent on each
 * call.
 */
package app.di4;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.config.Country;
import app.serp.CuisineProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SearchViewModelProvider implements Factory<CuisineProvider> {
  private final Provider<Country> countryProvider;

  private SearchViewModelProvider(Provider<Country> countryProvider) {
    this.countryProvider = countryProvider;
  }

  @Override
  public CuisineProvider get() {
    return provideSearchViewModel(countryProvider.get());
  }

  public static CuisineProvider provideSearchViewModel(Country country) {
    return checkNotNullFromProvides(CountryModule.INSTANCE.provideCountryStrategy(country));
  }
}
