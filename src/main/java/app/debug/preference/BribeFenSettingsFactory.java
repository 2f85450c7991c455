package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a BribeFenPreference from a PreferenceFragmentCompat alone. Each get() returns a
 * new instance.
 */
public final class BribeFenSettingsFactory implements e_2<BribeFenPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public BribeFenSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static BribeFenSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new BribeFenSettingsFactory(fragmentProvider);
  }

  public static BribeFenPreference newInstance(PreferenceFragmentCompat fragment) {
    // Lets callers that already hold a fragment skip the source.
    return new BribeFenPreference(fragment);
  }

  @Override
  public BribeFenPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
