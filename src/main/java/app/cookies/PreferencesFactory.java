package app.cookies;

import android.content.SharedPreferences;

import app.coroutines.DispatcherProvider;

import mb0.a_2;

import na0.e_2;

/**
 * Supplies the cookies preference repository, backed by SharedPreferences and a
 * DispatcherProvider.
 */
public final class PreferencesFactory implements e_2<CookiesPreferenceRepository> {

  private final a_2<SharedPreferences> sharedPreferencesProvider;

  private final a_2<DispatcherProvider> storeProvider;

  public PreferencesFactory(a_2<SharedPreferences> sharedPreferencesProvider, a_2<DispatcherProvider> storeProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.storeProvider = storeProvider;
  }

  public static PreferencesFactory create(a_2<SharedPreferences> sharedPreferencesProvider,
      a_2<DispatcherProvider> storeProvider) {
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
