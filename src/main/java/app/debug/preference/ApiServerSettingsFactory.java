package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.checkout.di4.RestartTarget;

import app.config2.CountryEnvironment;

import java.util.Set;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a new ApiServerPreference from the fragment, a set of CountryEnvironment values and a
 * RestartTarget on every get().
 */
public final class ApiServerSettingsFactory implements e_2<ApiServerPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  /**
   * The set is passed on without copying or filtering, so an empty set reaches the preference as
   * it is.
   */
  private final a_2<Set<CountryEnvironment>> pluginsProvider;

  private final a_2<RestartTarget> settingsProvider;

  public ApiServerSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Set<CountryEnvironment>> pluginsProvider,
      a_2<RestartTarget> settingsProvider) {
    this.fragmentProvider = fragmentProvider;
    this.pluginsProvider = pluginsProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ApiServerSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<Set<CountryEnvironment>> pluginsProvider,
      a_2<RestartTarget> settingsProvider) {
    return new ApiServerSettingsFactory(fragmentProvider, pluginsProvider, settingsProvider);
  }

  public static ApiServerPreference newInstance(PreferenceFragmentCompat fragment,
      Set<CountryEnvironment> plugins, RestartTarget settings) {
    return new ApiServerPreference(fragment, plugins, settings);
  }

  @Override
  public ApiServerPreference get() {
    // All three sources are resolved on each call, left to right.
    return newInstance(fragmentProvider.get(), pluginsProvider.get(), settingsProvider.get());
  }
}
