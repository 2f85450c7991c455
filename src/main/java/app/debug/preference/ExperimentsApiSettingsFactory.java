package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds an ExperimentsApiPreference from a PreferenceFragmentCompat alone. Each get() creates a
 * new one.
 */
public final class ExperimentsApiSettingsFactory implements e_2<ExperimentsApiPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public ExperimentsApiSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static ExperimentsApiSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new ExperimentsApiSettingsFactory(fragmentProvider);
  }

  public static ExperimentsApiPreference newInstance(PreferenceFragmentCompat fragment) {
    return new ExperimentsApiPreference(fragment);
  }

  @Override
  public ExperimentsApiPreference get() {
    // The fragment is resolved again on every call and is never held here.
    return newInstance(fragmentProvider.get());
  }
}
