/*
 * Produces an ApiServerPreference from a PreferenceFragmentCompat, a Set of CountryEnvironment
 * values and a RestartTarget. get() pulls one value from each of the three providers and passes
 * them to newInstance, which constructs a new preference each time.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import app.checkout.di4.RestartTarget;

import app.config2.CountryEnvironment;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiServerSettingsFactory implements Factory<ApiServerPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  /**
   * The whole set comes from one provider call per get(); this factory neither copies nor filters
   * it.
   */
  private final Provider<Set<CountryEnvironment>> pluginsProvider;

  private final Provider<RestartTarget> restartTargetProvider;

  public ApiServerSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Set<CountryEnvironment>> pluginsProvider,
      Provider<RestartTarget> restartTargetProvider) {
    this.fragmentProvider = fragmentProvider;
    this.pluginsProvider = pluginsProvider;
    this.restartTargetProvider = restartTargetProvider;
  }

  public static ApiServerSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<Set<CountryEnvironment>> pluginsProvider,
      Provider<RestartTarget> restartTargetProvider) {
    return new ApiServerSettingsFactory(fragmentProvider, pluginsProvider, restartTargetProvider);
  }

  public static ApiServerPreference newInstance(PreferenceFragmentCompat fragment,
      Set<CountryEnvironment> plugins, RestartTarget settings) {
    // Order matters here: the fragment, then the set, then the RestartTarget, matching the
    // constructor's parameters.
    return new ApiServerPreference(fragment, plugins, settings);
  }

  @Override
  public ApiServerPreference get() {
    return newInstance(fragmentProvider.get(), pluginsProvider.get(), restartTargetProvider.get());
  }
}
