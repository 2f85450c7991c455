/*
 * Creates a ReleaseTrackPreference from a PreferenceFragmentCompat and a RestartTarget. get()
 * pulls the fragment and then the restart target from their providers. newInstance passes both to
 * the constructor, so each call yields a new preference.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.checkout.di4.RestartTarget;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReleaseTrackSettingsFactory implements Factory<ReleaseTrackPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<RestartTarget> restartTargetProvider;

  public ReleaseTrackSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<RestartTarget> restartTargetProvider) {
    this.fragmentProvider = fragmentProvider;
    this.restartTargetProvider = restartTargetProvider;
  }

  public static ReleaseTrackSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<RestartTarget> restartTargetProvider) {
    return new ReleaseTrackSettingsFactory(fragmentProvider, restartTargetProvider);
  }

  public static ReleaseTrackPreference newInstance(PreferenceFragmentCompat fragment,
      RestartTarget settings) {
    // The RestartTarget is handed over second, under the name settings, in the constructor's
    // parameter order.
    return new ReleaseTrackPreference(fragment, settings);
  }

  @Override
  public ReleaseTrackPreference get() {
    return newInstance(fragmentProvider.get(), restartTargetProvider.get());
  }
}
