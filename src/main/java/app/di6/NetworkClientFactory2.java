/*
 * Creates the LogstashInterceptor returned by NetworkModule.provideNetworkErrorInterceptor from a
 * StatsLogger, the Android ConnectivityManager and a NetworkErrorResponseMapper. The module
 * instance is stored as a field, and the three inputs stay behind providers until get(). get()
 * resolves them in that order and passes them to the static provideNetworkClient.
 */
package app.di6;

import android.net.ConnectivityManager;
import app.log.StatsLogger;
import app.network4.NetworkErrorResponseMapper;
import com.renvalio.network.LogstashInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkClientFactory2 implements Factory<LogstashInterceptor> {

    private final NetworkModule module;
    private final Provider<StatsLogger> statsLoggerProvider;
    /**
     * Named connectivityManager but holds a Provider, so the ConnectivityManager itself is fetched
     * again on each get().
     */
    private final Provider<ConnectivityManager> connectivityManager;
    private final Provider<NetworkErrorResponseMapper> errorResponseMapperProvider;

    public NetworkClientFactory2(NetworkModule networkModule, Provider<StatsLogger> statsLoggerProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<NetworkErrorResponseMapper> errorResponseMapperProvider) {
        this.module = networkModule;
        this.statsLoggerProvider = statsLoggerProvider;
        this.connectivityManager = connectivityManagerProvider;
        this.errorResponseMapperProvider = errorResponseMapperProvider;
    }

    public static NetworkClientFactory2 create(NetworkModule networkModule, Provider<StatsLogger> statsLoggerProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<NetworkErrorResponseMapper> errorResponseMapperProvider) {
        return new NetworkClientFactory2(networkModule, statsLoggerProvider, connectivityManagerProvider, errorResponseMapperProvider);
    }

    public static LogstashInterceptor provideNetworkClient(NetworkModule networkModule, StatsLogger statsLogger, ConnectivityManager connectivityManager, NetworkErrorResponseMapper networkErrorResponseMapper) {
        // The module method is called provideNetworkErrorInterceptor but returns a
        // LogstashInterceptor. A null result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(networkModule.provideNetworkErrorInterceptor(statsLogger, connectivityManager, networkErrorResponseMapper));
    }

    @Override
    public LogstashInterceptor get() {
        return provideNetworkClient(this.module, this.statsLoggerProvider.get(), this.connectivityManager.get(), this.errorResponseMapperProvider.get());
    }
}
