/*
 * Builds the preference type this factory declares from a PreferenceFragmentCompat alone. get()
 * fetches the fragment from its provider and newInstance passes it to the constructor.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OptimizelySettingsFactory implements Factory<OptimizelyPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public OptimizelySettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static OptimizelySettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new OptimizelySettingsFactory(fragmentProvider);
  }

  public static OptimizelyPreference newInstance(PreferenceFragmentCompat fragment) {
    return new OptimizelyPreference(fragment);
  }

  @Override
  public OptimizelyPreference get() {
    // There is no caching: every call constructs a new preference with whatever fragment the
    // provider returns.
    return newInstance(fragmentProvider.get());
  }
}
