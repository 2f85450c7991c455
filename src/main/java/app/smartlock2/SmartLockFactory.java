/*
 * Reads the activity provider on each get() and hands the activity to the module's facade method.
 */
package app.smartlock2;

import android.app.Activity;
import app.smartlock.SimpleSmartLock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the activity's Smart Lock facade (SmartLockModule.provideSmartLockFacade).
 */
public final class SmartLockFactory implements Factory<SimpleSmartLock> {
  private final Provider<Activity> activityProvider;

  public SmartLockFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static SmartLockFactory create(Provider<Activity> activityProvider) {
    return new SmartLockFactory(activityProvider);
  }

  @Override
  public SimpleSmartLock get() {
    // A null result from the module throws NullPointerException with Dagger's @Provides message
    // instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(SmartLockModule.INSTANCE.provideSmartLockFacade(activityProvider.get()));
  }
}
