/*
 * Builds an AssembleCountriesUseCase from a CountryCanonicalResolver, the current Country and a
 * DispatcherProvider. The constructor or create stores the three providers; get resolves them and
 * calls the static provide, which constructs the use case itself.
 */
package app.milalor;

import app.config.Country;
import app.coroutines.DispatcherProvider;
import app.country2.CountryCanonicalResolver;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckoutStateFactory implements Factory<AssembleCountriesUseCase> {
  private final Provider<CountryCanonicalResolver> canonicalResolverProvider;

  private final Provider<Country> countryProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public CheckoutStateFactory(Provider<CountryCanonicalResolver> canonicalResolverProvider,
      Provider<Country> countryProvider, Provider<DispatcherProvider> dispatcherProvider) {
    this.canonicalResolverProvider = canonicalResolverProvider;
    this.countryProvider = countryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AssembleCountriesUseCase get() {
    // Resolves all three providers on each call, so every get returns a new use case.
    return provide(canonicalResolverProvider.get(), countryProvider.get(), dispatcherProvider.get());
  }

  public static CheckoutStateFactory create(
      Provider<CountryCanonicalResolver> canonicalResolverProvider,
      Provider<Country> countryProvider, Provider<DispatcherProvider> dispatcherProvider) {
    return new CheckoutStateFactory(canonicalResolverProvider, countryProvider, dispatcherProvider);
  }

  public static AssembleCountriesUseCase provide(CountryCanonicalResolver canonicalResolver,
      Country country, DispatcherProvider dispatcherProvider) {
    // Constructs the use case directly, with no module call and no null check, unlike the help
    // centre factories.
    return new AssembleCountriesUseCase(canonicalResolver, country, dispatcherProvider);
  }
}
