/*
 * Supplies a ThemePreference whose only input is a PreferenceFragmentCompat. get() resolves the
 * fragment and newInstance calls the constructor with it.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ThemeSettingsFactory implements Factory<ThemePreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public ThemeSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static ThemeSettingsFactory create(Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new ThemeSettingsFactory(fragmentProvider);
  }

  public static ThemePreference newInstance(PreferenceFragmentCompat fragment) {
    return new ThemePreference(fragment);
  }

  @Override
  public ThemePreference get() {
    // A new ThemePreference is made on every call, using the fragment the provider returns at that
    // time.
    return newInstance(fragmentProvider.get());
  }
}
