package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a MockModePreference from a PreferenceFragmentCompat alone. Each get() returns a new
 * instance.
 */
public final class MockModeSettingsFactory implements e_2<MockModePreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public MockModeSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static MockModeSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new MockModeSettingsFactory(fragmentProvider);
  }

  public static MockModePreference newInstance(PreferenceFragmentCompat fragment) {
    // Lets callers that already hold a fragment skip the source entirely.
    return new MockModePreference(fragment);
  }

  @Override
  public MockModePreference get() {
    return newInstance(fragmentProvider.get());
  }
}
