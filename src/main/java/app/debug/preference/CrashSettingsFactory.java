package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a CrashPreference from a PreferenceFragmentCompat alone. Each get() creates a new one.
 */
public final class CrashSettingsFactory implements e_2<CrashPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public CrashSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static CrashSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new CrashSettingsFactory(fragmentProvider);
  }

  public static CrashPreference newInstance(PreferenceFragmentCompat fragment) {
    return new CrashPreference(fragment);
  }

  @Override
  public CrashPreference get() {
    // The fragment is looked up on each call.
    return newInstance(fragmentProvider.get());
  }
}
