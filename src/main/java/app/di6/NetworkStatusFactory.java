/*
 * Provides a ConversationIdInterceptor by passing a single boolean flag to
 * NetworkModule.provideConversationInterceptor. The flag is the factory's only dependency besides
 * the module.
 */
package app.di6;

import com.renvalio.network.ConversationIdInterceptor;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class NetworkStatusFactory implements Factory<ConversationIdInterceptor> {
    private final NetworkModule networkModule;

    private final Provider<Boolean> enabled;

    public NetworkStatusFactory(NetworkModule networkModule, Provider<Boolean> enabled) {
        this.networkModule = networkModule;
        this.enabled = enabled;
    }

    @Override
    public ConversationIdInterceptor get() {
        // The Boolean is unboxed here, so a null from the provider throws NullPointerException and
        // the module is never called.
        return provideNetworkStatus(networkModule, enabled.get());
    }

    public static NetworkStatusFactory create(NetworkModule networkModule,
            Provider<Boolean> enabled) {
        return new NetworkStatusFactory(networkModule, enabled);
    }

    public static ConversationIdInterceptor provideNetworkStatus(NetworkModule networkModule,
            boolean enabled) {
        return FactoryUtils.checkNotNull(networkModule.provideConversationInterceptor(enabled));
    }
}
