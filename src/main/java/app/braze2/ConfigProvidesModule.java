/*
 * Builds the PushConfiguration by calling BrazeModule.provideMobileServicesPushConfig with the
 * services checker, application and country, and throws a NullPointerException if the module
 * returns null.
 */
package app.braze2;

import android.app.Application;

import app.push.PushConfiguration;

import app.config.Country;

import app.injection.MobileServicesChecker;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class ConfigProvidesModule implements Factory<PushConfiguration> {
    public static PushConfiguration provideConfigStore(BrazeModule module,
                                                       MobileServicesChecker mobileServicesChecker,
                                                       Application application,
                                                       Country country) {
        return Preconditions.checkNotNullFromProvides(module.provideMobileServicesPushConfig(mobileServicesChecker, application, country));
    }
}
