/*
 * Supplies an AppSettingsPreference whose only input is a PreferenceFragmentCompat. get() resolves
 * the fragment provider and newInstance calls the constructor.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppSettingsFactory implements Factory<AppSettingsPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public AppSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static AppSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new AppSettingsFactory(fragmentProvider);
  }

  public static AppSettingsPreference newInstance(PreferenceFragmentCompat fragment) {
    return new AppSettingsPreference(fragment);
  }

  @Override
  public AppSettingsPreference get() {
    // The fragment is fetched anew on every call, and every call yields a new preference object.
    return newInstance(fragmentProvider.get());
  }
}
