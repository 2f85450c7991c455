package app.di6;

import app.config.AppConfiguration;
import app.config.AppVersion;
import app.config.Country;
import app.prefs.AppPreferences;
import features.config.Properties;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Produces the Properties type that RemoteConfigFactory takes, via
 * createDorreRioProperties on the static DorreRioModule.instance.
 */
public final class PropertiesFactory implements e_2<Properties> {
  private final a_2<AppConfiguration> appConfigurationProvider;

  private final a_2<Country> countryProvider;

  private final a_2<AppVersion> appVersionProvider;

  private final a_2<AppPreferences> preferencesProvider;

  public PropertiesFactory(a_2<AppConfiguration> appConfigurationProvider, a_2<Country> countryProvider,
      a_2<AppVersion> appVersionProvider, a_2<AppPreferences> preferencesProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.countryProvider = countryProvider;
    this.appVersionProvider = appVersionProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Properties get() {
    // Four dependencies are fetched per call in argument order, and none is stored. Each get()
    // therefore rebuilds from whatever the sources return at that moment.
    return provideCartStore(appConfigurationProvider.get(), countryProvider.get(), appVersionProvider.get(), preferencesProvider.get());
  }

  public static PropertiesFactory create(a_2<AppConfiguration> appConfigurationProvider,
      a_2<Country> countryProvider, a_2<AppVersion> appVersionProvider,
      a_2<AppPreferences> preferencesProvider) {
    return new PropertiesFactory(appConfigurationProvider, countryProvider, appVersionProvider, preferencesProvider);
  }

  public static Properties provideCartStore(AppConfiguration appConfiguration, Country country,
      AppVersion appVersion, AppPreferences preferences) {
    return h_2.e(DorreRioModule.instance.createDorreRioProperties(appConfiguration, country, appVersion, preferences));
  }
}
