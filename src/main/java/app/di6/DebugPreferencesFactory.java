package app.di6;

import app.prefs.DebugPreferences;

import na0.e_2;
import na0.h_2;

public final class DebugPreferencesFactory implements e_2<DebugPreferences> {
  /**
   * This is the only entry point, and the caller supplies the PreferencesModule.
   */
  public static DebugPreferences provideConfig(PreferencesModule instance) {
    return h_2.e(instance.provideDebugPreferences());
  }
}
