package app.di6;

import app.experiment2.ExperimentLogger;
import com.renvalio.network.ExperimentLoggingInterceptor;
import mb0.a_2;
import na0.e_2;
import na0.h_2;

/**
 * Supplies the ExperimentLoggingInterceptor from NetworkModule.provideExperimentsUsedInterceptor,
 * fed with an ExperimentLogger that is read from source at every get().
 */
public final class RequestHandlerFactory implements e_2<ExperimentLoggingInterceptor> {

    private final NetworkModule module;
    private final a_2<ExperimentLogger> source;

    public RequestHandlerFactory(NetworkModule networkModule, a_2<ExperimentLogger> experimentLoggerProvider) {
        this.module = networkModule;
        this.source = experimentLoggerProvider;
    }

    public static RequestHandlerFactory create(NetworkModule networkModule, a_2<ExperimentLogger> experimentLoggerProvider) {
        return new RequestHandlerFactory(networkModule, experimentLoggerProvider);
    }

    /**
     * Static form for callers that already hold an ExperimentLogger. It makes the same call
     * without the stored fields.
     */
    public static ExperimentLoggingInterceptor provideRequestHandler(NetworkModule networkModule, ExperimentLogger experimentLogger) {
        return h_2.e(networkModule.provideExperimentsUsedInterceptor(experimentLogger));
    }

    @Override
    public ExperimentLoggingInterceptor get() {
        return provideRequestHandler(this.module, this.source.get());
    }
}
