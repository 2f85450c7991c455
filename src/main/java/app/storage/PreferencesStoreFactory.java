package app.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import mb0.a_2;

/**
 * Both providers are read in get, not at construction, so the factory can be created before
 * SharedPreferences or Gson are available. Each get returns a new JsonPreferenceStore.
 */
public final class PreferencesStoreFactory implements na0.e_2<JsonPreferenceStore> {
  private final a_2<SharedPreferences> preferencesProvider;

  private final a_2<Gson> gsonProvider;

  public PreferencesStoreFactory(a_2<SharedPreferences> preferencesProviderParam,
      a_2<Gson> gsonProviderParam) {
    this.preferencesProvider = preferencesProviderParam;
    this.gsonProvider = gsonProviderParam;
  }

  public static PreferencesStoreFactory create(a_2<SharedPreferences> preferencesProvider,
      a_2<Gson> gsonProvider) {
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
