/*
 * Builds ExperimentHeaderInterceptor from SharedPreferences and an ExperimentParser through
 * NetworkModule.provideExperimentsRequestInterceptor. get() resolves the preferences first, then
 * the parser, and passes them to provideNetworkConfig, which rejects a null result. The
 * constructor and create() only store the module and providers.
 */
package app.di6;

import android.content.SharedPreferences;
import app.experiment2.ExperimentParser;
import com.renvalio.network.ExperimentHeaderInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkConfigFactory implements Factory<ExperimentHeaderInterceptor> {
    private final NetworkModule module;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<ExperimentParser> experimentParserProvider;

    public NetworkConfigFactory(NetworkModule module, Provider<SharedPreferences> preferencesProvider, Provider<ExperimentParser> experimentParserProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.experimentParserProvider = experimentParserProvider;
    }

    @Override
    public ExperimentHeaderInterceptor get() {
        // No interceptor is cached, so each call asks both providers and the module again.
        return provideNetworkConfig(module, preferencesProvider.get(), experimentParserProvider.get());
    }

    public static NetworkConfigFactory create(NetworkModule module, Provider<SharedPreferences> preferencesProvider, Provider<ExperimentParser> experimentParserProvider) {
        return new NetworkConfigFactory(module, preferencesProvider, experimentParserProvider);
    }

    public static ExperimentHeaderInterceptor provideNetworkConfig(NetworkModule module, SharedPreferences preferences, ExperimentParser experimentParser) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideExperimentsRequestInterceptor(preferences, experimentParser));
    }
}
