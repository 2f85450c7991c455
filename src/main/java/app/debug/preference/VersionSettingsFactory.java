package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a VersionPreference from a PreferenceFragmentCompat alone. Each get() creates a new one.
 */
public final class VersionSettingsFactory implements e_2<VersionPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public VersionSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static VersionSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new VersionSettingsFactory(fragmentProvider);
  }

  public static VersionPreference newInstance(PreferenceFragmentCompat fragment) {
    return new VersionPreference(fragment);
  }

  @Override
  public VersionPreference get() {
    // The fragment is resolved again on each call.
    return newInstance(fragmentProvider.get());
  }
}
