/*
 * Static entry point for building the StartupInitializer; it forwards its four dependencies to
 * AppModule.provideAnalytics.
 */
package app.di3;

import app.bootstrap.InstallIdStore;
import app.bootstrap.StartupInitializer;
import app.crashlog.CrashReporter;
import app.log.StatsLogger;
import com.renvalio.experiment.ExperimentsRepository;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class AnalyticsFactory implements Factory<StartupInitializer> {
    public static StartupInitializer provide(AppModule appModule, InstallIdStore installIdStore, StatsLogger statsLogger, ExperimentsRepository experimentsRepository, CrashReporter crashReporter) {
        // The module result goes through FactoryUtils.checkProvidedNotNull before it is returned;
        // the abstract class itself is never instantiated.
        return FactoryUtils.checkProvidedNotNull(appModule.provideAnalytics(installIdStore, statsLogger, experimentsRepository, crashReporter));
    }
}
