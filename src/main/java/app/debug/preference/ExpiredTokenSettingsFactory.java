package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds an ExpiredTokenPreference from a PreferenceFragmentCompat alone. Each get() returns a new
 * instance.
 */
public final class ExpiredTokenSettingsFactory implements e_2<ExpiredTokenPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public ExpiredTokenSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static ExpiredTokenSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new ExpiredTokenSettingsFactory(fragmentProvider);
  }

  public static ExpiredTokenPreference newInstance(PreferenceFragmentCompat fragment) {
    return new ExpiredTokenPreference(fragment);
  }

  @Override
  public ExpiredTokenPreference get() {
    // The fragment is resolved again on every call and is never held here.
    return newInstance(fragmentProvider.get());
  }
}
