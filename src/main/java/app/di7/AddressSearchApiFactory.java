package app.di7;

import app.address.loqate.LoqateAddressApiClient;

import app.coroutines.DispatcherProvider;

import app.provider.ApiLogReporter;

import na0.e_2;
import na0.h_2;

import raltarel.AddressSearchApi;

public final class AddressSearchApiFactory implements e_2<AddressSearchApi> {

    /**
     * The result comes from AddressRepositoryModule.provideAddressRepository, not
     * LocationServicesModule. The client, dispatcher provider and log reporter are passed through
     * unchanged.
     */
    public static AddressSearchApi provideAddressSearchApi(
            LoqateAddressApiClient loqateAddressApiClient,
            DispatcherProvider dispatcherProvider,
            ApiLogReporter apiLogReporter
    ) {
        return h_2.e(AddressRepositoryModule.INSTANCE.provideAddressRepository(
                loqateAddressApiClient,
                dispatcherProvider,
                apiLogReporter
        ));
    }

    @Override
    public AddressSearchApi get() {
        return provideAddressSearchApi(
                null,
                null,
                null
        );
    }
}
