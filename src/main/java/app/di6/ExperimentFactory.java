package app.di6;

import com.renvalio.experiment.ExperimentUserFactory;
import com.renvalio.experiment.ExperimentsResponseTransformer;
import com.renvalio.experiment.ExperimentsSourceProvider;
import app.config2.NetworkConfig;
import mb0.a_2;
import na0.e_2;
import na0.h_2;
import retrofit2.Retrofit;

/**
 * Supplies ExperimentsSourceProvider from ExperimentsModule.provideExperimentsProvider, built on
 * Retrofit, an ExperimentUserFactory, an ExperimentsResponseTransformer and NetworkConfig.
 */
public final class ExperimentFactory implements e_2<ExperimentsSourceProvider> {

    private final ExperimentsModule module;
    private final a_2<Retrofit> retrofit;
    private final a_2<ExperimentUserFactory> experimentConfig;
    private final a_2<ExperimentsResponseTransformer> experimentStore;
    /**
     * experimentConfig holds the ExperimentUserFactory source, experimentStore holds the response
     * transformer source and clock holds the NetworkConfig source.
     */
    private final a_2<NetworkConfig> clock;

    public ExperimentFactory(ExperimentsModule experimentsModule, a_2<Retrofit> retrofitProvider, a_2<ExperimentUserFactory> experimentUserFactoryProvider, a_2<ExperimentsResponseTransformer> responseTransformerProvider, a_2<NetworkConfig> networkConfigProvider) {
        this.module = experimentsModule;
        this.retrofit = retrofitProvider;
        this.experimentConfig = experimentUserFactoryProvider;
        this.experimentStore = responseTransformerProvider;
        this.clock = networkConfigProvider;
    }

    public static ExperimentFactory create(ExperimentsModule experimentsModule, a_2<Retrofit> retrofitProvider, a_2<ExperimentUserFactory> experimentUserFactoryProvider, a_2<ExperimentsResponseTransformer> responseTransformerProvider, a_2<NetworkConfig> networkConfigProvider) {
        return new ExperimentFactory(experimentsModule, retrofitProvider, experimentUserFactoryProvider, responseTransformerProvider, networkConfigProvider);
    }

    public static ExperimentsSourceProvider provideExperiments(ExperimentsModule experimentsModule, Retrofit retrofit, ExperimentUserFactory experimentUserFactory, ExperimentsResponseTransformer experimentsResponseTransformer, NetworkConfig configurationStore) {
        return h_2.e(experimentsModule.provideExperimentsProvider(retrofit, experimentUserFactory, experimentsResponseTransformer, configurationStore));
    }

    @Override
    public ExperimentsSourceProvider get() {
        // All four sources are read again on every call, and nothing is cached in this class.
        return provideExperiments(this.module, this.retrofit.get(), this.experimentConfig.get(), this.experimentStore.get(), this.clock.get());
    }
}
