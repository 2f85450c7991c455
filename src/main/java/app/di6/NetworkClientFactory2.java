package app.di6;

import android.net.ConnectivityManager;
import app.log.StatsLogger;
import app.network4.NetworkErrorResponseMapper;
import com.renvalio.network.LogstashInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the LogstashInterceptor built by NetworkModule.provideNetworkErrorInterceptor. Every
 * get() reads all three sources and calls the module again; nothing is kept between calls.
 */
public final class NetworkClientFactory2 implements Factory<LogstashInterceptor> {

    private final NetworkModule module;
    /**
     * Field names do not match contents: config holds the StatsLogger source and store holds the
     * NetworkErrorResponseMapper source. get() relies on that mapping.
     */
    private final Provider<StatsLogger> config;
    private final Provider<ConnectivityManager> connectivityManager;
    private final Provider<NetworkErrorResponseMapper> store;

    public NetworkClientFactory2(NetworkModule networkModule, Provider<StatsLogger> statsLoggerProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<NetworkErrorResponseMapper> errorResponseMapperProvider) {
        this.module = networkModule;
        this.config = statsLoggerProvider;
        this.connectivityManager = connectivityManagerProvider;
        this.store = errorResponseMapperProvider;
    }

    public static NetworkClientFactory2 create(NetworkModule networkModule, Provider<StatsLogger> statsLoggerProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<NetworkErrorResponseMapper> errorResponseMapperProvider) {
        return new NetworkClientFactory2(networkModule, statsLoggerProvider, connectivityManagerProvider, errorResponseMapperProvider);
    }

    public static LogstashInterceptor provideNetworkClient(NetworkModule networkModule, StatsLogger statsLogger, ConnectivityManager connectivityManager, NetworkErrorResponseMapper networkErrorResponseMapper) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideNetworkErrorInterceptor(statsLogger, connectivityManager, networkErrorResponseMapper));
    }

    @Override
    public LogstashInterceptor get() {
        return provideNetworkClient(this.module, this.config.get(), this.connectivityManager.get(), this.store.get());
    }
}
