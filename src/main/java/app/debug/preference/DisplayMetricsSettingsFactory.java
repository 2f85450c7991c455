package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a DisplayMetricsPreference from a PreferenceFragmentCompat alone. Each get() returns a
 * new instance.
 */
public final class DisplayMetricsSettingsFactory implements e_2<DisplayMetricsPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public DisplayMetricsSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static DisplayMetricsSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new DisplayMetricsSettingsFactory(fragmentProvider);
  }

  public static DisplayMetricsPreference newInstance(PreferenceFragmentCompat fragment) {
    // Lets callers that already hold a fragment skip the source.
    return new DisplayMetricsPreference(fragment);
  }

  @Override
  public DisplayMetricsPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
