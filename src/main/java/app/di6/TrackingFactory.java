package app.di6;

import app.analytics5.TrackingClient;
import app.experiment.ExperimentManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TrackingClient from an ExperimentManager, which is resolved anew on each get().
 */
public final class TrackingFactory implements Factory<TrackingClient> {
    private final AnalyticsModule module;
    private final Provider<ExperimentManager> analyticsProvider;

    public TrackingFactory(AnalyticsModule module, Provider<ExperimentManager> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public TrackingClient get() {
        return provideTracking(module, analyticsProvider.get());
    }

    public static TrackingFactory create(AnalyticsModule module, Provider<ExperimentManager> analyticsProvider) {
        return new TrackingFactory(module, analyticsProvider);
    }

    /**
     * A null result from the module fails the non-null check.
     */
    public static TrackingClient provideTracking(AnalyticsModule module, ExperimentManager experimentManager) {
        return Preconditions.checkNotNullFromProvides(module.createOptimizelyAnalyticsTool(experimentManager));
    }
}
