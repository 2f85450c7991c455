/*
 * Builds the app's dependency component and runs startup in two stages. onCreate, skipped in
 * ProcessPhoenix's restart process, reads the environment name from DebugPreferences, creates the
 * component and injects this object. It then calls the injected deferred initializer's
 * bootstrap(). onBootstrap later runs the startup initializer and registers the lifecycle
 * dispatcher, once per bootstrapped cycle. The injected fields are null until initComponent's
 * inject call, so initComponent must come before any use of them.
 */
package com.renvalio.app;

import android.app.Application;
import android.os.SystemClock;

import com.jakewharton.processphoenix.ProcessPhoenix;

import app.bootstrap.ApplicationBootstrapper;
import app.bootstrap.StartupInitializer;

import app.config2.CountryEnvironment;

import app.crashlog.AppLog;

import app.di3.AppBootstrap;
import app.di3.ApplicationComponent;

import app.di5.AppComponent;
import app.di5.ComponentHolder;

import app.lifecycle.ActivityLifecycleListener;
import app.lifecycle.LifecycleDispatcher;
import app.lifecycle.LifecycleListenerProvider;

import app.prefs.DebugPreferences;

import startup.BootstrapListener;

public class JEApplication extends Application implements ComponentHolder<AppComponent>, BootstrapListener, LifecycleListenerProvider {

    private static final String TAG = JEApplication.class.getSimpleName();

    /**
     * Static and shared process-wide, so getAppComponent returns null until the first
     * initComponent has run.
     */
    private static ApplicationComponent appComponent;
    LifecycleDispatcher componentCallbacks;

    ApplicationBootstrapper deferredInitializer;
    StartupInitializer startupInitializer;

    private AppBootstrap bootstrapConfig;
    /**
     * Guards onBootstrap so initialisation and callback registration happen once; initComponent
     * resets it to false.
     */
    private boolean bootstrapped;

    public JEApplication() {
        super();
        setBootstrapConfig(new AppBootstrap());
    }

    @Override
    public AppComponent getComponent() {
        return AppComponent.Companion.get();
    }

    public static ApplicationComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Assigns the static field before injecting, and injects the passed application rather than
     * necessarily this instance.
     */
    public void setAppComponent(JEApplication application, ApplicationComponent applicationComponent) {
        appComponent = applicationComponent;
        appComponent.inject(application);
    }

    public AppBootstrap getBootstrapConfig() {
        return bootstrapConfig;
    }

    public void setBootstrapConfig(AppBootstrap config) {
        bootstrapConfig = config;
    }

    public void initComponent() {
        AppBootstrap appBootstrap = getBootstrapConfig();
        DebugPreferences.getInstance(this);
        String environmentName = DebugPreferences.requireInstance().getEnvironment();
        // A missing or unrecognised stored name falls back to LIVE.
        CountryEnvironment environment = CountryEnvironment.Companion.valueOfOrDefault(environmentName, CountryEnvironment.LIVE);

        setAppComponent(this, appBootstrap.createComponent(
                this,
                environment,
                true,
                false
        ));
        // Resetting here means a second initComponent lets onBootstrap run its work again,
        // registering the dispatcher a second time.
        bootstrapped = false;
    }

    @Override
    public void onCreate() {
        // Skip initialization inside ProcessPhoenix's own process.
        if (!ProcessPhoenix.isPhoenixProcess(this)) {
            long startTime = SystemClock.elapsedRealtime();

            super.onCreate();
            AppLog.setDebugEnabled(false);
            initComponent();

            // Depends on deferredInitializer having been set during initComponent's inject call;
            // left null, this line throws.
            deferredInitializer.bootstrap();

            AppLog.debugFormat(TAG, "Initial bootstrap: %s %d (ms)", bootstrapConfig.getClass().getName(),
                    SystemClock.elapsedRealtime() - startTime);
        }
    }

    private void registerLifecycleCallbacks() {
        registerComponentCallbacks(componentCallbacks);
    }

    @Override
    public void onBootstrap() {
        if (!bootstrapped) {
            long startTime = SystemClock.elapsedRealtime();
            startupInitializer.initialise(getApplicationContext());
            registerLifecycleCallbacks();
            AppLog.debugWithTag(TAG, "Bootstrap time: " + (SystemClock.elapsedRealtime() - startTime));
            bootstrapped = true;
        }
    }

    @Override
    public ActivityLifecycleListener getLifecycleListener() {
        // Returns the same dispatcher registered in registerLifecycleCallbacks, or null before
        // injection.
        return componentCallbacks;
    }
}
