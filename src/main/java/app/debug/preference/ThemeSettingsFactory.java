package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a ThemePreference from a PreferenceFragmentCompat alone. Each get() returns a new
 * instance.
 */
public final class ThemeSettingsFactory implements e_2<ThemePreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public ThemeSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static ThemeSettingsFactory create(a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new ThemeSettingsFactory(fragmentProvider);
  }

  /**
   * Lets callers pass a fragment they have already resolved.
   */
  public static ThemePreference newInstance(PreferenceFragmentCompat fragment) {
    return new ThemePreference(fragment);
  }

  @Override
  public ThemePreference get() {
    return newInstance(fragmentProvider.get());
  }
}
