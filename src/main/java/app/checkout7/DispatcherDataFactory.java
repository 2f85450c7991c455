/*
 * Produces checkout dispatcher data from the current Activity. get() takes the Activity from the
 * provider given to create(), passes it to CheckoutModule.provideDispatcherData and routes the
 * result through checkNotNullFromProvides. The static provideDispatcherData lets callers skip the
 * provider when they already hold an Activity.
 */
package app.checkout7;

import android.app.Activity;

import com.renvalio.dispatcher.CheckoutDispatcher;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class DispatcherDataFactory implements Factory<CheckoutDispatcher.DispatcherData> {
    private final Provider<Activity> activityProvider;

    public DispatcherDataFactory(Provider<Activity> interactorComponent) {
        this.activityProvider = interactorComponent;
    }

    public static DispatcherDataFactory create(Provider<Activity> activity) {
        return new DispatcherDataFactory(activity);
    }

    public static CheckoutDispatcher.DispatcherData provideDispatcherData(Activity activity) {
        return FactoryUtils.checkNotNullFromProvides(CheckoutModule.provideDispatcherData(activity));
    }

    @Override
    public CheckoutDispatcher.DispatcherData get() {
        return provideDispatcherData(this.activityProvider.get());
    }
}
