/*
 * Static setters that write JEApplication's package-private fields directly, one per field, with
 * no checks. A null argument leaves that field null until onCreate or onBootstrap dereferences it.
 */
package com.renvalio.app;

import app.bootstrap.ApplicationBootstrapper;
import app.bootstrap.StartupInitializer;

import app.lifecycle.LifecycleDispatcher;

// Sets the injected fields of JEApplication.
public final class JEApplicationFieldInjector {
    public static void injectDeferredInitializer(JEApplication jeApplication, ApplicationBootstrapper deferredInitializer) {jeApplication.deferredInitializer = deferredInitializer;}
    public static void injectComponentCallbacks(JEApplication jeApplication, LifecycleDispatcher componentCallbacks) {jeApplication.componentCallbacks = componentCallbacks;}
    public static void injectStartupInitializer(JEApplication jeApplication, StartupInitializer startupInitializer) {jeApplication.startupInitializer = startupInitializer;}
}
