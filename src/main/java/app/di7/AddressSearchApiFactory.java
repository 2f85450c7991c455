/*
 * Supplies the AddressSearchApi by passing a Loqate API client, a dispatcher provider and a log
 * reporter to the module's provideAddressRepository. The three providers are stored at
 * construction and each is resolved on every get(). Arguments are passed in the same order as the
 * module method's parameters.
 */
package app.di7;

import app.address.loqate.LoqateAddressApiClient;

import app.coroutines.DispatcherProvider;

import app.provider.ApiLogReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import raltarel.AddressSearchApi;

public final class AddressSearchApiFactory implements Factory<AddressSearchApi> {

    private final Provider<LoqateAddressApiClient> loqateAddressApiClientProvider;
    private final Provider<DispatcherProvider> dispatcherProviderProvider;
    private final Provider<ApiLogReporter> apiLogReporterProvider;

    public AddressSearchApiFactory(
            Provider<LoqateAddressApiClient> loqateAddressApiClientProvider,
            Provider<DispatcherProvider> dispatcherProviderProvider,
            Provider<ApiLogReporter> apiLogReporterProvider
    ) {
        this.loqateAddressApiClientProvider = loqateAddressApiClientProvider;
        this.dispatcherProviderProvider = dispatcherProviderProvider;
        this.apiLogReporterProvider = apiLogReporterProvider;
    }

    /**
     * Dagger's checkNotNullFromProvides throws a NullPointerException if the module returns null,
     * so this method never hands back a null AddressSearchApi.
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

    /**
     * Resolves all three providers in argument order before calling the module, so a failing
     * provider stops construction before the module runs.
     */
    @Override
    public AddressSearchApi get() {
        return provideAddressSearchApi(
                loqateAddressApiClientProvider.get(),
                dispatcherProviderProvider.get(),
                apiLogReporterProvider.get()
        );
    }
}
