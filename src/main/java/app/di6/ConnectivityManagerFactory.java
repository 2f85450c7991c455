/*
 * Supplies Android's ConnectivityManager through NetworkModule.provideConnectivityManager. The
 * Application is resolved only when get() is called, and the module's result is returned through
 * FactoryUtils.checkNotNull.
 */
package app.di6;

import android.app.Application;
import android.net.ConnectivityManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
    private final NetworkModule networkModule;

    private final Provider<Application> application;

    public ConnectivityManagerFactory(NetworkModule networkModule,
            Provider<Application> application) {
        this.networkModule = networkModule;
        this.application = application;
    }

    @Override
    public ConnectivityManager get() {
        // Each call goes back to the module. Any reuse of one ConnectivityManager depends on the
        // module or on how this factory is scoped, not on this class.
        return provideConnectivityManager(networkModule, application.get());
    }

    public static ConnectivityManagerFactory create(NetworkModule networkModule,
            Provider<Application> application) {
        return new ConnectivityManagerFactory(networkModule, application);
    }

    public static ConnectivityManager provideConnectivityManager(NetworkModule networkModule,
            Application application) {
        return FactoryUtils.checkNotNull(networkModule.provideConnectivityManager(application));
    }
}
