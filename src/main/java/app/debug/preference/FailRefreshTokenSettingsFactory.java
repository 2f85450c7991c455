package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a FailRefreshTokenPreference that depends only on a PreferenceFragmentCompat.
 */
public final class FailRefreshTokenSettingsFactory implements e_2<FailRefreshTokenPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public FailRefreshTokenSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static FailRefreshTokenSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new FailRefreshTokenSettingsFactory(fragmentProvider);
  }

  public static FailRefreshTokenPreference newInstance(PreferenceFragmentCompat fragment) {
    return new FailRefreshTokenPreference(fragment);
  }

  @Override
  public FailRefreshTokenPreference get() {
    // The fragment is resolved on every call and is never captured at construction.
    return newInstance(fragmentProvider.get());
  }
}
