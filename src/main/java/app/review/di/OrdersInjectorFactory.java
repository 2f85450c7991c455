/*
 * Gives callers a one-call way to get an orders injector, built from the component held for the
 * application and the given activity.
 */
package app.review.di;

import android.app.Activity;
import android.app.Application;

import app.di5.AppComponent;
import app.di5.ComponentHolderKt;

public class OrdersInjectorFactory {
    /**
     * The result of componentOf is cast to AppComponent, so a component of any other type fails
     * here with a ClassCastException.
     */
    public static OrdersInjector create(Application application, Activity activity) {
        return DaggerOrdersInjector.builder()
                .appModule((AppComponent) ComponentHolderKt.componentOf(application))
                .activity(activity)
                .build();
    }
}
