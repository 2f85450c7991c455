package app.di7;

import com.renvalio.location.api.address.service.LoqateAddressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.config2.NetworkConfig;
import retrofit2.Retrofit;

public final class LoqateAddressServiceFactory implements Factory<LoqateAddressService> {

    /**
     * The Retrofit is passed explicitly, and the module builds the Loqate service from it.
     */
    public static LoqateAddressService provideLoqateAddressService(
            Retrofit retrofit, NetworkConfig networkConfiguration
    ) {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideLoqateAddressService(
                retrofit, networkConfiguration
        ));
    }

    @Override
    public LoqateAddressService get() {
        return provideLoqateAddressService(
                null, null
        );
    }
}
