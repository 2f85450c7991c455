/*
 * Supplies a PermissionCallback by handing a PermissionCompatUtil to
 * ServicesModule.providePermissionRequester. The util is held as a provider and fetched again on
 * every get, so any caching depends on how that provider was wired. The result is checked for
 * null.
 */
package app.home.di;

import app.location.PermissionCallback;

import permissions.PermissionCompatUtil;

@SuppressWarnings("all")
public final class ProvidePermissionCallbackFactory implements dagger.internal.Factory<PermissionCallback> {
  private final javax.inject.Provider<PermissionCompatUtil> permissionCompatUtilProvider;

  public ProvidePermissionCallbackFactory(javax.inject.Provider<PermissionCompatUtil> permissionCompatUtilProvider) {
    this.permissionCompatUtilProvider = permissionCompatUtilProvider;
  }

  public static ProvidePermissionCallbackFactory create(javax.inject.Provider<PermissionCompatUtil> permissionCompatUtilProvider) {
    return new ProvidePermissionCallbackFactory(permissionCompatUtilProvider);
  }

  /**
   * Static path for callers that already hold a PermissionCompatUtil, so the provider is skipped.
   */
  public static PermissionCallback providePermissionCallback(PermissionCompatUtil provider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.providePermissionRequester(provider));
  }

  @Override
  public PermissionCallback get() {
    return providePermissionCallback(permissionCompatUtilProvider.get());
  }
}
