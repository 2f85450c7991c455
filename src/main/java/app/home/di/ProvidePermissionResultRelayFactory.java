package app.home.di;

import app.auth.permission.PermissionResultRelay;
import app.location.PermissionCallback;

@SuppressWarnings("all")
public final class ProvidePermissionResultRelayFactory {
  /**
   * Hands the callback provider through without calling it. Resolving it is left to
   * PermissionBrokerModule.
   */
  public static PermissionResultRelay providePermissionResultRelay(ma0.a_2<PermissionCallback> callback) {
    return na0.h_2.e(PermissionBrokerModule.INSTANCE.providePermissionBroker(callback));
  }
}
