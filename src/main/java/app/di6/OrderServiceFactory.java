package app.di6;

import app.crashlog.CrashLoopDetector;
import app.crashlog.CrashReporter;
import app.log.StatsLogger;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Two CrashReporter types meet here: the result is app.crashlog.CrashReporter and an input is
 * app.logging2.CrashReporter, so the qualified name must stay.
 */
public final class OrderServiceFactory implements Factory<CrashReporter> {
    private final CrashModule module;
    private final Provider<StatsLogger> apiProvider;
    private final Provider<app.logging2.CrashReporter> mapperProvider;
    private final Provider<CrashLoopDetector> settingsProvider;

    public OrderServiceFactory(CrashModule module, Provider<StatsLogger> apiProvider, Provider<app.logging2.CrashReporter> mapperProvider, Provider<CrashLoopDetector> settingsProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public CrashReporter get() {
        return provideOrderService(module, apiProvider.get(), mapperProvider.get(), settingsProvider.get());
    }

    public static OrderServiceFactory create(CrashModule module, Provider<StatsLogger> apiProvider, Provider<app.logging2.CrashReporter> mapperProvider, Provider<CrashLoopDetector> settingsProvider) {
        return new OrderServiceFactory(module, apiProvider, mapperProvider, settingsProvider);
    }

    /**
     * The CrashLoopDetector input is the type MenuRepositoryFactory builds. A null result throws
     * NullPointerException.
     */
    public static CrashReporter provideOrderService(CrashModule module, StatsLogger api, app.logging2.CrashReporter mapper, CrashLoopDetector settings) {
        return Preconditions.checkNotNullFromProvides(module.createCrashLogger(api, mapper, settings));
    }
}
