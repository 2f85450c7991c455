/*
 * Static helper that asks ServicesModule.provideCountryConfig for a SourceChecker built from the
 * app configuration and country, and rejects a null result.
 */
package app.home.di;

import app.config.AppConfiguration;
import app.config.Country;

import ui.autocomplete.SourceChecker;

@SuppressWarnings("all")
public final class ProvideSourceCheckerFactory {
  public static SourceChecker provideSourceChecker(AppConfiguration configuration, Country country) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.provideCountryConfig(configuration, country));
  }
}
