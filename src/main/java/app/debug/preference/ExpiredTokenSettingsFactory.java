/*
 * Supplies an ExpiredTokenPreference from a PreferenceFragmentCompat. get() fetches the fragment
 * and newInstance calls the constructor with it, giving a new object per call.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ExpiredTokenSettingsFactory implements Factory<ExpiredTokenPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public ExpiredTokenSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * create() only wraps the provider; no fragment is fetched until get() runs.
   */
  public static ExpiredTokenSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new ExpiredTokenSettingsFactory(fragmentProvider);
  }

  public static ExpiredTokenPreference newInstance(PreferenceFragmentCompat fragment) {
    return new ExpiredTokenPreference(fragment);
  }

  @Override
  public ExpiredTokenPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
