package app.cookies;

import android.content.SharedPreferences;

import app.coroutines.DispatcherProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies the cookies preference repository, backed by SharedPreferences and a
 * DispatcherProvider.
 */
public final class PreferencesFactory implements Factory<CookiesPreferenceRepository> {

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DispatcherProvider> storeProvider;

  public PreferencesFactory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<DispatcherProvider> storeProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.storeProvider = storeProvider;
  }

  public static PreferencesFactory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DispatcherProvider> storeProvider) {
    return new PreferencesFactory(sharedPreferencesProvider, storeProvider);
  }

  public static CookiesPreferenceRepository providePreferences(SharedPreferences sharedPreferencesProvider,
      DispatcherProvider storeProvider) {
    // storeProvider holds the DispatcherProvider and goes second, matching the constructor.
    return new CookiesPreferenceRepository(sharedPreferencesProvider, storeProvider);
  }

  @Override
  public CookiesPreferenceRepository get() {
    // Each get() creates a new repository, so any sharing must come from the scope that uses this
    // factory.
    return providePreferences(sharedPreferencesProvider.get(), storeProvider.get());
  }

}
