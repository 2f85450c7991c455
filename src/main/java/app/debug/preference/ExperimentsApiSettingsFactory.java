/*
 * Builds an ExperimentsApiPreference from a PreferenceFragmentCompat alone. get() draws the
 * fragment from the provider and passes it through newInstance to the constructor.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ExperimentsApiSettingsFactory implements Factory<ExperimentsApiPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public ExperimentsApiSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static ExperimentsApiSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new ExperimentsApiSettingsFactory(fragmentProvider);
  }

  public static ExperimentsApiPreference newInstance(PreferenceFragmentCompat fragment) {
    return new ExperimentsApiPreference(fragment);
  }

  @Override
  public ExperimentsApiPreference get() {
    // No instance is cached, so repeated calls return separate preferences.
    return newInstance(fragmentProvider.get());
  }
}
