package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.checkout.di4.RestartTarget;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a new ClearDebugSettingsPreference from the fragment and a RestartTarget on every get().
 */
public final class ClearDebugSettingsFactory implements e_2<ClearDebugSettingsPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  /**
   * Supplies the RestartTarget, which the preference receives as settings.
   */
  private final a_2<RestartTarget> settingsProvider;

  public ClearDebugSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<RestartTarget> settingsProvider) {
    this.fragmentProvider = fragmentProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ClearDebugSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<RestartTarget> settingsProvider) {
    return new ClearDebugSettingsFactory(fragmentProvider, settingsProvider);
  }

  public static ClearDebugSettingsPreference newInstance(PreferenceFragmentCompat fragment,
      RestartTarget settings) {
    return new ClearDebugSettingsPreference(fragment, settings);
  }

  @Override
  public ClearDebugSettingsPreference get() {
    // Both sources are resolved on every call, fragment first.
    return newInstance(fragmentProvider.get(), settingsProvider.get());
  }
}
