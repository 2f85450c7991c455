/*
 * Member injector that writes the set of DebugPreference entries straight into DebugFragment's
 * debugPreferences field, which must therefore be non-private.
 */
package app.debug;

import com.renvalio.debug.DebugFragment;

import java.util.Set;

import app.debug.preference.DebugPreference;

public final class DebugFragmentInjector {
  public static void injectDebugPreferences(DebugFragment target,
      Set<DebugPreference> debugPreferences) {
    target.debugPreferences = debugPreferences;
  }
}
