/*
 * Builds ResolveMapValidationConfigurationUseCase from a CountryMapCenter. The get method takes a
 * center from the provider on each call and passes it to newInstance. The static create method and
 * the public constructor both wrap the same provider.
 */
package app.location.map;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds the use case that reads the map screen's configuration from its intent, over the
 * country's map centre.
 */
public final class ResolveMapValidationConfigurationUseCaseFactory
    implements Factory<ResolveMapValidationConfigurationUseCase> {
  /**
   * Despite its name, this provider yields a CountryMapCenter, which is handed unchanged to the
   * use case.
   */
  private final Provider<CountryMapCenter> defaultMapLocationProvider;

  public ResolveMapValidationConfigurationUseCaseFactory(
      Provider<CountryMapCenter> defaultMapLocationProvider) {
    this.defaultMapLocationProvider = defaultMapLocationProvider;
  }

  @Override
  public ResolveMapValidationConfigurationUseCase get() {
    // A new use case is built on every call, over whatever center the provider gives then.
    return newInstance(defaultMapLocationProvider.get());
  }

  public static ResolveMapValidationConfigurationUseCaseFactory create(
      Provider<CountryMapCenter> defaultMapLocationProvider) {
    return new ResolveMapValidationConfigurationUseCaseFactory(defaultMapLocationProvider);
  }

  public static ResolveMapValidationConfigurationUseCase newInstance(
      CountryMapCenter defaultMapLocationProvider) {
    return new ResolveMapValidationConfigurationUseCase(defaultMapLocationProvider);
  }
}
