package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.config.Country;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a FeatureFlagsPreference from the fragment and a Country. Each get() yields a new
 * instance.
 */
public final class FeatureFlagsSettingsFactory implements e_2<FeatureFlagsPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  /**
   * Supplies the Country, which the preference receives as client.
   */
  private final a_2<Country> clientProvider;

  public FeatureFlagsSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Country> clientProvider) {
    this.fragmentProvider = fragmentProvider;
    this.clientProvider = clientProvider;
  }

  public static FeatureFlagsSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider, a_2<Country> clientProvider) {
    return new FeatureFlagsSettingsFactory(fragmentProvider, clientProvider);
  }

  public static FeatureFlagsPreference newInstance(PreferenceFragmentCompat fragment,
      Country client) {
    return new FeatureFlagsPreference(fragment, client);
  }

  @Override
  public FeatureFlagsPreference get() {
    // Both sources are resolved again on each call.
    return newInstance(fragmentProvider.get(), clientProvider.get());
  }
}
