package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds an AppSettingsPreference from a PreferenceFragmentCompat alone. Each get() creates a new
 * one.
 */
public final class AppSettingsFactory implements e_2<AppSettingsPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public AppSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static AppSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new AppSettingsFactory(fragmentProvider);
  }

  public static AppSettingsPreference newInstance(PreferenceFragmentCompat fragment) {
    return new AppSettingsPreference(fragment);
  }

  @Override
  public AppSettingsPreference get() {
    // The fragment is looked up on each call.
    return newInstance(fragmentProvider.get());
  }
}
