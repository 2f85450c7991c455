/*
 * Static helper that returns the ActionModeTracker from
 * PermissionBrokerModule.providePermissionHelper and rejects null.
 */
package app.home.di;

import app.auth.permission.ActionModeTracker;

@SuppressWarnings("all")
public final class ProvideActionModeTrackerFactory {
  public static ActionModeTracker provideActionModeTracker() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PermissionBrokerModule.INSTANCE.providePermissionHelper());
  }
}
