/*
 * Supplies a PermissionCompatUtil that ServicesModule builds from an Activity. get pulls the
 * Activity from the stored provider each time and returns a fresh module result, with no caching
 * at this level.
 */
package app.home.di;

import android.app.Activity;

import permissions.PermissionCompatUtil;

@SuppressWarnings("all")
public final class ProvidePermissionCompatUtilFactory implements dagger.internal.Factory<PermissionCompatUtil> {
  private final javax.inject.Provider<Activity> activityProvider;

  public ProvidePermissionCompatUtilFactory(javax.inject.Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ProvidePermissionCompatUtilFactory create(javax.inject.Provider<Activity> activityProvider) {
    return new ProvidePermissionCompatUtilFactory(activityProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static PermissionCompatUtil providePermissionCompatUtil(Activity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.providePermissionCompatUtil(activity));
  }

  @Override
  public PermissionCompatUtil get() {
    return providePermissionCompatUtil(activityProvider.get());
  }
}
