package app.debug;

import com.renvalio.debug.DebugFragment;

import java.util.Set;

import app.debug.preference.DebugPreference;

public final class DebugFragmentInjector {
  /**
   * Named experiments, but this set fills the fragment's debugPreferences field.
   */
  public static void injectExperiments(DebugFragment target,
      Set<DebugPreference> experiments) {
    target.debugPreferences = experiments;
  }
}
