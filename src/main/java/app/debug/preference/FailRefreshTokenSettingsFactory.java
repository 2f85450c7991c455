/*
 * Builds a FailRefreshTokenPreference from a PreferenceFragmentCompat. get() resolves the fragment
 * provider and newInstance hands the value to the constructor.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FailRefreshTokenSettingsFactory implements Factory<FailRefreshTokenPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public FailRefreshTokenSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Constructing the factory does not touch the provider; the fragment is first requested when
   * get() is called.
   */
  public static FailRefreshTokenSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new FailRefreshTokenSettingsFactory(fragmentProvider);
  }

  public static FailRefreshTokenPreference newInstance(PreferenceFragmentCompat fragment) {
    return new FailRefreshTokenPreference(fragment);
  }

  @Override
  public FailRefreshTokenPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
