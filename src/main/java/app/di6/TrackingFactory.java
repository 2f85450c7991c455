/*
 * Produces TrackingClient from an ExperimentManager. get() fetches the manager from its Provider
 * and passes it to provideTracking, which builds the client through the stored AnalyticsModule and
 * rejects a null result.
 */
package app.di6;

import app.analytics5.TrackingClient;
import app.experiment.ExperimentManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackingFactory implements Factory<TrackingClient> {
    private final AnalyticsModule module;
    private final Provider<ExperimentManager> experimentManagerProvider;

    public TrackingFactory(AnalyticsModule module, Provider<ExperimentManager> experimentManagerProvider) {
        this.module = module;
        this.experimentManagerProvider = experimentManagerProvider;
    }

    @Override
    public TrackingClient get() {
        // The ExperimentManager is read on each call, and no TrackingClient is kept between calls.
        return provideTracking(module, experimentManagerProvider.get());
    }

    public static TrackingFactory create(AnalyticsModule module, Provider<ExperimentManager> experimentManagerProvider) {
        // create() only stores its arguments; nothing is built until get() runs.
        return new TrackingFactory(module, experimentManagerProvider);
    }

    public static TrackingClient provideTracking(AnalyticsModule module, ExperimentManager experimentManager) {
        return Preconditions.checkNotNullFromProvides(module.createOptimizelyAnalyticsTool(experimentManager));
    }
}
