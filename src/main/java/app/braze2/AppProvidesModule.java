/*
 * Exposes BrazeModule.provideBrazeEnvironment as a static call that builds the
 * BrazeEnvironmentProvider from the application, services checker, country, preferences and
 * session provider, passed in that order.
 */
package app.braze2;

import android.app.Application;

import app.auth.SessionProvider;

import app.braze.BrazeEnvironmentProvider;

import app.config.Country;

import app.injection.MobileServicesChecker;

import app.prefs.AppPreferences;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class AppProvidesModule implements Factory<BrazeEnvironmentProvider> {
    public static BrazeEnvironmentProvider provideAppComponent(BrazeModule inDependencyModule,
                                                               Application context,
                                                               MobileServicesChecker servicesChecker,
                                                               Country country,
                                                               AppPreferences sessionStore,
                                                               SessionProvider eventTracker) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // a missing environment fails at injection time rather than later where it is used.
        return Preconditions.checkNotNullFromProvides(inDependencyModule.provideBrazeEnvironment(context, servicesChecker, country, sessionStore, eventTracker));
    }
}
