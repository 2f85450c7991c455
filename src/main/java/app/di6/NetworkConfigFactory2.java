package app.di6;

import app.config2.NetworkConfig;
import com.renvalio.network.UserAgentInterceptor;
import mb0.a_2;
import na0.e_2;
import na0.h_2;

/**
 * Supplies the UserAgentInterceptor from NetworkModule.provideUserAgentInterceptor, whatever the
 * class name suggests. clock holds the NetworkConfig source, which is read again on each get().
 */
public final class NetworkConfigFactory2 implements e_2<UserAgentInterceptor> {

    private final NetworkModule module;
    private final a_2<NetworkConfig> clock;

    public NetworkConfigFactory2(NetworkModule networkModule, a_2<NetworkConfig> configurationStore) {
        this.module = networkModule;
        this.clock = configurationStore;
    }

    public static NetworkConfigFactory2 create(NetworkModule networkModule, a_2<NetworkConfig> configurationStore) {
        return new NetworkConfigFactory2(networkModule, configurationStore);
    }

    public static UserAgentInterceptor provideNetworkConfig(NetworkModule networkModule, NetworkConfig configurationStore) {
        return h_2.e(networkModule.provideUserAgentInterceptor(configurationStore));
    }

    @Override
    public UserAgentInterceptor get() {
        return provideNetworkConfig(this.module, this.clock.get());
    }
}
