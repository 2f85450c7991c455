/*
 * Provides the ExperimentLoggingInterceptor built by
 * NetworkModule.provideExperimentsUsedInterceptor from an ExperimentLogger. The logger is resolved
 * on every get(), and the class keeps no instance of its own.
 */
package app.di6;

import app.experiment2.ExperimentLogger;
import com.renvalio.network.ExperimentLoggingInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestHandlerFactory implements Factory<ExperimentLoggingInterceptor> {

    private final NetworkModule module;
    private final Provider<ExperimentLogger> experimentLoggerProvider;

    public RequestHandlerFactory(NetworkModule networkModule, Provider<ExperimentLogger> experimentLoggerProvider) {
        this.module = networkModule;
        this.experimentLoggerProvider = experimentLoggerProvider;
    }

    public static RequestHandlerFactory create(NetworkModule networkModule, Provider<ExperimentLogger> experimentLoggerProvider) {
        return new RequestHandlerFactory(networkModule, experimentLoggerProvider);
    }

    public static ExperimentLoggingInterceptor provideRequestHandler(NetworkModule networkModule, ExperimentLogger experimentLogger) {
        // A null from the module raises NullPointerException rather than being returned.
        return Preconditions.checkNotNullFromProvides(networkModule.provideExperimentsUsedInterceptor(experimentLogger));
    }

    @Override
    public ExperimentLoggingInterceptor get() {
        return provideRequestHandler(this.module, this.experimentLoggerProvider.get());
    }
}
