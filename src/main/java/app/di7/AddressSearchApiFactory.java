package app.di7;

import app.address.loqate.LoqateAddressApiClient;

import app.coroutines.DispatcherProvider;

import app.provider.ApiLogReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import raltarel.AddressSearchApi;

public final class AddressSearchApiFactory implements Factory<AddressSearchApi> {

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
        return Preconditions.checkNotNullFromProvides(AddressRepositoryModule.INSTANCE.provideAddressRepository(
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
