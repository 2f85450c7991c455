/*
 * Gathers the AppConfiguration, Country, AppVersion and AppPreferences from their providers on
 * every get() and hands them, in that order, to the static module. The factory holds only
 * providers, so creating it resolves nothing. Repeated get() calls rebuild the whole argument set
 * each time.
 */
package app.di6;

import app.config.AppConfiguration;
import app.config.AppVersion;
import app.config.Country;
import app.prefs.AppPreferences;
import features.config.Properties;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces the Properties type that RemoteConfigFactory takes, via
 * createDorreRioProperties on the static DorreRioModule.instance.
 */
public final class PropertiesFactory implements Factory<Properties> {
  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<Country> countryProvider;

  private final Provider<AppVersion> appVersionProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public PropertiesFactory(Provider<AppConfiguration> appConfigurationProvider, Provider<Country> countryProvider,
      Provider<AppVersion> appVersionProvider, Provider<AppPreferences> preferencesProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.countryProvider = countryProvider;
    this.appVersionProvider = appVersionProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Properties get() {
    // Lookups run left to right. The first provider to throw stops the rest, and no Properties is
    // built.
    return provideCartStore(appConfigurationProvider.get(), countryProvider.get(), appVersionProvider.get(), preferencesProvider.get());
  }

  public static PropertiesFactory create(Provider<AppConfiguration> appConfigurationProvider,
      Provider<Country> countryProvider, Provider<AppVersion> appVersionProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new PropertiesFactory(appConfigurationProvider, countryProvider, appVersionProvider, preferencesProvider);
  }

  /**
   * Static route for callers that already hold all four values. The module result is returned as
   * Properties, and a null result becomes a NullPointerException.
   */
  public static Properties provideCartStore(AppConfiguration appConfiguration, Country country,
      AppVersion appVersion, AppPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(DorreRioModule.INSTANCE.createDorreRioProperties(appConfiguration, country, appVersion, preferences));
  }
}
