/*
 * Wraps NetworkModule.provideUserAgentInterceptor as a Dagger factory. The module and a
 * NetworkConfig provider are stored at construction, and get() hands both to the static
 * provideNetworkConfig.
 */
package app.di6;

import app.config2.NetworkConfig;
import com.renvalio.network.UserAgentInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the UserAgentInterceptor from NetworkModule.provideUserAgentInterceptor, whatever the
 * class name suggests. networkConfigProvider holds the NetworkConfig source, which is read again on each get().
 */
public final class NetworkConfigFactory2 implements Factory<UserAgentInterceptor> {

    private final NetworkModule module;
    private final Provider<NetworkConfig> networkConfigProvider;

    /**
     * The parameter named configurationStore is the NetworkConfig provider that is kept in
     * networkConfigProvider.
     */
    public NetworkConfigFactory2(NetworkModule networkModule, Provider<NetworkConfig> configurationStore) {
        this.module = networkModule;
        this.networkConfigProvider = configurationStore;
    }

    public static NetworkConfigFactory2 create(NetworkModule networkModule, Provider<NetworkConfig> configurationStore) {
        return new NetworkConfigFactory2(networkModule, configurationStore);
    }

    public static UserAgentInterceptor provideNetworkConfig(NetworkModule networkModule, NetworkConfig configurationStore) {
        // A null interceptor from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(networkModule.provideUserAgentInterceptor(configurationStore));
    }

    @Override
    public UserAgentInterceptor get() {
        return provideNetworkConfig(this.module, this.networkConfigProvider.get());
    }
}
