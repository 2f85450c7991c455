package app.di7

import app.address.loqate.LoqateAddressApiClient
import app.coroutines.DispatcherProvider
import app.provider.ApiLogReporter
import dagger.Module
import dagger.Provides
import raltarel.AddressSearchApi
import raltarel.RaltaRelRepository

@Module
object AddressRepositoryModule {

    /**
     * Binds AddressSearchApi to RaltaRelRepository, passing the Loqate client, dispatchers
     * and logger in constructor order.
     */
    @Provides
    fun provideAddressRepository(
        addressApiClient: LoqateAddressApiClient,
        coroutineContext: DispatcherProvider,
        locationLogger: ApiLogReporter,
    ): AddressSearchApi = RaltaRelRepository(
        addressApiClient,
        coroutineContext,
        locationLogger
    )
}
