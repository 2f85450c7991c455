/*
 * Provides a ConnectivityChecker from Android's ConnectivityManager and a boolean enabled flag
 * through UtilitiesModule.createNetworkStatusMonitor. The ConnectivityManager input is the type
 * ConnectivityManagerFactory supplies.
 */
package app.di6;

import android.net.ConnectivityManager;

import app.accessibility.ConnectivityChecker;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class NetworkMonitorFactory implements Factory<ConnectivityChecker> {
    private final UtilitiesModule utilitiesModule;

    private final Provider<ConnectivityManager> connectivityManager;

    /**
     * Boxed Boolean that get() unboxes, so a null value throws NullPointerException and
     * createNetworkStatusMonitor is not reached.
     */
    private final Provider<Boolean> enabled;

    public NetworkMonitorFactory(UtilitiesModule utilitiesModule,
            Provider<ConnectivityManager> connectivityManager, Provider<Boolean> enabled) {
        this.utilitiesModule = utilitiesModule;
        this.connectivityManager = connectivityManager;
        this.enabled = enabled;
    }

    @Override
    public ConnectivityChecker get() {
        return provideNetworkMonitor(utilitiesModule, connectivityManager.get(), enabled.get());
    }

    public static NetworkMonitorFactory create(UtilitiesModule utilitiesModule,
            Provider<ConnectivityManager> connectivityManager, Provider<Boolean> enabled) {
        return new NetworkMonitorFactory(utilitiesModule, connectivityManager, enabled);
    }

    public static ConnectivityChecker provideNetworkMonitor(UtilitiesModule utilitiesModule,
            ConnectivityManager connectivityManager, boolean enabled) {
        // Both inputs go to the module unchanged, and the result passes through
        // FactoryUtils.checkNotNull.
        return FactoryUtils.checkNotNull(utilitiesModule.createNetworkStatusMonitor(connectivityManager, enabled));
    }
}
