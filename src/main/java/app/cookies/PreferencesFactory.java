/*
 * Dagger factory that builds a CookiesPreferenceRepository from SharedPreferences and a
 * DispatcherProvider. The constructor and create() only store the two providers; get() resolves
 * them in that order and hands the instances to providePreferences, which constructs a new
 * repository each time.
 */
package app.cookies;

import android.content.SharedPreferences;

import app.coroutines.DispatcherProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferencesFactory implements Factory<CookiesPreferenceRepository> {

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public PreferencesFactory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  public static PreferencesFactory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new PreferencesFactory(sharedPreferencesProvider, dispatcherProviderProvider);
  }

  /**
   * The first parameter, despite its name, is the SharedPreferences instance itself rather than a
   * Provider.
   */
  public static CookiesPreferenceRepository providePreferences(SharedPreferences sharedPreferencesProvider,
      DispatcherProvider dispatcherProvider) {
    // The DispatcherProvider goes second, matching the constructor.
    return new CookiesPreferenceRepository(sharedPreferencesProvider, dispatcherProvider);
  }

  @Override
  public CookiesPreferenceRepository get() {
    // Resolution happens per call, so neither dependency is touched until a repository is needed.
    return providePreferences(sharedPreferencesProvider.get(), dispatcherProviderProvider.get());
  }

}
