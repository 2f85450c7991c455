/*
 * Builds a DemoPushNotificationPreference from a PreferenceFragmentCompat. get() obtains the
 * fragment from its provider and newInstance passes it to the constructor, so each call returns a
 * distinct object.
 */
package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DemoPushNotificationSettingsFactory implements Factory<DemoPushNotificationPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  public DemoPushNotificationSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static DemoPushNotificationSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider) {
    return new DemoPushNotificationSettingsFactory(fragmentProvider);
  }

  /**
   * This can be called without a factory instance, by code that already holds the fragment.
   */
  public static DemoPushNotificationPreference newInstance(PreferenceFragmentCompat fragment) {
    return new DemoPushNotificationPreference(fragment);
  }

  @Override
  public DemoPushNotificationPreference get() {
    return newInstance(fragmentProvider.get());
  }
}
