/*
 * Supplies a LoqateAddressService from LocationServicesModule, which takes both a Retrofit
 * instance and a NetworkConfig. The two providers are held from construction and resolved together
 * on each get().
 */
package app.di7;

import com.renvalio.location.api.address.service.LoqateAddressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.config2.NetworkConfig;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LoqateAddressServiceFactory implements Factory<LoqateAddressService> {

    private final Provider<Retrofit> retrofitProvider;
    private final Provider<NetworkConfig> networkConfigurationProvider;

    public LoqateAddressServiceFactory(
            Provider<Retrofit> retrofitProvider,
            Provider<NetworkConfig> networkConfigurationProvider
    ) {
        this.retrofitProvider = retrofitProvider;
        this.networkConfigurationProvider = networkConfigurationProvider;
    }

    /**
     * The module receives the network configuration alongside Retrofit; checkNotNullFromProvides
     * rejects a null result with NullPointerException.
     */
    public static LoqateAddressService provideLoqateAddressService(
            Retrofit retrofit, NetworkConfig networkConfiguration
    ) {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideLoqateAddressService(
                retrofit, networkConfiguration
        ));
    }

    /**
     * Retrofit is resolved before the configuration, following Java's left-to-right evaluation of
     * arguments.
     */
    @Override
    public LoqateAddressService get() {
        return provideLoqateAddressService(
                retrofitProvider.get(), networkConfigurationProvider.get()
        );
    }
}
