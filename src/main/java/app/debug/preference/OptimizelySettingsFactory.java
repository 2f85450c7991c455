package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds an OptimizelyPreference from a PreferenceFragmentCompat alone. Each get() creates a new
 * one.
 */
public final class OptimizelySettingsFactory implements e_2<OptimizelyPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public OptimizelySettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static OptimizelySettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new OptimizelySettingsFactory(fragmentProvider);
  }

  public static OptimizelyPreference newInstance(PreferenceFragmentCompat fragment) {
    // Lets callers pass a fragment they have already resolved.
    return new OptimizelyPreference(fragment);
  }

  @Override
  public OptimizelyPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
