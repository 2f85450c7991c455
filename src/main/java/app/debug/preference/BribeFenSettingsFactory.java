/*
 * Exposes two static entry points alongside get(). create() wraps a fragment provider in a new
 * factory, and newInstance() builds the preference straight from a fragment without any provider.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a BribeFenPreference from a PreferenceFragmentCompat alone. Each get() returns a
 * new instance.
 */
public final class BribeFenSettingsFactory implements Factory<BribeFenPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public BribeFenSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static BribeFenSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new BribeFenSettingsFactory(fragmentProvider);
  }

  public static BribeFenPreference newInstance(PreferenceFragmentCompat fragment) {
    return new BribeFenPreference(fragment);
  }

  @Override
  public BribeFenPreference get() {
    // The provider is queried at each call, so the fragment used is whatever it returns at that
    // moment.
    return newInstance(fragmentProvider.get());
  }
}
