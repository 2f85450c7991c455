/*
 * Builds a VersionPreference from a PreferenceFragmentCompat alone. get() draws the fragment from
 * the provider and passes it through newInstance to the constructor.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VersionSettingsFactory implements Factory<VersionPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public VersionSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static VersionSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new VersionSettingsFactory(fragmentProvider);
  }

  public static VersionPreference newInstance(PreferenceFragmentCompat fragment) {
    return new VersionPreference(fragment);
  }

  @Override
  public VersionPreference get() {
    // Nothing is cached, so each call returns a separate VersionPreference.
    return newInstance(fragmentProvider.get());
  }
}
