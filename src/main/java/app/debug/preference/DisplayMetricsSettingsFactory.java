/*
 * Supplies a DisplayMetricsPreference whose only dependency is a PreferenceFragmentCompat. get()
 * resolves the provider and delegates construction to newInstance.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DisplayMetricsSettingsFactory implements Factory<DisplayMetricsPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public DisplayMetricsSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static DisplayMetricsSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new DisplayMetricsSettingsFactory(fragmentProvider);
  }

  public static DisplayMetricsPreference newInstance(PreferenceFragmentCompat fragment) {
    return new DisplayMetricsPreference(fragment);
  }

  @Override
  public DisplayMetricsPreference get() {
    // The fragment provider is asked on every call, and every call produces a new preference.
    return newInstance(fragmentProvider.get());
  }
}
