/*
 * Builds the KeyValuePersistenceHelper for OrderTrackingMap from the Activity via
 * NativePayModule.INSTANCE.provideKeyValuePersistenceHelper. create() only stores the activity
 * provider. get() resolves it and calls the static provideTracker, which rejects a null result
 * with NullPointerException.
 */
package checkout.nativepay.di;

import android.app.Activity;
import com.renvalio.checkout.ui.nativepay.util.tracking.OrderTrackingMap;
import persistence.KeyValuePersistenceHelper;

public final class TrackerProviderFactory implements dagger.internal.Factory<KeyValuePersistenceHelper<OrderTrackingMap>> {
  private final javax.inject.Provider<Activity> activityProvider;

  public TrackerProviderFactory(javax.inject.Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static TrackerProviderFactory create(javax.inject.Provider<Activity> activityProvider) {
    return new TrackerProviderFactory(activityProvider);
  }

  public static KeyValuePersistenceHelper<OrderTrackingMap> provideTracker(Activity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NativePayModule.INSTANCE.provideKeyValuePersistenceHelper(activity));
  }

  @Override
  public KeyValuePersistenceHelper<OrderTrackingMap> get() {
    // The activity provider calls the parent's accessor on every get(); the component caches only
    // the helper made from it.
    return provideTracker(activityProvider.get());
  }
}
