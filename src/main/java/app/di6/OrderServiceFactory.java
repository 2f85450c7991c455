/*
 * Builds app.crashlog.CrashReporter through CrashModule.createCrashLogger from a StatsLogger, an
 * app.logging2.CrashReporter and a CrashLoopDetector. get() resolves the three providers in that
 * order and passes them to provideOrderService, which rejects a null result. MenuRepositoryFactory
 * builds the CrashLoopDetector type, and ApiServiceFactory takes the app.crashlog.CrashReporter
 * type this factory yields.
 */
package app.di6;

import app.crashlog.CrashLoopDetector;
import app.crashlog.CrashReporter;
import app.log.StatsLogger;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderServiceFactory implements Factory<CrashReporter> {
    private final CrashModule module;
    private final Provider<StatsLogger> statsLoggerProvider;
    /**
     * Two types share the simple name CrashReporter. The import names the one this factory
     * returns, so the input type is written fully qualified.
     */
    private final Provider<app.logging2.CrashReporter> crashReporterProvider;
    private final Provider<CrashLoopDetector> crashLoopDetectorProvider;

    public OrderServiceFactory(CrashModule module, Provider<StatsLogger> statsLoggerProvider, Provider<app.logging2.CrashReporter> crashReporterProvider, Provider<CrashLoopDetector> crashLoopDetectorProvider) {
        this.module = module;
        this.statsLoggerProvider = statsLoggerProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.crashLoopDetectorProvider = crashLoopDetectorProvider;
    }

    @Override
    public CrashReporter get() {
        return provideOrderService(module, statsLoggerProvider.get(), crashReporterProvider.get(), crashLoopDetectorProvider.get());
    }

    public static OrderServiceFactory create(CrashModule module, Provider<StatsLogger> statsLoggerProvider, Provider<app.logging2.CrashReporter> crashReporterProvider, Provider<CrashLoopDetector> crashLoopDetectorProvider) {
        return new OrderServiceFactory(module, statsLoggerProvider, crashReporterProvider, crashLoopDetectorProvider);
    }

    public static CrashReporter provideOrderService(CrashModule module, StatsLogger statsLogger, app.logging2.CrashReporter crashReporter, CrashLoopDetector crashLoopDetector) {
        // A null from the module becomes a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.createCrashLogger(statsLogger, crashReporter, crashLoopDetector));
    }
}
