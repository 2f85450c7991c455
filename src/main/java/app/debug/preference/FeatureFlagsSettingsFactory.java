/*
 * Creates a FeatureFlagsPreference from a PreferenceFragmentCompat and a Country. get() requests
 * the fragment and then the country from their providers and passes both through newInstance to
 * the constructor, so each call returns a new preference.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.config.Country;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeatureFlagsSettingsFactory implements Factory<FeatureFlagsPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<Country> countryProvider;

  public FeatureFlagsSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Country> countryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.countryProvider = countryProvider;
  }

  public static FeatureFlagsSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider, Provider<Country> countryProvider) {
    return new FeatureFlagsSettingsFactory(fragmentProvider, countryProvider);
  }

  public static FeatureFlagsPreference newInstance(PreferenceFragmentCompat fragment,
      Country client) {
    // The Country is passed second, under the name client, matching the constructor's order.
    return new FeatureFlagsPreference(fragment, client);
  }

  @Override
  public FeatureFlagsPreference get() {
    return newInstance(fragmentProvider.get(), countryProvider.get());
  }
}
