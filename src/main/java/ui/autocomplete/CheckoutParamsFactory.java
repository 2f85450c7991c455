/*
 * Dagger-style factory for CheckoutParams: it keeps the two providers and reads each once per
 * get(), so every call returns a new CheckoutParams built from the configuration and country
 * current at that moment.
 */
package ui.autocomplete;

import app.config.AppConfiguration;
import app.config.Country;

/**
 * Builds a new CheckoutParams from the configuration and the country on each get().
 */
public final class CheckoutParamsFactory implements dagger.internal.Factory<CheckoutParams> {
  private final javax.inject.Provider<AppConfiguration> configurationProvider;

  private final javax.inject.Provider<Country> countryProvider;

  public CheckoutParamsFactory(javax.inject.Provider<AppConfiguration> configurationProvider,
      javax.inject.Provider<Country> countryProvider) {
    this.configurationProvider = configurationProvider;
    this.countryProvider = countryProvider;
  }

  /**
   * Equivalent to the constructor; neither calls the providers, so building the factory does no
   * work.
   */
  public static CheckoutParamsFactory create(javax.inject.Provider<AppConfiguration> configurationProvider,
      javax.inject.Provider<Country> countryProvider) {
    return new CheckoutParamsFactory(configurationProvider, countryProvider);
  }

  @Override
  public CheckoutParams get() {
    return new CheckoutParams(configurationProvider.get(), countryProvider.get());
  }
}
