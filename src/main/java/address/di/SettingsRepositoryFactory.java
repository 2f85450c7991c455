package address.di;

import app.config.AppConfiguration;
import app.config.Country;
import ui.autocomplete.SourceChecker;

/**
 * Supplies the SourceChecker that AddressModule builds from the app configuration and the country.
 */
public final class SettingsRepositoryFactory implements dagger.internal.Factory<SourceChecker> {
  private final javax.inject.Provider<AppConfiguration> settingsStoreProvider;

  private final javax.inject.Provider<Country> settingsProvider;

  public SettingsRepositoryFactory(javax.inject.Provider<AppConfiguration> settingsStoreProvider,
      javax.inject.Provider<Country> settingsProvider) {
    this.settingsStoreProvider = settingsStoreProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SourceChecker get() {
    return provideSettingsRepository(settingsStoreProvider.get(), settingsProvider.get());
  }

  public static SettingsRepositoryFactory create(
      javax.inject.Provider<AppConfiguration> settingsStoreProvider,
      javax.inject.Provider<Country> settingsProvider) {
    return new SettingsRepositoryFactory(settingsStoreProvider, settingsProvider);
  }

  /**
   * The AppConfiguration comes first and the Country second. The parameter names settingsStore and
   * settings refer to those types as they stand.
   */
  public static SourceChecker provideSettingsRepository(AppConfiguration settingsStore,
      Country settings) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.createSuggestionSourceChecker(settingsStore, settings));
  }
}
