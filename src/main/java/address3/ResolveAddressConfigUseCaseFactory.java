/*
 * Builds a ResolveAddressConfigUseCase from three providers: the prepopulated address resolver,
 * the geocoding action use case and the error code action use case. The last two are themselves
 * built by ResolveGeocodingActionUseCaseFactory and DisplayErrorCodeActionUseCaseFactory when
 * their providers are those factories.
 */
package address3;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Dagger factory for ResolveAddressConfigUseCase in the address form's graph. */
public final class ResolveAddressConfigUseCaseFactory implements Factory<ResolveAddressConfigUseCase> {
  /**
   * Kept as providers, so each dependency is resolved only when get() runs, not when the factory
   * is created.
   */
  private final Provider<PrepopulatedAddressResolver> prepopulatedAddressResolver;
  private final Provider<ResolveGeocodingActionUseCase> resolveGeocodingActionUseCase;
  private final Provider<DisplayErrorCodeActionUseCase> displayErrorCodeActionUseCase;

  private ResolveAddressConfigUseCaseFactory(Provider<PrepopulatedAddressResolver> prepopulatedAddressResolver, Provider<ResolveGeocodingActionUseCase> resolveGeocodingActionUseCase, Provider<DisplayErrorCodeActionUseCase> displayErrorCodeActionUseCase) {
    this.prepopulatedAddressResolver = prepopulatedAddressResolver;
    this.resolveGeocodingActionUseCase = resolveGeocodingActionUseCase;
    this.displayErrorCodeActionUseCase = displayErrorCodeActionUseCase;
  }

  public static ResolveAddressConfigUseCaseFactory create(Provider<PrepopulatedAddressResolver> prepopulatedAddressResolver, Provider<ResolveGeocodingActionUseCase> resolveGeocodingActionUseCase, Provider<DisplayErrorCodeActionUseCase> displayErrorCodeActionUseCase) {
    return new ResolveAddressConfigUseCaseFactory(prepopulatedAddressResolver, resolveGeocodingActionUseCase, displayErrorCodeActionUseCase);
  }

  @Override
  public ResolveAddressConfigUseCase get() {
    // Passes the three values positionally in constructor order: resolver, geocoding use case,
    // error code use case. Each call yields a new use case.
    return new ResolveAddressConfigUseCase(prepopulatedAddressResolver.get(), resolveGeocodingActionUseCase.get(), displayErrorCodeActionUseCase.get());
  }
}
