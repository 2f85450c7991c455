package app.milalor;

import app.config.Country;
import app.coroutines.DispatcherProvider;
import app.country2.CountryCanonicalResolver;

import mb0.a_2;

import na0.e_2;

/**
 * Builds an AssembleCountriesUseCase from a canonical resolver, the current Country and a
 * DispatcherProvider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckoutStateFactory implements e_2<AssembleCountriesUseCase> {
  private final a_2<CountryCanonicalResolver> canonicalResolverProvider;

  private final a_2<Country> countryProvider;

  private final a_2<DispatcherProvider> dispatcherProvider;

  public CheckoutStateFactory(a_2<CountryCanonicalResolver> canonicalResolverProvider,
      a_2<Country> countryProvider, a_2<DispatcherProvider> dispatcherProvider) {
    this.canonicalResolverProvider = canonicalResolverProvider;
    this.countryProvider = countryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // All three providers are resolved on each call, so the Country passed in is whatever its
  // provider yields at that moment. Nothing is cached.
  @Override
  public AssembleCountriesUseCase get() {
    return provide(canonicalResolverProvider.get(), countryProvider.get(), dispatcherProvider.get());
  }

  public static CheckoutStateFactory create(
      a_2<CountryCanonicalResolver> canonicalResolverProvider,
      a_2<Country> countryProvider, a_2<DispatcherProvider> dispatcherProvider) {
    return new CheckoutStateFactory(canonicalResolverProvider, countryProvider, dispatcherProvider);
  }

  // Argument order matches the AssembleCountriesUseCase constructor.
  public static AssembleCountriesUseCase provide(CountryCanonicalResolver canonicalResolver,
      Country country, DispatcherProvider dispatcherProvider) {
    return new AssembleCountriesUseCase(canonicalResolver, country, dispatcherProvider);
  }
}
