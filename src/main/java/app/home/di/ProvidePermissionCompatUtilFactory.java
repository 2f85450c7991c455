package app.home.di;

import android.app.Activity;

import permissions.PermissionCompatUtil;

/**
 * Keeps the activity provider. Every get() resolves the current activity and builds a new request
 * to ServicesModule.
 */
@SuppressWarnings("all")
public final class ProvidePermissionCompatUtilFactory implements na0.e_2<PermissionCompatUtil> {
  private final mb0.a_2<Activity> activityProvider;

  public ProvidePermissionCompatUtilFactory(mb0.a_2<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ProvidePermissionCompatUtilFactory create(mb0.a_2<Activity> activityProvider) {
    return new ProvidePermissionCompatUtilFactory(activityProvider);
  }

  /**
   * Static form for callers holding an activity directly.
   */
  public static PermissionCompatUtil providePermissionCompatUtil(Activity activity) {
    return na0.h_2.e(ServicesModule.INSTANCE.providePermissionCompatUtil(activity));
  }

  @Override
  public PermissionCompatUtil get() {
    return providePermissionCompatUtil(activityProvider.get());
  }
}
