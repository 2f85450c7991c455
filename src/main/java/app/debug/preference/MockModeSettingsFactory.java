/*
 * Supplies a MockModePreference built only from a PreferenceFragmentCompat. get() resolves the
 * fragment and delegates to newInstance, which calls the constructor.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MockModeSettingsFactory implements Factory<MockModePreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public MockModeSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static MockModeSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new MockModeSettingsFactory(fragmentProvider);
  }

  public static MockModePreference newInstance(PreferenceFragmentCompat fragment) {
    return new MockModePreference(fragment);
  }

  @Override
  public MockModePreference get() {
    // Each call creates a new preference, and nothing is stored between calls.
    return newInstance(fragmentProvider.get());
  }
}
