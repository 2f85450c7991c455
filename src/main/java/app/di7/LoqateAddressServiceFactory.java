package app.di7;

import com.renvalio.location.api.address.service.LoqateAddressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class LoqateAddressServiceFactory implements Factory<LoqateAddressService> {

    /**
     * The Retrofit is passed explicitly, and the module builds the Loqate service from it.
     */
    public static LoqateAddressService provideLoqateAddressService(
            Retrofit retrofit
    ) {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideLoqateAddressService(
                retrofit
        ));
    }

    @Override
    public LoqateAddressService get() {
        return provideLoqateAddressService(
                null
        );
    }
}
