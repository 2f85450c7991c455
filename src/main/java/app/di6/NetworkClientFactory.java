/*
 * Builds DefaultHeadersInterceptor from a NetworkConfig and SharedPreferences through
 * NetworkModule.provideRestApiHeadersInterceptor. get() resolves the config first and the
 * preferences second, then hands both to provideNetworkClient, which rejects a null result.
 * HttpClientFactory3 takes this DefaultHeadersInterceptor type to build its OkHttpClient.
 */
package app.di6;

import android.content.SharedPreferences;
import app.config2.NetworkConfig;
import com.renvalio.network.DefaultHeadersInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkClientFactory implements Factory<DefaultHeadersInterceptor> {
    private final NetworkModule module;
    private final Provider<NetworkConfig> networkConfigProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public NetworkClientFactory(NetworkModule module, Provider<NetworkConfig> networkConfigProvider, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.networkConfigProvider = networkConfigProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public DefaultHeadersInterceptor get() {
        // Both inputs are fetched at call time, so the interceptor is built from whatever config
        // and preferences the providers return at that moment.
        return provideNetworkClient(module, networkConfigProvider.get(), preferencesProvider.get());
    }

    public static NetworkClientFactory create(NetworkModule module, Provider<NetworkConfig> networkConfigProvider, Provider<SharedPreferences> preferencesProvider) {
        return new NetworkClientFactory(module, networkConfigProvider, preferencesProvider);
    }

    public static DefaultHeadersInterceptor provideNetworkClient(NetworkModule module, NetworkConfig config, SharedPreferences preferences) {
        return Preconditions.checkNotNullFromProvides(module.provideRestApiHeadersInterceptor(config, preferences));
    }
}
