/*
 * Sets a CountryFlagPreferences value into the flagPreferenceFactory field of DebugFlagsFragment;
 * a repeated call overwrites it.
 */
package app.dagger.order;

import app.flags.CountryFlagPreferences;

public final class ConfigInjector {
  public static void injectFlagPreferenceFactory(DebugFlagsFragment instance, CountryFlagPreferences flagPreferences) {
    instance.flagPreferenceFactory = flagPreferences;
  }
}
