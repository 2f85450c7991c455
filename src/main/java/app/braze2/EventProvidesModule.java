/*
 * Assembles the BrazeManager through BrazeModule.provideBrazeSdkConfig from the application, push
 * configuration, crash reporter, in-app message listener and view factory, Braze environment and
 * navigator. Braze itself travels as an unresolved Provider, so the module can put off creating
 * it, while every other dependency arrives as a ready instance.
 */
package app.braze2;

import android.app.Application;

import com.braze.Braze;

import app.push.PushConfiguration;

import app.crashlog.CrashReporter;

import app.braze.BrazeManager;

import app.braze.InAppMessageManagerListener;

import app.braze.InAppMessageViewFactory;

import app.braze.BrazeEnvironmentProvider;

import app.braze.BrazeNavigator;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class EventProvidesModule implements Factory<BrazeManager> {
    public static BrazeManager provideEventTracker(BrazeModule module,
                                                   Application application,
                                                   Provider<Braze> braze,
                                                   PushConfiguration configStore,
                                                   CrashReporter crashReporter,
                                                   InAppMessageManagerListener etaInThePastUseCase,
                                                   InAppMessageViewFactory locationMapper,
                                                   BrazeEnvironmentProvider brazeSdkConfig,
                                                   BrazeNavigator brazeNavigator) {
        // A null BrazeManager from the module raises a NullPointerException here instead of being
        // injected.
        return Preconditions.checkNotNullFromProvides(module.provideBrazeSdkConfig(application, braze, configStore, crashReporter, etaInThePastUseCase, locationMapper, brazeSdkConfig, brazeNavigator));
    }
}
