/*
 * Offers only a static call that asks the given PreferencesModule for its DebugPreferences. There
 * is no instance and no get().
 */
package app.di6;

import app.prefs.DebugPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DebugPreferencesFactory {
  public static DebugPreferences provideConfig(PreferencesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRenvaLioPreferencesInstance());
  }
}
