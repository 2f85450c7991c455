package app.di6;

import app.crashlog.AppLog;
import na0.e_2;
import na0.h_2;

/**
 * Supplies AppLog from CrashModule.createDefaultCrashPolicy. It needs only the module, and every
 * get() calls it again.
 */
public final class ApiServiceFactory2 implements e_2<AppLog> {

    private final CrashModule module;

    public ApiServiceFactory2(CrashModule crashModule) {
        this.module = crashModule;
    }

    public static ApiServiceFactory2 create(CrashModule crashModule) {
        return new ApiServiceFactory2(crashModule);
    }

    public static AppLog provideApi(CrashModule crashModule) {
        return h_2.e(crashModule.createDefaultCrashPolicy());
    }

    @Override
    public AppLog get() {
        return provideApi(this.module);
    }
}
