/*
 * Builds a ClearDebugSettingsPreference from a PreferenceFragmentCompat and a RestartTarget. get()
 * fetches both from their providers, fragment first, and newInstance hands them to the
 * constructor, creating a new preference per call.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.checkout.di4.RestartTarget;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ClearDebugSettingsFactory implements Factory<ClearDebugSettingsPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  /**
   * The same RestartTarget type also feeds the api-server and release-track factories in this
   * package.
   */
  private final Provider<RestartTarget> restartTargetProvider;

  public ClearDebugSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<RestartTarget> restartTargetProvider) {
    this.fragmentProvider = fragmentProvider;
    this.restartTargetProvider = restartTargetProvider;
  }

  public static ClearDebugSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<RestartTarget> restartTargetProvider) {
    return new ClearDebugSettingsFactory(fragmentProvider, restartTargetProvider);
  }

  public static ClearDebugSettingsPreference newInstance(PreferenceFragmentCompat fragment,
      RestartTarget settings) {
    return new ClearDebugSettingsPreference(fragment, settings);
  }

  @Override
  public ClearDebugSettingsPreference get() {
    // There is no caching: two calls give two distinct preferences.
    return newInstance(fragmentProvider.get(), restartTargetProvider.get());
  }
}
