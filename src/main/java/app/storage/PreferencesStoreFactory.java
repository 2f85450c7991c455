/*
 * Dagger factory that builds a JsonPreferenceStore from SharedPreferences and a Gson instance. get
 * pulls one value from each provider, preferences first and then Gson, and passes both to
 * provideStore. provideStore creates a new store on every call and can be used without providers.
 */
package app.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements dagger.internal.Factory<JsonPreferenceStore> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public PreferencesStoreFactory(Provider<SharedPreferences> preferencesProviderParam,
      Provider<Gson> gsonProviderParam) {
    this.preferencesProvider = preferencesProviderParam;
    this.gsonProvider = gsonProviderParam;
  }

  public static PreferencesStoreFactory create(Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    return new PreferencesStoreFactory(preferencesProvider, gsonProvider);
  }

  @Override
  public JsonPreferenceStore get() {
    return provideStore(preferencesProvider.get(), gsonProvider.get());
  }

  public static JsonPreferenceStore provideStore(SharedPreferences preferences, Gson gson) {
    return new JsonPreferenceStore(preferences, gson);
  }
}
