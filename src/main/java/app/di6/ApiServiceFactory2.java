/*
 * Supplies an AppLog to Dagger by calling CrashModule.createDefaultCrashPolicy on each get(). The
 * module is held directly because that method takes no other inputs.
 */
package app.di6;

import app.crashlog.AppLog;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory2 implements Factory<AppLog> {

    private final CrashModule module;

    public ApiServiceFactory2(CrashModule crashModule) {
        this.module = crashModule;
    }

    public static ApiServiceFactory2 create(CrashModule crashModule) {
        return new ApiServiceFactory2(crashModule);
    }

    public static AppLog provideApi(CrashModule crashModule) {
        // A null from the module throws NullPointerException here instead of reaching callers.
        return Preconditions.checkNotNullFromProvides(crashModule.createDefaultCrashPolicy());
    }

    @Override
    public AppLog get() {
        return provideApi(this.module);
    }
}
