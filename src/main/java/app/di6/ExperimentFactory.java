/*
 * Creates the ExperimentsSourceProvider that ExperimentsModule.provideExperimentsProvider builds
 * from a Retrofit instance, an experiment user factory, a response transformer and a
 * NetworkConfig. The module object is kept as a plain field, while the four other inputs stay
 * behind providers, so nothing is built until get() runs. Each get() resolves all four providers
 * and calls the module again, and this class keeps no result.
 */
package app.di6;

import com.renvalio.experiment.ExperimentUserFactory;
import com.renvalio.experiment.ExperimentsResponseTransformer;
import com.renvalio.experiment.ExperimentsSourceProvider;
import app.config2.NetworkConfig;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ExperimentFactory implements Factory<ExperimentsSourceProvider> {

    private final ExperimentsModule module;
    /**
     * Supplies the Retrofit the module builds on. It is resolved on every get(), so any sharing of
     * one Retrofit across calls must come from this provider.
     */
    private final Provider<Retrofit> retrofit;
    private final Provider<ExperimentUserFactory> experimentUserFactoryProvider;
    private final Provider<ExperimentsResponseTransformer> responseTransformerProvider;
    private final Provider<NetworkConfig> networkConfigProvider;

    public ExperimentFactory(ExperimentsModule experimentsModule, Provider<Retrofit> retrofitProvider, Provider<ExperimentUserFactory> experimentUserFactoryProvider, Provider<ExperimentsResponseTransformer> responseTransformerProvider, Provider<NetworkConfig> networkConfigProvider) {
        this.module = experimentsModule;
        this.retrofit = retrofitProvider;
        this.experimentUserFactoryProvider = experimentUserFactoryProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.networkConfigProvider = networkConfigProvider;
    }

    public static ExperimentFactory create(ExperimentsModule experimentsModule, Provider<Retrofit> retrofitProvider, Provider<ExperimentUserFactory> experimentUserFactoryProvider, Provider<ExperimentsResponseTransformer> responseTransformerProvider, Provider<NetworkConfig> networkConfigProvider) {
        return new ExperimentFactory(experimentsModule, retrofitProvider, experimentUserFactoryProvider, responseTransformerProvider, networkConfigProvider);
    }

    public static ExperimentsSourceProvider provideExperiments(ExperimentsModule experimentsModule, Retrofit retrofit, ExperimentUserFactory experimentUserFactory, ExperimentsResponseTransformer experimentsResponseTransformer, NetworkConfig configurationStore) {
        // Passes the inputs through unchanged in the module's parameter order. A null from the
        // module raises NullPointerException rather than being returned.
        return Preconditions.checkNotNullFromProvides(experimentsModule.provideExperimentsProvider(retrofit, experimentUserFactory, experimentsResponseTransformer, configurationStore));
    }

    @Override
    public ExperimentsSourceProvider get() {
        return provideExperiments(this.module, this.retrofit.get(), this.experimentUserFactoryProvider.get(), this.responseTransformerProvider.get(), this.networkConfigProvider.get());
    }
}
