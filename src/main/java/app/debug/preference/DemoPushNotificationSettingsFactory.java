package app.debug.preference;

import androidx.preference.PreferenceFragmentCompat;

import mb0.a_2;

import na0.e_2;

/**
 * Builds a DemoPushNotificationPreference from a PreferenceFragmentCompat alone. Each get()
 * creates a new one.
 */
public final class DemoPushNotificationSettingsFactory implements e_2<DemoPushNotificationPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  public DemoPushNotificationSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static DemoPushNotificationSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider) {
    return new DemoPushNotificationSettingsFactory(fragmentProvider);
  }

  public static DemoPushNotificationPreference newInstance(PreferenceFragmentCompat fragment) {
    return new DemoPushNotificationPreference(fragment);
  }

  @Override
  public DemoPushNotificationPreference get() {
    // The fragment is resolved on every call and is never kept by this class.
    return newInstance(fragmentProvider.get());
  }
}
