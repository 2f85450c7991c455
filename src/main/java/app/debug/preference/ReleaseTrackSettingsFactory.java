package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.checkout.di4.RestartTarget;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a new ReleaseTrackPreference from the fragment and a RestartTarget on every get().
 */
public final class ReleaseTrackSettingsFactory implements e_2<ReleaseTrackPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  /**
   * Supplies the RestartTarget, which the preference receives as settings.
   */
  private final a_2<RestartTarget> settingsProvider;

  public ReleaseTrackSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<RestartTarget> settingsProvider) {
    this.fragmentProvider = fragmentProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ReleaseTrackSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<RestartTarget> settingsProvider) {
    return new ReleaseTrackSettingsFactory(fragmentProvider, settingsProvider);
  }

  public static ReleaseTrackPreference newInstance(PreferenceFragmentCompat fragment,
      RestartTarget settings) {
    return new ReleaseTrackPreference(fragment, settings);
  }

  @Override
  public ReleaseTrackPreference get() {
    // Both sources are resolved on every call, fragment first.
    return newInstance(fragmentProvider.get(), settingsProvider.get());
  }
}
