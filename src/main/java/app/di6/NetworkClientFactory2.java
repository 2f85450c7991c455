package app.di6;

import android.net.ConnectivityManager;
import app.log.StatsLogger;
import app.network4.NetworkErrorResponseMapper;
import com.renvalio.network.LogstashInterceptor;
import mb0.a_2;
import na0.e_2;
import na0.h_2;

/**
 * Supplies the LogstashInterceptor built by NetworkModule.provideNetworkErrorInterceptor. Every
 * get() reads all three sources and calls the module again; nothing is kept between calls.
 */
public final class NetworkClientFactory2 implements e_2<LogstashInterceptor> {

    private final NetworkModule module;
    /**
     * Field names do not match contents: config holds the StatsLogger source and store holds the
     * NetworkErrorResponseMapper source. get() relies on that mapping.
     */
    private final a_2<StatsLogger> config;
    private final a_2<ConnectivityManager> connectivityManager;
    private final a_2<NetworkErrorResponseMapper> store;

    public NetworkClientFactory2(NetworkModule networkModule, a_2<StatsLogger> statsLoggerProvider, a_2<ConnectivityManager> connectivityManagerProvider, a_2<NetworkErrorResponseMapper> errorResponseMapperProvider) {
        this.module = networkModule;
        this.config = statsLoggerProvider;
        this.connectivityManager = connectivityManagerProvider;
        this.store = errorResponseMapperProvider;
    }

    public static NetworkClientFactory2 create(NetworkModule networkModule, a_2<StatsLogger> statsLoggerProvider, a_2<ConnectivityManager> connectivityManagerProvider, a_2<NetworkErrorResponseMapper> errorResponseMapperProvider) {
        return new NetworkClientFactory2(networkModule, statsLoggerProvider, connectivityManagerProvider, errorResponseMapperProvider);
    }

    public static LogstashInterceptor provideNetworkClient(NetworkModule networkModule, StatsLogger statsLogger, ConnectivityManager connectivityManager, NetworkErrorResponseMapper networkErrorResponseMapper) {
        return h_2.e(networkModule.provideNetworkErrorInterceptor(statsLogger, connectivityManager, networkErrorResponseMapper));
    }

    @Override
    public LogstashInterceptor get() {
        return provideNetworkClient(this.module, this.config.get(), this.connectivityManager.get(), this.store.get());
    }
}
