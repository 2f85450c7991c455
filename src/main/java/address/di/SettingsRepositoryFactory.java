/*
 * Dagger factory that builds a SourceChecker from AppConfiguration and Country through
 * AddressModule.INSTANCE.createSuggestionSourceChecker. get() resolves both providers on each call
 * and delegates to provideSettingsRepository, which turns a null result into a
 * NullPointerException.
 */
package address.di;

import app.config.AppConfiguration;
import app.config.Country;
import ui.autocomplete.SourceChecker;

public final class SettingsRepositoryFactory implements dagger.internal.Factory<SourceChecker> {
  private final javax.inject.Provider<AppConfiguration> appConfigurationProvider;

  private final javax.inject.Provider<Country> countryProvider;

  public SettingsRepositoryFactory(javax.inject.Provider<AppConfiguration> appConfigurationProvider,
      javax.inject.Provider<Country> countryProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public SourceChecker get() {
    // Unscoped by itself; DaggerAddressComponent's DoubleCheck wrapper makes this run once per
    // component.
    return provideSettingsRepository(appConfigurationProvider.get(), countryProvider.get());
  }

  public static SettingsRepositoryFactory create(
      javax.inject.Provider<AppConfiguration> appConfigurationProvider,
      javax.inject.Provider<Country> countryProvider) {
    return new SettingsRepositoryFactory(appConfigurationProvider, countryProvider);
  }

  /**
   * Parameter names do not follow the types: settingsStore is the AppConfiguration and settings
   * the Country, passed in that order.
   */
  public static SourceChecker provideSettingsRepository(AppConfiguration settingsStore,
      Country settings) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.createSuggestionSourceChecker(settingsStore, settings));
  }
}
