/*
 * Static helper that builds the PermissionResultRelay from a dagger.Lazy callback. The callback is
 * passed still unresolved, so the PermissionCallback is computed only on the Lazy's first get.
 */
package app.home.di;

import app.auth.permission.PermissionResultRelay;
import app.location.PermissionCallback;

@SuppressWarnings("all")
public final class ProvidePermissionResultRelayFactory {
  public static PermissionResultRelay providePermissionResultRelay(dagger.Lazy<PermissionCallback> callback) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PermissionBrokerModule.INSTANCE.providePermissionBroker(callback));
  }
}
