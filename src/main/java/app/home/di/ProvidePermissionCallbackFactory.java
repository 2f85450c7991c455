package app.home.di;

import app.location.PermissionCallback;

import permissions.PermissionCompatUtil;

/**
 * Keeps a provider of PermissionCompatUtil. get() resolves it on every call, then asks
 * ServicesModule for the callback.
 */
@SuppressWarnings("all")
public final class ProvidePermissionCallbackFactory implements na0.e_2<PermissionCallback> {
  private final mb0.a_2<PermissionCompatUtil> sessionProvider;

  public ProvidePermissionCallbackFactory(mb0.a_2<PermissionCompatUtil> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static ProvidePermissionCallbackFactory create(mb0.a_2<PermissionCompatUtil> sessionProvider) {
    return new ProvidePermissionCallbackFactory(sessionProvider);
  }

  /**
   * Static form for callers that already hold the util.
   */
  public static PermissionCallback providePermissionCallback(PermissionCompatUtil provider) {
    return na0.h_2.e(ServicesModule.INSTANCE.providePermissionRequester(provider));
  }

  @Override
  public PermissionCallback get() {
    return providePermissionCallback(sessionProvider.get());
  }
}
