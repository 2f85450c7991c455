package address.di;

import app.config.AppConfiguration;
import app.config.Country;
import ui.autocomplete.SourceChecker;

/**
 * Supplies the SourceChecker that AddressModule builds from the app configuration and the country.
 */
public final class SettingsRepositoryFactory implements na0.e_2<SourceChecker> {
  private final mb0.a_2<AppConfiguration> settingsStoreProvider;

  private final mb0.a_2<Country> settingsProvider;

  public SettingsRepositoryFactory(mb0.a_2<AppConfiguration> settingsStoreProvider,
      mb0.a_2<Country> settingsProvider) {
    this.settingsStoreProvider = settingsStoreProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SourceChecker get() {
    return provideSettingsRepository(settingsStoreProvider.get(), settingsProvider.get());
  }

  public static SettingsRepositoryFactory create(
      mb0.a_2<AppConfiguration> settingsStoreProvider,
      mb0.a_2<Country> settingsProvider) {
    return new SettingsRepositoryFactory(settingsStoreProvider, settingsProvider);
  }

  /**
   * The AppConfiguration comes first and the Country second. The parameter names settingsStore and
   * settings refer to those types as they stand.
   */
  public static SourceChecker provideSettingsRepository(AppConfiguration settingsStore,
      Country settings) {
    return na0.h_2.e(AddressModule.INSTANCE.createSuggestionSourceChecker(settingsStore, settings));
  }
}
