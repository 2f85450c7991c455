/*
 * Yields the key-value store of order tracking maps for an Activity. get() takes the Activity from
 * its provider, hands it to CheckoutModule.provideCheckoutStorage and checks the result with
 * checkNotNullFromProvides. The checkout component caches this factory, and StoreFactory builds
 * the transaction event factory from it.
 */
package app.checkout7;

import android.app.Activity;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import com.renvalio.checkout.ui.nativepay.util.tracking.OrderTrackingMap;
import persistence.KeyValuePersistenceHelper;

public final class EventsBusFactory implements Factory<KeyValuePersistenceHelper<OrderTrackingMap>> {
    private final Provider<Activity> activityProvider;

    public EventsBusFactory(Provider<Activity> interactorComponent) {
        this.activityProvider = interactorComponent;
    }

    public static EventsBusFactory create(Provider<Activity> activity) {
        return new EventsBusFactory(activity);
    }

    public static KeyValuePersistenceHelper<OrderTrackingMap> provideEventsBus(Activity activity) {
        return FactoryUtils.checkNotNullFromProvides(CheckoutModule.provideCheckoutStorage(activity));
    }

    @Override
    public KeyValuePersistenceHelper<OrderTrackingMap> get() {
        return provideEventsBus(this.activityProvider.get());
    }
}
