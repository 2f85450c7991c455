package app.di7;

import com.renvalio.location.api.address.service.LoqateAddressService;

import na0.e_2;
import na0.h_2;

import retrofit2.Retrofit;

public final class LoqateAddressServiceFactory implements e_2<LoqateAddressService> {

    /**
     * The Retrofit is passed explicitly, and the module builds the Loqate service from it.
     */
    public static LoqateAddressService provideLoqateAddressService(
            Retrofit retrofit
    ) {
        return h_2.e(LocationServicesModule.INSTANCE.provideLoqateAddressService(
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
