package checkout.nativepay.di;

import android.app.Activity;
import com.renvalio.checkout.ui.nativepay.util.tracking.OrderTrackingMap;
import persistence.KeyValuePersistenceHelper;

/**
 * Reads the activity on every get() and passes it to NativePayModule. The helper is typed to
 * OrderTrackingMap.
 */
public final class TrackerProviderFactory implements na0.e_2<KeyValuePersistenceHelper<OrderTrackingMap>> {
  private final mb0.a_2<Activity> activityProvider;

  public TrackerProviderFactory(mb0.a_2<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static TrackerProviderFactory create(mb0.a_2<Activity> activityProvider) {
    return new TrackerProviderFactory(activityProvider);
  }

  public static KeyValuePersistenceHelper<OrderTrackingMap> provideTracker(Activity activity) {
    return na0.h_2.e(NativePayModule.INSTANCE.provideKeyValuePersistenceHelper(activity));
  }

  @Override
  public KeyValuePersistenceHelper<OrderTrackingMap> get() {
    return provideTracker(activityProvider.get());
  }
}
