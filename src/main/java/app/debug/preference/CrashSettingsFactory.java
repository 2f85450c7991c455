/*
 * Supplies a CrashPreference built from nothing but a PreferenceFragmentCompat. get() forwards the
 * provided fragment to newInstance, which calls the constructor.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashSettingsFactory implements Factory<CrashPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public CrashSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static CrashSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new CrashSettingsFactory(fragmentProvider);
  }

  public static CrashPreference newInstance(PreferenceFragmentCompat fragment) {
    return new CrashPreference(fragment);
  }

  @Override
  public CrashPreference get() {
    // A new CrashPreference is created on each call, and nothing is kept between calls.
    return newInstance(fragmentProvider.get());
  }
}
